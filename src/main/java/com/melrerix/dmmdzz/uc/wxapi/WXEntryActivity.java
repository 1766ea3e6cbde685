/*
 * Receives WeChat OpenSDK callbacks for the app id in WechatShare.WX_APP_ID and turns each
 * response into a BRMSdk share callback carrying a state and the raw error code and text, then
 * closes itself.
 */
package com.melrerix.dmmdzz.uc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dormevo.sdk.BRMSdk;
import com.dormevo.sdk.share.wechat.WechatShare;
import com.dormevo.sdk.util.BRMLog;
import com.dormevo.sdk.util.BRMSdkInfo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    private static final String TAG = "BRM.WXEntryActivity";
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The api object is created only here, and onNewIntent uses it, so it depends on onCreate
        // having run first.
        api = WXAPIFactory.createWXAPI(this, WechatShare.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent instead of the one that
        // started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Incoming requests are ignored; only responses are forwarded.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        BRMLog.d(TAG, "onResp - errCode:" + baseResp.errCode + ",errStr:" + baseResp.errStr);

        // The raw WeChat code and text are passed on as sdkErrorCode and sdkErrorMsg, whatever
        // state is chosen.
        BRMSdkInfo sdkInfo = new BRMSdkInfo();
        sdkInfo.put("sdkErrorCode", baseResp.errCode);
        sdkInfo.put("sdkErrorMsg", baseResp.errStr);

        // share state: 1 = success, 2 = fail, 3 = cancel; any other error code is a fail
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                BRMSdk.getInstance().shareCallback(1, "share success", sdkInfo);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                BRMSdk.getInstance().shareCallback(3, "share cancel", sdkInfo);
                break;
            // A send failure gets no separate handling and reports the same fail state as any
            // unlisted code.
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            default:
                BRMSdk.getInstance().shareCallback(2, "share fail", sdkInfo);
                break;
        }
        // Runs for every response, so the entry activity closes after each result.
        finish();
    }
}
