/*
 * Downloads an image through the shared Volley request queue, saves it as a JPEG in the download
 * directory, then decodes it from disk into an ImageView and reports to an optional listener. A
 * canonical-path check keeps the URL-derived file name inside that directory. The path is returned
 * before the request finishes.
 */
package com.seltenex.jianghuaitong.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.utils.volley.HttpManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片下载
 */
public class DownloadManager {
	private static DownloadManager instance;
	private DownloadManager(){}
	public static DownloadManager getInstance()
	{
		if(instance == null) instance = new DownloadManager();
		return instance;
	}
	public String downloadImage(String url, final int maxW, final int maxH,final ImageView imageView,final ImageLoader.ImageLister lister)
	{
		final String child;
		// Full URLs are cached under their last path segment, leading slash included; any other
		// value is a key that names the file and becomes a server path with each '_' turned into
		// '/', e.g. key a_b.jpg is fetched from HOST_IMAGE_URL + "a/b.jpg".
		if (url.startsWith("https://a1.easemob.com")||url.startsWith("http")){
			child = url.substring(url.lastIndexOf("/"));
		}else{
			child = url;
			url=IParams.URL.HOST_IMAGE_URL+url.replaceAll("_","/");
		}
		File file = new File(FileUtils.getDownloadFile(),child);
		// Canonical paths resolve '..' and links, so a name escaping the directory fails the load
		// and returns null.
		if (!isInDirectory(new File(FileUtils.getDownloadFile(), "."), file)) {
			if(lister!=null)
			{
				lister.onLoadFailed();
			}
			return null;
		}
		LogUtil.i("tester","DownloadManager downloadImage  --> file="+file.toString());

		try {
			// Creates an empty file up front; if that fails the listener is told, yet the request
			// is still queued.
			file.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
			if(lister!=null)
			{
				lister.onLoadFailed();
			}
		}
        ImageRequest imageRequest = new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
						FileOutputStream out = null;
						try {
							out = new FileOutputStream(file);
							response.compress(Bitmap.CompressFormat.JPEG, 100, out);
							out.flush();
							out.close();
							// The saved bitmap is recycled and the shown one decoded again from
							// the file to fit maxW by maxH.
							response.recycle();
							Bitmap b=ImageLoader.getInstance().decodeFile(file.getAbsolutePath(),maxW,maxH);
							imageView.setImageBitmap(b);
							if(lister!=null)lister.onLoadImageSuccess(b);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							if(lister!=null)lister.onLoadFailed();
						} catch (IOException e) {
							e.printStackTrace();
							if(lister!=null)lister.onLoadFailed();
						} finally {
							FileUtils.closeQuietly(out);
						}
                    }
                }, 1200, 1200, Bitmap.Config.ARGB_8888,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
						if(lister!=null)
						{
							lister.onLoadFailed();
						}
                    }
                });
		HttpManager.getInstance().getRequestQueue().add(imageRequest);
		return file.getAbsolutePath();
	}

	private static boolean isInDirectory(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			if (!base.endsWith(File.separator)) base += File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
}
