/*
 * Each key is URL-encoded into a single flat file name, so a key holding '/' or spaces still maps
 * to one file in the folder. put, getAsString and clear are synchronized on the instance.
 */
package com.seltenex.jianghuaitong.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

/**
 * Strings kept as files in the app's cache folder "ACache", one file a key.
 */
public class ACache {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        mDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public synchronized void put(String key, String value) {
        // Opening the stream truncates any existing file, so a put fully replaces the earlier
        // value. A failed write is only logged.
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(UTF8));
        } catch (IOException e) {
            Log.e("ACache", "put " + key, e);
        }
    }

    public synchronized String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        // The buffer is sized from the file length. The loop keeps reading because one read may
        // return fewer bytes, and it stops early if the stream ends sooner. Only the n bytes
        // actually read are decoded.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
            return new String(data, 0, n, UTF8);
        } catch (IOException e) {
            // Callers see a read error the same way as a missing key.
            return null;
        }
    }

    public synchronized void clear() {
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Only the entries directly inside the folder are removed, and delete results are
                // not checked.
                f.delete();
            }
        }
    }

    private File file(String key) {
        try {
            return new File(mDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
