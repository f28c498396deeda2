package com.seltenex.jianghuaitong.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * The public download folder, made if it is missing.
     */
    public static File getDownloadFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return dir;
    }
}
