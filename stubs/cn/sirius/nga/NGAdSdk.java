/*
 * Stand-in for UC's ad SDK (no package registry serves it; an ad service is not rebuilt here).
 * init and start succeed, answering later on the main thread as the real SDK does after its own
 * work.
 */
package cn.sirius.nga;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sirius.nga.ad.NGAdBase;
import cn.sirius.nga.config.NGAdConfig;

public final class NGAdSdk {
    private static final long ANSWER_DELAY_MS = 100;
    private static final AdManager AD_MANAGER = new AdManager();
    private static boolean sSdkReady;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static final class AdManager {
        public NGAdBase createAdNative(Activity activity) {
            return new NGAdBase(activity);
        }
    }

    private NGAdSdk() {
    }

    public static void init(Context context, NGAdConfig config, final Callback callback) {
        answerLater(new Runnable() {
            @Override
            public void run() {
                callback.success();
            }
        });
    }

    public static void start(final Callback callback) {
        answerLater(new Runnable() {
            @Override
            public void run() {
                sSdkReady = true;
                callback.success();
            }
        });
    }

    public static boolean isSdkReady() {
        return sSdkReady;
    }

    public static AdManager getAdManager() {
        return AD_MANAGER;
    }

    private static void answerLater(Runnable answer) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, ANSWER_DELAY_MS);
    }
}
