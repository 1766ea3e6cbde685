/*
 * Reads application meta-data from the game's own package entry and reports the device's API
 * level.
 */
package com.dormevo.sdk.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dormevo.sdk.BRMSdk;

public class BRMPackageInfoUtil {
    private static final String TAG = "BRMPackageInfoUtil";

    /**
     * The application meta-data value as text, null when it is absent.
     */
    public static String getMetaDataString(String key) {
        Activity activity = BRMSdk.getInstance().getGameActivity();
        if (activity == null) {
            // Before onCreate there is no activity, so every key reads as absent.
            return null;
        }
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // String.valueOf turns a number stored as meta-data into its text, so an int 26
            // becomes "26".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            BRMLog.e(TAG, "getMetaDataString exception: " + e.getMessage());
            // A failed lookup is logged and then treated as an absent key.
            return null;
        }
    }

    public static int getAndroidLevel() {
        return Build.VERSION.SDK_INT;
    }
}
