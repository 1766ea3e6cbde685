/*
 * Wraps the NGA reward-video ad SDK behind a singleton. The activity listener's onCreate calls
 * initSdk, its success callback calls startSdk, and only a start success sets mCanCallMethod.
 * loadAd and showAd check that flag first: loadAd stores the loaded ad in mNGRewardVideoAd, and
 * showAd attaches one shared interaction listener before playing it. Every outcome reaches the
 * game through BRMSdk.adCallback as a numeric code: 20000 load success, 20001 load failure, 20002
 * shown, 20003 show failure, 20004 valid reward, 20006 closed.
 */
package com.dormevo.sdk.uc;

import android.os.Bundle;
import android.util.DisplayMetrics;

import cn.sirius.nga.NGAdSdk;
import cn.sirius.nga.ad.NGAdBase;
import cn.sirius.nga.ad.NGRewardVideoAd;
import cn.sirius.nga.config.AdPlacement;
import cn.sirius.nga.config.NGAdConfig;
import cn.sirius.nga.config.NGCustomController;

import com.dormevo.sdk.BRMSdk;
import com.dormevo.sdk.listen.BRMDefaultActivityListener;
import com.dormevo.sdk.util.BRMDeviceUtil;
import com.dormevo.sdk.util.BRMLog;
import com.dormevo.sdk.util.BRMSdkInfo;

public class UcAdSDK {
    private static final UcAdSDK INSTANCE = new UcAdSDK();
    private static final String TAG = "BRM.Uc.Ad";
    private static final String APP_ID = "YOUR_UC_AD_APP_ID";
    private NGRewardVideoAd mNGRewardVideoAd;
    /**
     * Static, and set true only in the start success callback; until then load and show report
     * "not init" instead of touching the SDK.
     */
    private static boolean mCanCallMethod;

    public static UcAdSDK getInstance() {
        return INSTANCE;
    }

    // 初始化
    private void initSdk() {

        // 调用 NGAdSdk init 方法进行初始化，
        NGAdSdk.init(BRMSdk.getInstance().getGameActivity(), new NGAdConfig.Builder()
                        .setAppId(APP_ID)
                        .setAppName(BRMSdk.getInstance().getAppName())
                        .setDebug(BRMSdk.getInstance().isDebug())
                        .setCustomController(getNGCustomController()) //可选项，用于合规
                        .build(),
                new NGAdSdk.Callback() {
                    @Override
                    public void success() {
                        BRMLog.d(TAG, "uc ad init success");
                        // 初始化成功后再调用 NGAdSdk start 进行开仓
                        startSdk();
                    }

                    @Override
                    public void fail(final int code, final String msg) {
                        // A failed init is only logged and start is never attempted, so
                        // mCanCallMethod stays false.
                        BRMLog.e(TAG, "uc ad init fail:" + code + "-" + msg);
                    }

                });
    }

    // 开仓
    private void startSdk() {

        // 调用 NGAdSdk start 方法进行开仓
        NGAdSdk.start(new NGAdSdk.Callback() {
            @Override
            public void success() {
                BRMLog.d(TAG, "uc ad start success: " + NGAdSdk.isSdkReady());
                mCanCallMethod = true;
            }

            @Override
            public void fail(final int code, final String msg) {
                // A start failure only logs, so load and show keep reporting not init.
                BRMLog.e(TAG, "uc ad start fail, " + code + "-" + msg);
            }
        });

    }

    /**
     * Builds the compliance controller: every switch and value defers to the NGCustomController
     * defaults except the IMEI and the Android ID, which come from BRMDeviceUtil.
     */
    private static NGCustomController getNGCustomController() {
        return new NGCustomController() {

            @Override
            public boolean isCanUseLocation() {
                return super.isCanUseLocation();
            }

            @Override
            public boolean alist() {
                return super.alist();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return super.isCanUsePhoneState();
            }

            @Override
            public String getDevImei() {
                return BRMDeviceUtil.getIMEI();
            }

            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }

            @Override
            public String getAndroidId() {
                return BRMDeviceUtil.getAndroidId();
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return super.isCanUsePermissionRecordAudio();
            }
        };
    }

    /**
     * Called from the UcAd constructor; initialisation waits until the listener's onCreate fires
     * rather than running at registration.
     */
    void registerLifecycle() {
        BRMSdk.getInstance().setActivityListener(new BRMDefaultActivityListener() {
            @Override
            public void onCreate() {
                initSdk();
            }
        });
    }


    /**
     * The caller's info must carry "adPosId"; each call creates a fresh ad native for the current
     * game activity and requests an ad sized to the full screen.
     */
    void loadAd(final BRMSdkInfo info) {
        if (!mCanCallMethod) {
            // Echoes the caller's info back with code 20001 and returns without calling the SDK.
            BRMSdk.getInstance().adCallback(20001, "ad load fail, not init", info);
            return;
        }
        String adPosId = info.getString("adPosId");
        NGAdBase ngAdBase = NGAdSdk.getAdManager().createAdNative(BRMSdk.getInstance().getGameActivity()); //act请传入当前的activity
        // Screen size is read on each call; for example, a 1920x1080 display is passed as width
        // 1920 and height 1080.
        final DisplayMetrics dm = BRMSdk.getInstance().getGameActivity().getResources().getDisplayMetrics();
        AdPlacement adPlacement = new AdPlacement.Builder()
                .setCodeId(adPosId) //广告位 id
                .setOrientation(2) //设置广告横竖屏
                .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                .build();
        ngAdBase.loadRewardVideoAd(adPlacement, new NGAdBase.RewardVideoAdListener() {

            @Override
            public void onError(final int code, final String message) {
                BRMLog.d(TAG, "ad load fail, onError:" + code + "-" + message);
                // This info is a new object holding only the SDK code and message, and it shadows
                // the caller's info, which is not returned here.
                BRMSdkInfo info = new BRMSdkInfo();
                info.put("sdkErrorCode", code);
                info.put("sdkErrorMsg", message);
                BRMSdk.getInstance().adCallback(20001, "ad load fail", info);
            }

            @Override
            public void onRewardVideoAdLoad(final NGRewardVideoAd ad) {
                // Either the load callback or the cached callback stores the ad and reports 20000,
                // replacing any earlier ad.
                mNGRewardVideoAd = ad;
                BRMSdk.getInstance().adCallback(20000, "ad load success", null);
            }

            @Override
            public void onRewardVideoCached(final NGRewardVideoAd ad) {
                mNGRewardVideoAd = ad;
                BRMSdk.getInstance().adCallback(20000, "ad load success", null);
            }
        });
    }

    void showAd(final BRMSdkInfo info) {
        // Both checks report 20003 with the caller's info, first when the SDK never started and
        // then when no ad has loaded yet.
        if (!mCanCallMethod) {
            BRMSdk.getInstance().adCallback(20003, "ad show fail, not init", info);
            return;
        }
        if (mNGRewardVideoAd == null) {
            BRMSdk.getInstance().adCallback(20003, "ad show fail, not ready!", info);
            return;
        }
        // The listener is attached just before playing, so show-time events from whichever ad is
        // loaded go to the one shared listener below.
        mNGRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mNGRewardVideoAd.showRewardVideoAd(BRMSdk.getInstance().getGameActivity());
    }

    /**
     * Maps playback events to game callbacks; bar clicks, video completion and skips are only
     * logged.
     */
    private final NGRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener = new NGRewardVideoAd.RewardAdInteractionListener() {

        @Override
        public void onAdShow() {
            BRMSdk.getInstance().adCallback(20002, "ad show success", null);
        }

        @Override
        public void onAdVideoBarClick() {
            BRMLog.d(TAG, "onAdVideoBarClick");
        }

        @Override
        public void onAdClose() {
            BRMSdk.getInstance().adCallback(20006, "ad close", null);

        }

        @Override
        public void onVideoComplete() {
            BRMLog.d(TAG, "onVideoComplete");
        }

        @Override
        public void onVideoError() {
            // Playback errors reuse the show-failure code 20003 and carry no info.
            BRMSdk.getInstance().adCallback(20003, "ad show fail", null);
        }

        @Override
        public void onRewardArrived(final boolean isRewardValid, final int rewardType, final Bundle extraInfo) {
            BRMLog.d(TAG, "onRewardArrived: " + isRewardValid);
            // Only a valid reward sends 20004; for an invalid one the game hears nothing until the
            // close callback sends 20006.
            if (isRewardValid) {
                BRMSdk.getInstance().adCallback(20004, "ad show complete", null);
            }
        }

        @Override
        public void onSkippedVideo() {
            BRMLog.d(TAG, "onSkippedVideo");
        }
    };
}
