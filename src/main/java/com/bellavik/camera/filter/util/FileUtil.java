package com.bellavik.camera.filter.util;

import android.os.Environment;

import java.io.File;

/**
 * External storage state, and the app's folders under <external>/CW_VideoFilter.
 */
public class FileUtil {
    public static final String APP_FOLDER = "CW_VideoFilter";
    public static final String PHOTO_FOLDER = "Photos";

    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        // A read-only mount counts as available: files can be read, but writes fail.
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean isExternalStorageReadOnly() {
        return Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState());
    }

    /**
     * The folder <external>/CW_VideoFilter/sub, made when missing; an empty sub gives the app's
     * folder itself.
     */
    public static File getAppFolder(String sub) {
        File folder = new File(new File(Environment.getExternalStorageDirectory(), APP_FOLDER), sub);
        // The result of mkdirs is not checked; the folder is returned even if it could not be
        // made.
        folder.mkdirs();
        return folder;
    }
}
