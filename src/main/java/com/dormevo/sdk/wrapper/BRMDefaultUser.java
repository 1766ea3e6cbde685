/*
 * Default user channel for login, exit and switch-account results. Every method only logs a
 * warning and isSupport is false for all names, so a subclass has to override isSupport too before
 * BRMSdk calls its overrides.
 */
package com.dormevo.sdk.wrapper;

import com.dormevo.sdk.util.BRMLog;
import com.dormevo.sdk.util.BRMSdkInfo;

/**
 * Base of a channel's user class: a method that the channel does not override is not supported.
 */
public class BRMDefaultUser {
    private static final String TAG = "BRMDefaultUser";

    public void login(BRMSdkInfo info) {
        BRMLog.w(TAG, "login is not supported");
    }

    public void exit(BRMSdkInfo info) {
        BRMLog.w(TAG, "exit is not supported");
    }

    public void switchAccountResult(BRMSdkInfo info) {
        BRMLog.w(TAG, "switchAccountResult is not supported");
    }

    public boolean isSupport(String method) {
        return false;
    }
}
