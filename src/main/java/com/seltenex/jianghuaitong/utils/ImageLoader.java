/*
 * Decodes an image file in two passes through a lazily created single instance that holds no
 * state. The first pass reads the size, and the second decodes at a sample size chosen from it.
 */
package com.seltenex.jianghuaitong.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoader {
    private static ImageLoader instance;

    public interface ImageLister {
        void onLoadFailed();

        void onLoadImageSuccess(Bitmap bitmap);
    }

    private ImageLoader() {
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Decodes the file with the largest power-of-two sample size that keeps it at least maxW by
     * maxH; null when it can't be read.
     */
    public Bitmap decodeFile(String path, int maxW, int maxH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sample = 1;
        // The sample doubles while halving once more still leaves both sides at or above the
        // target. A 4000x3000 file with a 1000x1000 maximum stops at sample 2 and decodes to
        // 2000x1500, because 3000/4 = 750 is under 1000.
        while (options.outWidth / (sample * 2) >= maxW && options.outHeight / (sample * 2) >= maxH) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decode(path, options);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // An unreadable file gives null. In the bounds pass that return value is ignored.
            return null;
        }
    }
}
