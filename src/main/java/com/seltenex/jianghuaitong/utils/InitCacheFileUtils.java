/*
 * Manages the app's image and video cache directories on external storage under FILE_DIR_NAME. The
 * two init methods do nothing without an SD card; otherwise they make sure the app directory
 * exists, then delete and recreate the chosen subdirectory, so each call leaves it empty. The
 * getters only build the path strings and neither check nor create anything.
 */
package com.seltenex.jianghuaitong.utils;

import java.io.File;

/**
 * 初始化APP所需的数据缓存文件
 **/

public class InitCacheFileUtils {
    public static final String FILE_VIDEO_NAME = "video";
    public static final String FILE_IMG_NAME = "images";
    public static final String FILE_DIR_NAME = "com.lingyunzhineng.boledehai";
    private static InitCacheFileUtils instance;
    SdcardUtils sdcardUtils = new SdcardUtils();

    private InitCacheFileUtils() {
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static InitCacheFileUtils getInstance() {
        if (instance == null) {
            synchronized (InitCacheFileUtils.class) {
                if (instance == null) {
                    instance = new InitCacheFileUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 创建视频缓存目录，已存在则先删除再创建
     */
    public void initVideoCacheDir() {
        if (SdcardUtils.existSdcard()) {
            // isFileExist takes a name relative to the SD root, while fileExit and deleteFolder
            // take the full path built from getSDPATH().
            if (!sdcardUtils.isFileExist(FILE_DIR_NAME)) {
                sdcardUtils.creatSDDir(FILE_DIR_NAME);
            }
            if (sdcardUtils.fileExit(sdcardUtils.getSDPATH() + FILE_DIR_NAME + File.separator + FILE_VIDEO_NAME)) {
                SdcardUtils.deleteFolder(sdcardUtils.getSDPATH() + FILE_DIR_NAME + File.separator + FILE_VIDEO_NAME);
            }
            // Recreated after the delete, so any cached videos are gone after this call.
            sdcardUtils.creatFileDir(sdcardUtils.getSDPATH() + FILE_DIR_NAME, FILE_VIDEO_NAME);
        }
    }

    /**
     * 创建图片缓存目录，已存在则先删除再创建
     */
    public void initImageCacheDir() {
        if (SdcardUtils.existSdcard()) {
            if (!sdcardUtils.isFileExist(FILE_DIR_NAME)) {
                sdcardUtils.creatSDDir(FILE_DIR_NAME);
            }
            if (sdcardUtils.fileExit(sdcardUtils.getSDPATH() + FILE_DIR_NAME + File.separator + FILE_IMG_NAME)) {
                SdcardUtils.deleteFolder(sdcardUtils.getSDPATH() + FILE_DIR_NAME + File.separator + FILE_IMG_NAME);
            }
            sdcardUtils.creatFileDir(sdcardUtils.getSDPATH() + FILE_DIR_NAME, FILE_IMG_NAME);
        }
    }

    public String getImageCacheDir() {
        return sdcardUtils.getSDPATH() + FILE_DIR_NAME + File.separator + FILE_IMG_NAME;
    }

    public String getVideoCacheDir() {
        return sdcardUtils.getSDPATH() + FILE_DIR_NAME + File.separator + FILE_VIDEO_NAME;
    }
}
