/*
 * Exposes UC login, exit and account-switch answers to the wrapper by delegating to the UcSDK
 * singleton, and reports those three method names as supported.
 */
package com.dormevo.sdk.uc;

import com.dormevo.sdk.util.BRMSdkInfo;
import com.dormevo.sdk.util.BRMUtil;
import com.dormevo.sdk.wrapper.BRMDefaultUser;

public class UcUser extends BRMDefaultUser {
    /**
     * Creating the wrapper registers the listener that, on onCreate, initialises the UC SDK and
     * registers its event receiver.
     */
    public UcUser() {
        UcSDK.getInstance().registerActivity();
    }

    public static final String[] SUPPORT_METHODS = new String[]{
            "login",
            "exit",
            "switchAccountResult",
    };

    @Override
    public void login(BRMSdkInfo info) {
        UcSDK.getInstance().login();
    }

    @Override
    public void exit(BRMSdkInfo info) {
        UcSDK.getInstance().exit();
    }

    @Override
    public void switchAccountResult(BRMSdkInfo info) {
        UcSDK.getInstance().switchAccountResult(info);
    }

    @Override
    public boolean isSupport(String method) {
        return BRMUtil.isSupportMethod(SUPPORT_METHODS, method);
    }
}
