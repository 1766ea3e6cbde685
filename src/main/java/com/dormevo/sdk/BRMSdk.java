/*
 * Starts the channel objects for the game activity and routes the game's calls to them by
 * reflection. onCreate must come first, because it stores the activity that the utility classes
 * read, rebuilds mChannels from BRMConfig and then replays onCreate to the listeners that the new
 * objects registered. Channels reply through the *Callback methods, which all end in sendToGame
 * and reach Unity as one JSON string tagged with a msg id.
 */
package com.dormevo.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.dormevo.sdk.app.BuildConfig;
import com.dormevo.sdk.config.BRMConfig;
import com.dormevo.sdk.constant.BRMChannel;
import com.dormevo.sdk.constant.BRMKey;
import com.dormevo.sdk.listen.BRMDefaultActivityListener;
import com.dormevo.sdk.util.BRMLog;
import com.dormevo.sdk.util.BRMPackageInfoUtil;
import com.dormevo.sdk.util.BRMSdkInfo;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's entry point: the game activity hands itself in, the channel classes of this platform
 * are created from BRMConfig, the game calls them through callFunction, and every result goes back
 * to the game as one Unity message.
 */
public class BRMSdk {
    private static final String TAG = "BRMSdk";
    /**
     * Built eagerly and kept for the life of the process, so its state carries over from one game
     * activity to the next.
     */
    private static final BRMSdk INSTANCE = new BRMSdk();

    private Activity mGameActivity;
    /**
     * Channel objects, key = channelType, as in BRMConfig.
     */
    private final SparseArray<Object> mChannels = new SparseArray<>();
    private final List<BRMDefaultActivityListener> mActivityListeners = new ArrayList<>();

    public static BRMSdk getInstance() {
        return INSTANCE;
    }

    /**
     * Called by the game activity's onCreate. A new game activity gets new channel objects, which
     * register their listeners again.
     */
    public void onCreate(Activity activity) {
        mGameActivity = activity;
        // Both are cleared before the channels are rebuilt, so objects and listeners from an
        // earlier activity are not called alongside the new ones.
        mChannels.clear();
        mActivityListeners.clear();
        BRMConfig.setChannelConfig();
        SparseArray<String> config = BRMConfig.getChannelConfig();
        for (int i = 0; i < config.size(); i++) {
            String className = config.valueAt(i);
            try {
                // A missing class or no-argument constructor raises a ReflectiveOperationException
                // and leaves that channel type out of mChannels, so later calls for that type are
                // logged as not supported.
                mChannels.put(config.keyAt(i), Class.forName(className).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                BRMLog.w(TAG, "channel class not in this build, skipped: " + className);
            }
        }
        // Runs only after every channel is built, so each listener registered during construction
        // gets this onCreate exactly once.
        for (BRMDefaultActivityListener listener : mActivityListeners) {
            listener.onCreate();
        }
    }

    public void onDestroy() {
        for (BRMDefaultActivityListener listener : mActivityListeners) {
            listener.onDestroy();
        }
    }

    /**
     * The game's one call into the SDK: runs the public method of that name on the channel object
     * of channelType, when that object supports it.
     */
    public void callFunction(int channelType, String method, String json) {
        Object channel = mChannels.get(channelType);
        try {
            // isSupport is looked up on the runtime class, and an object without it throws
            // NoSuchMethodException into the catch. Example: type 1 with "pay" reaches the user
            // object, which answers false, so nothing is sent to the game.
            if (channel == null || !(Boolean) channel.getClass().getMethod("isSupport", String.class).invoke(channel, method)) {
                BRMLog.w(TAG, "callFunction not support, channelType: " + channelType + ", method: " + method);
                return;
            }
            // The JSON is parsed only after the support check. Null or empty text gives an empty
            // object, and malformed text throws JSONException. A failure inside the channel method
            // arrives wrapped in InvocationTargetException, and the catch logs all of these.
            channel.getClass().getMethod(method, BRMSdkInfo.class).invoke(channel, new BRMSdkInfo(json));
        } catch (Exception e) {
            BRMLog.e(TAG, "callFunction " + channelType + "." + method + " exception: " + e);
        }
    }

    public void setActivityListener(BRMDefaultActivityListener listener) {
        mActivityListeners.add(listener);
    }

    public int getPlatformId() {
        String platformId = BRMPackageInfoUtil.getMetaDataString(BRMKey.TAG_PLATFORM_ID);
        // A numeric meta-data value arrives as text, so 26 becomes "26" and parses back to 26. An
        // absent key gives UNKNOWN, while non-numeric text makes parseInt throw
        // NumberFormatException.
        return platformId == null ? BRMChannel.PlatformId.UNKNOWN : Integer.parseInt(platformId);
    }

    public Activity getGameActivity() {
        return mGameActivity;
    }

    public String getAppName() {
        // Needs onCreate to have run first, because the activity is used here without a null
        // check.
        return mGameActivity.getApplicationInfo().loadLabel(mGameActivity.getPackageManager()).toString();
    }

    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        // The runnable always runs on the main thread, whichever thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public void loginCallback(int code, String msg, BRMSdkInfo info) {
        sendToGame("loginCallback", code, msg, info);
    }

    public void switchAccountCallback(int code, String msg, BRMSdkInfo info) {
        sendToGame("switchAccountCallback", code, msg, info);
    }

    public void exitCallback(int code, String msg, BRMSdkInfo info) {
        sendToGame("exitCallback", code, msg, info);
    }

    public void payCallback(int code, String msg, BRMSdkInfo info) {
        sendToGame("payCallback", code, msg, info);
    }

    public void adCallback(int code, String msg, BRMSdkInfo info) {
        sendToGame("adCallback", code, msg, info);
    }

    public void shareCallback(int code, String msg, BRMSdkInfo info) {
        sendToGame("shareCallback", code, msg, info);
    }

    public void updateCallback(int code, String msg, BRMSdkInfo info) {
        sendToGame("updateCallback", code, msg, info);
    }

    public void messageCallback(int code, String msg, BRMSdkInfo info) {
        sendToGame("messageCallback", code, msg, info);
    }

    private void sendToGame(String msgId, int code, String msg, BRMSdkInfo info) {
        // An info that is passed in is changed in place, and the three fields below overwrite any
        // keys of the same name that it already holds.
        BRMSdkInfo message = info == null ? new BRMSdkInfo() : info;
        message.put(BRMKey.BRM_ERROR_CODE, code);
        message.put(BRMKey.BRM_ERROR_MSG, msg);
        message.put(BRMKey.MSG_ID, msgId);
        UnityPlayer.UnitySendMessage(BRMKey.GAME_OBJECT, BRMKey.UNITY_METHOD_NAME, message.toString());
    }
}
