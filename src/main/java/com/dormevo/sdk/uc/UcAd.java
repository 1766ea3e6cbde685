/*
 * Delegates reward-video load and show calls to the UcAdSDK singleton and reports which method
 * names it handles.
 */
package com.dormevo.sdk.uc;

import com.dormevo.sdk.util.BRMSdkInfo;
import com.dormevo.sdk.util.BRMUtil;
import com.dormevo.sdk.wrapper.BRMDefaultAd;

public class UcAd extends BRMDefaultAd {
    /**
     * Registers the lifecycle listener whose onCreate starts ad SDK initialisation.
     */
    public UcAd() {
        UcAdSDK.getInstance().registerLifecycle();
    }

    public static final String[] SUPPORT_METHODS = new String[]{
            "loadAd",
            "showAd",
    };

    @Override
    public void loadAd(BRMSdkInfo info) {
        UcAdSDK.getInstance().loadAd(info);
    }

    @Override
    public void showAd(BRMSdkInfo info) {
        UcAdSDK.getInstance().showAd(info);
    }

    @Override
    public boolean isSupport(String method) {
        return BRMUtil.isSupportMethod(SUPPORT_METHODS, method);
    }
}
