/*
 * Answers connectivity questions from the active network that the game activity's
 * ConnectivityManager reports.
 */
package com.dormevo.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dormevo.sdk.BRMSdk;

public class BRMNetUtil {

    public static boolean isWifi() {
        NetworkInfo info = getActiveNetworkInfo();
        // A missing or unconnected network counts as neither wifi nor available.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) BRMSdk.getInstance().getGameActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Needs onCreate to have run first, because the activity is used here without a null
        // check.
        return manager.getActiveNetworkInfo();
    }
}
