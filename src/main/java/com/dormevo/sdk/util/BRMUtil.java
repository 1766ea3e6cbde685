/*
 * Small helpers shared by the channels: matching a method name against a support list, showing a
 * toast from any thread and checking a URL.
 */
package com.dormevo.sdk.util;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.dormevo.sdk.BRMSdk;

import java.util.Arrays;

public class BRMUtil {

    public static boolean isSupportMethod(String[] methods, String method) {
        // The match is exact and case-sensitive, and a null name matches nothing unless the list
        // holds null.
        return Arrays.asList(methods).contains(method);
    }

    public static void showToast(final String msg) {
        final Activity activity = BRMSdk.getInstance().getGameActivity();
        // The toast is posted to the UI thread, because a toast has to be shown from the main
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * True for an http or https URL with a host.
     */
    public static boolean checkUrlValid(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                && !TextUtils.isEmpty(uri.getHost());
    }
}
