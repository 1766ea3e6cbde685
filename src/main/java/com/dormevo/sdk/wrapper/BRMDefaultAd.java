/*
 * Default ad channel whose isSupport is always false. Unless a subclass overrides isSupport,
 * BRMSdk stops at the support check, and loadAd and showAd only log on direct calls.
 */
package com.dormevo.sdk.wrapper;

import com.dormevo.sdk.util.BRMLog;
import com.dormevo.sdk.util.BRMSdkInfo;

/**
 * Base of a channel's ad class: a method that the channel does not override is not supported.
 */
public class BRMDefaultAd {
    private static final String TAG = "BRMDefaultAd";

    public void loadAd(BRMSdkInfo info) {
        BRMLog.w(TAG, "loadAd is not supported");
    }

    public void showAd(BRMSdkInfo info) {
        BRMLog.w(TAG, "showAd is not supported");
    }

    public boolean isSupport(String method) {
        return false;
    }
}
