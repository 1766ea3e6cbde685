/*
 * Drives the UC game SDK for init, login, account switching, exit and payment through a singleton.
 * The activity listener's onCreate initialises the SDK and registers mEventReceiver, and onDestroy
 * unregisters it. The receiver's annotated handlers turn asynchronous SDK events into BRMSdk
 * login, switch, pay and exit callbacks. login depends on mIsSdkInitSuccess: before init succeeds,
 * it defers the login and re-runs init, and the init-success handler then performs the login. mSid
 * is filled by the account-switch event and read back by switchAccountResult.
 */
package com.dormevo.sdk.uc;

import android.os.Bundle;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.dormevo.sdk.BRMSdk;
import com.dormevo.sdk.listen.BRMDefaultActivityListener;
import com.dormevo.sdk.util.BRMLog;
import com.dormevo.sdk.util.BRMSdkInfo;

public class UcSDK {
    private static final UcSDK INSTANCE = new UcSDK();
    private static final String TAG = "BRM.Uc";
    private static final int APP_ID = 0; //游戏应用编号，必填
    private boolean mNeedLoginAfterInit;
    private String mSid;

    public static UcSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Called from onCreate, and again from login when init has not succeeded. An exception thrown
     * synchronously is only logged, so a deferred login waits until an init-success event arrives.
     */
    void initSdk() {

        ParamInfo info = new ParamInfo();
        info.setGameId(APP_ID); //游戏应用编号，必填
        info.setOrientation(UCOrientation.LANDSCAPE); //游戏设置的横竖屏方向
        SDKParams params = new SDKParams();
        params.put("gameParams", info); // 必须参数
        try {
            UCGameSdk.defaultSdk().initSdk(BRMSdk.getInstance().getGameActivity(), params);
        } catch (Exception e) {
            BRMLog.e(TAG, "init exception:" + e.getMessage());
        }
    }

    /**
     * Each handler's event number is the SDK's identifier for that event; handlers run only after
     * the receiver is registered in onCreate.
     */
    private final SDKEventReceiver mEventReceiver = new SDKEventReceiver() {
        // 初始化回调 
        @Subscribe(event = 1)
        private void onInitSucc() {
            BRMLog.d(TAG, "init success");
            mIsSdkInitSuccess = true;
            // The pending flag is cleared before calling login, so a deferred request is replayed
            // only once per init success.
            if (mNeedLoginAfterInit) {
                mNeedLoginAfterInit = false;
                login();
            }
        }

        @Subscribe(event = 2)
        private void onInitFailed(String message) {
            BRMLog.d(TAG, "init failed, " + message);
            // An init failure only logs; a pending login stays flagged and no login callback is
            // sent.
            mIsSdkInitSuccess = false;
        }

        // 登录回调 
        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            // A normal login reports the sid as "uid" through loginCallback.
            loginSuccessCallback(sid, false);
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String message) {
            BRMLog.d(TAG, "login fail:" + message);
            BRMSdkInfo info = new BRMSdkInfo();
            info.put("sdkErrorMsg", message);
            BRMSdk.getInstance().loginCallback(-1, "login fail", info);
        }

        // 充值回调 
        @Subscribe(event = 7)
        private void onPaySucc(Bundle info) {
            BRMLog.d(TAG, "pay success:" + info.getString("response"));
            info.putString("result", "00");
            // The game gets code 0 with no details; the SDK's response is only logged.
            BRMSdk.getInstance().payCallback(0, "pay success", null);
        }

        @Subscribe(event = 8)
        private void onPayFailed(String message) {
            BRMLog.d(TAG, "pay fail:" + message);
            BRMSdkInfo info = new BRMSdkInfo();
            info.put("sdkErrorMsg", message);
            BRMSdk.getInstance().payCallback(-1, "pay fail", info);
        }

        // 退出回调 
        @Subscribe(event = 16)
        private void onExitCanceled() {
            // 用户点击取消按钮，取消退出游戏，继续游戏，需要把界面打开 
            BRMLog.d(TAG, "exit cancel");
            // A cancelled exit reports -1 and a confirmed exit reports 0 through exitCallback.
            BRMSdk.getInstance().exitCallback(-1, "exit cancel", null);
        }

        @Subscribe(event = 15)
        private void onExitSucc() {
            // 用户点击确定按钮，游戏退出 
            BRMSdk.getInstance().exitCallback(0, "exit success", null);
        }

        // 切换账号回调
        @Subscribe(event = 23)
        private void onAccountSwitchRequest(String sid) {
            // The sid is kept so that switchAccountResult can send it back once the game answers
            // the switch.
            mSid = sid;
            loginSuccessCallback(sid, true);
        }

    };

    void registerActivity() {
        BRMSdk.getInstance().setActivityListener(new BRMDefaultActivityListener() {
            @Override
            public void onCreate() {
                initSdk();

                //注册SDK各种回调和回传事件的接收器：
                UCGameSdk.defaultSdk().registerSDKEventReceiver(mEventReceiver);
            }

            @Override
            public void onDestroy() {
                //注销SDK各种回调和回传事件的接收器，游戏生在销毁时调用
                UCGameSdk.defaultSdk().unregisterSDKEventReceiver(mEventReceiver);
            }
        });
    }

    /**
     * Both paths put the sid under "uid"; isSwitch only chooses between the switch-account
     * callback and the login callback.
     */
    private void loginSuccessCallback(String sid, boolean isSwitch) {
        BRMSdkInfo info = new BRMSdkInfo();
        info.put("uid", sid);
        if (isSwitch) {
            BRMSdk.getInstance().switchAccountCallback(0, "switch account success", info);
        } else {
            BRMSdk.getInstance().loginCallback(0, "login success", info);
        }
    }

    private boolean mIsSdkInitSuccess;

    /**
     * While init has not succeeded, this sets mNeedLoginAfterInit and re-runs init, so the login
     * starts only after the SDK reports init success.
     */
    void login() {
        if (!mIsSdkInitSuccess) {
            mNeedLoginAfterInit = true;
            initSdk();
            return;
        }
        try {
            SDKParams params = new SDKParams();
            params.put("offline_login", false);
            UCGameSdk.defaultSdk().login(BRMSdk.getInstance().getGameActivity(), params);
        } catch (Exception e) {
            String msg = "login exception:" + e.getMessage();
            BRMLog.e(TAG, msg);
            // A synchronous failure is reported as code -1 with the exception message; failures on
            // the SDK side arrive through event 5 instead.
            BRMSdk.getInstance().loginCallback(-1, msg, null);
        }
    }

    /**
     * Answers the SDK's switch request with the stored sid, a success flag, and the game's account
     * id taken from info's "uid".
     */
    void switchAccountResult(BRMSdkInfo info) {
        SDKParams params = new SDKParams();
        params.put("sid", mSid);
        params.put("success", true);
        params.put("account_id", info.getString("uid"));
        try {
            UCGameSdk.defaultSdk().switchAccountCallback(BRMSdk.getInstance().getGameActivity(), params);
        } catch (Exception e) {
            BRMLog.e(TAG, "switchAccountChannelCallback exception:" + e.getMessage());
        }
    }

    void exit() {
        try {
            UCGameSdk.defaultSdk().exit(BRMSdk.getInstance().getGameActivity(), null);
        } catch (Exception e) {
            String msg = "exit exception:" + e.getMessage();
            BRMLog.e(TAG, msg);
            BRMSdk.getInstance().exitCallback(0, msg, null);
        }
    }

    /**
     * Maps the game's order fields onto UC pay parameters: the product id travels as attach_info
     * and the game's order id as cp_order_id. Results arrive through events 7 and 8, and
     * payCallback is called here only for a synchronous exception.
     */
    void pay(BRMSdkInfo info) {
        SDKParams params = new SDKParams();
        params.put("app_name", BRMSdk.getInstance().getAppName());// 网站中填写的游戏支付的应用名称
        params.put("product_name", info.getString("productName"));// 支付的商品名称
        params.put("order_amount", String.valueOf(info.getInt("amount") / 10.0));// 支付的总金额，单位为元
        params.put("attach_info", info.getString("productId"));
        params.put("cp_order_id", info.getString("orderId"));// 游戏支付的订单号

        try {
            UCGameSdk.defaultSdk().pay(BRMSdk.getInstance().getGameActivity(), params);
        } catch (Exception e) {
            String msg = "pay exception:" + e.getMessage();
            BRMLog.e(TAG, msg);
            BRMSdk.getInstance().payCallback(-1, msg, null);
        }
    }
}
