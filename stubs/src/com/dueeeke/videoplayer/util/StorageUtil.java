// Stand-in for DKPlayer 2.x's StorageUtil, written for this project (no registry here serves the library):
// the folder where the video cache keeps its files.
package com.dueeeke.videoplayer.util;

import android.content.Context;

import java.io.File;

public class StorageUtil {

    public static File getIndividualCacheDirectory(Context context) {
        File root = context.getExternalCacheDir();
        File dir = new File(root != null ? root : context.getCacheDir(), "video-cache");
        dir.mkdirs();
        return dir;
    }
}
