/*
 * Reads device identifiers through the game activity. getDeviceId prefers the Android ID and falls
 * back to a UUID kept in the SDK's private SharedPreferences.
 */
package com.dormevo.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dormevo.sdk.BRMSdk;
import com.dormevo.sdk.constant.BRMKey;

public class BRMDeviceUtil {

    /**
     * The IMEI, or "" where the app may not read it.
     */
    public static String getIMEI() {
        try {
            TelephonyManager manager = (TelephonyManager) BRMSdk.getInstance().getGameActivity()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission this call throws SecurityException, which the
            // catch below turns into "".
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(BRMSdk.getInstance().getGameActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * A random UUID, made once and then kept.
     */
    public static synchronized String getUUID() {
        // The method is synchronized so that two first calls in this process cannot each create
        // and store a different UUID.
        SharedPreferences sp = BRMSdk.getInstance().getGameActivity()
                .getSharedPreferences(BRMKey.BRM_SP_NAME, Activity.MODE_PRIVATE);
        String uuid = sp.getString(BRMKey.UUID, null);
        if (uuid == null) {
            uuid = java.util.UUID.randomUUID().toString();
            // apply writes to disk later, but the SharedPreferences object holds the value at
            // once, so later calls in this process read the same UUID.
            sp.edit().putString(BRMKey.UUID, uuid).apply();
        }
        return uuid;
    }

    public static String getDeviceId() {
        String androidId = getAndroidId();
        // A null or empty Android ID switches to the stored UUID.
        return TextUtils.isEmpty(androidId) ? getUUID() : androidId;
    }
}
