/*
 * Storage checks for downloads: whether external storage is mounted, and whether the download
 * directory has room.
 */
package com.dormevo.sdk.util;

import android.app.Activity;
import android.os.Environment;

import com.dormevo.sdk.BRMSdk;

import java.io.File;

public class BRMStorageUtil {

    public static boolean isExternalStorageMount() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * True when the directory that downloads go to has at least size free bytes.
     */
    public static boolean isExternalStorageSpaceAvailable(long size) {
        Activity activity = BRMSdk.getInstance().getGameActivity();
        File dir = activity.getExternalFilesDir(null);
        if (dir == null) {
            // getExternalFilesDir returns null when external storage is unavailable, so internal
            // storage is measured instead.
            dir = activity.getFilesDir();
        }
        return dir.getUsableSpace() >= size;
    }
}
