/*
 * Checks where InitCacheFileUtils puts its image and video folders under external storage, that
 * nothing is created while storage is not mounted, and that setting up the image folder again
 * empties it.
 */
package com.seltenex.jianghuaitong.utils;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InitCacheFileUtilsTest {
    @Test
    public void createsTheCacheFoldersAfreshOnMountedStorage() throws Exception {
        InitCacheFileUtils utils = InitCacheFileUtils.getInstance();
        File root = new File(Environment.getExternalStorageDirectory(), InitCacheFileUtils.FILE_DIR_NAME);
        File images = new File(root, InitCacheFileUtils.FILE_IMG_NAME);
        File video = new File(root, InitCacheFileUtils.FILE_VIDEO_NAME);
        assertEquals(images.getPath(), utils.getImageCacheDir());
        assertEquals(video.getPath(), utils.getVideoCacheDir());

        // With storage reported as removed, init must not even create the root folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        utils.initImageCacheDir();
        assertFalse(root.exists());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        utils.initImageCacheDir();
        utils.initVideoCacheDir();
        assertTrue(images.isDirectory() && video.isDirectory());
        File cached = new File(images, "a.jpg");
        assertTrue(cached.createNewFile());
        // Running init on a folder that already exists deletes its files (a.jpg here) and leaves
        // the folder in place.
        utils.initImageCacheDir();
        assertTrue(images.isDirectory());
        assertFalse(cached.exists());
    }
}
