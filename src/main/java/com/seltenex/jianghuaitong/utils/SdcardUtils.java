/*
 * Checks the mount state, creates folders, tests whether files exist and deletes folder trees with
 * all their contents. The mkdirs results are not checked.
 */
package com.seltenex.jianghuaitong.utils;

import android.os.Environment;

import java.io.File;

/**
 * Files and folders on the external storage; names given to it are relative to getSDPATH().
 */
public class SdcardUtils {
    private final String SDPATH;

    public SdcardUtils() {
        // The trailing separator lets a name be appended directly, so "a/b" becomes the storage
        // root, a separator, then "a/b".
        SDPATH = Environment.getExternalStorageDirectory().getPath() + File.separator;
    }

    public static boolean existSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public String getSDPATH() {
        return SDPATH;
    }

    public boolean isFileExist(String fileName) {
        return new File(SDPATH + fileName).exists();
    }

    public File creatSDDir(String dirName) {
        File dir = new File(SDPATH + dirName);
        // The File is returned whether or not the folder could be made.
        dir.mkdirs();
        return dir;
    }

    /**
     * Unlike isFileExist, this takes a full path rather than one relative to the storage root.
     */
    public boolean fileExit(String path) {
        return new File(path).exists();
    }

    public File creatFileDir(String parent, String child) {
        File dir = new File(parent, child);
        dir.mkdirs();
        return dir;
    }

    public static boolean deleteFolder(String path) {
        return delete(new File(path));
    }

    /**
     * Children are deleted first because a directory must be empty before it can be deleted. A
     * plain file has no listing, so it is deleted directly. The returned result reflects only the
     * top entry.
     */
    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
