/*
 * Routes the wrapper's pay call to the UcSDK singleton, whose event receiver later reports the
 * result, and reports "pay" as its only supported method.
 */
package com.dormevo.sdk.uc;

import com.dormevo.sdk.util.BRMSdkInfo;
import com.dormevo.sdk.util.BRMUtil;
import com.dormevo.sdk.wrapper.BRMDefaultPay;

public class UcPay extends BRMDefaultPay {
    public static final String[] SUPPORT_METHODS = new String[]{
            "pay",
    };

    @Override
    public void pay(final BRMSdkInfo info) {
        UcSDK.getInstance().pay(info);
    }

    @Override
    public boolean isSupport(final String method) {
        return BRMUtil.isSupportMethod(SUPPORT_METHODS, method);
    }
}
