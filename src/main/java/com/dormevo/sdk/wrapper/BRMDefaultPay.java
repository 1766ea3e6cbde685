/*
 * Default pay channel whose isSupport is false for every name, so a subclass has to override
 * isSupport as well as pay before BRMSdk will call pay.
 */
package com.dormevo.sdk.wrapper;

import com.dormevo.sdk.util.BRMLog;
import com.dormevo.sdk.util.BRMSdkInfo;

/**
 * Base of a channel's pay class: a method that the channel does not override is not supported.
 */
public class BRMDefaultPay {
    private static final String TAG = "BRMDefaultPay";

    public void pay(BRMSdkInfo info) {
        BRMLog.w(TAG, "pay is not supported");
    }

    public boolean isSupport(String method) {
        return false;
    }
}
