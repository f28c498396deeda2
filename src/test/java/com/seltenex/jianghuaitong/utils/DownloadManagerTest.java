/*
 * Checks that DownloadManager saves an image under the public Downloads folder, shows a copy
 * scaled to the requested size in the view, and hands that same bitmap to the listener. The test
 * then checks that a missing server file reports one failure, and that a path climbing out of the
 * folder gives null and reports its failure before downloadImage returns.
 */
package com.seltenex.jianghuaitong.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.seltenex.jianghuaitong.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadManagerTest {
    @Rule
    public Backend.Running backend = Backend.running();
    /**
     * Listener reports in call order: the string "failed" for a failure, or the loaded Bitmap.
     */
    private final List<Object> reports = new ArrayList<>();
    private final ImageLoader.ImageLister lister = new ImageLoader.ImageLister() {
        @Override
        public void onLoadFailed() {
            reports.add("failed");
        }

        @Override
        public void onLoadImageSuccess(Bitmap bitmap) {
            reports.add(bitmap);
        }
    };

    @Test
    public void downloadsAnImageToTheDownloadFolderOrReportsAFailure() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        String path = DownloadManager.getInstance().downloadImage("_image_avatar.png", 16, 16, view, lister);
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertEquals(new File(download, "_image_avatar.png").getAbsolutePath(), path);
        // The listener is called later, so the test polls until a report arrives before it reads
        // the view.
        Backend.waitFor(() -> !reports.isEmpty());
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The bitmap on the view must be the very object given to onLoadImageSuccess.
        assertSame(shown, reports.get(0));
        assertEquals(16, shown.getWidth());
        try (InputStream saved = new FileInputStream(path)) {
            // The saved file keeps the full 32-pixel width; only the displayed bitmap is scaled
            // down to 16.
            assertEquals(32, BitmapFactory.decodeStream(saved).getWidth());
        }

        reports.clear();
        DownloadManager.getInstance().downloadImage(backend.server().getUrl() + "/image/missing.png", 16, 16, view, lister);
        Backend.waitFor(() -> !reports.isEmpty());
        assertEquals(Arrays.asList("failed"), reports);
        // No wait precedes the next check, so this failure must be reported during the call
        // itself.
        assertNull(DownloadManager.getInstance().downloadImage("../avatar.png", 16, 16, view, lister));
        assertEquals(Arrays.asList("failed", "failed"), reports);
    }
}
