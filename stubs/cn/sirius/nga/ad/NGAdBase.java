/*
 * Stand-in for UC's ad SDK (no package registry serves it; an ad service is not rebuilt here):
 * loads one reward video for a placement, answering on the main thread.
 */
package cn.sirius.nga.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.sirius.nga.config.AdPlacement;

public class NGAdBase {
    public static final int ERROR_CODE_ID_EMPTY = 40001;

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(NGRewardVideoAd ad);

        void onRewardVideoCached(NGRewardVideoAd ad);
    }

    private final Activity mActivity;

    public NGAdBase(Activity activity) {
        mActivity = activity;
    }

    public void loadRewardVideoAd(final AdPlacement placement, final RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placement.getCodeId())) {
                    listener.onError(ERROR_CODE_ID_EMPTY, "code id is empty");
                    return;
                }
                NGRewardVideoAd ad = new NGRewardVideoAd();
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached(ad);
            }
        });
    }
}
