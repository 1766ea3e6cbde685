/*
 * Stand-in for UC's game SDK (no package registry serves it; a sign-in and billing service is
 * not rebuilt here). Each call answers later on the main thread, as the real SDK does after its
 * own work, by sending an event to the @Subscribe methods of every registered receiver (a
 * receiver registered twice gets it once). As a billing stand-in, pay answers that the order is
 * unpaid unless a test sets it to answer paid.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public class UCGameSdk {
    private static final UCGameSdk DEFAULT_SDK = new UCGameSdk();
    private static final long ANSWER_DELAY_MS = 100;

    private final Set<SDKEventReceiver> mReceivers = new CopyOnWriteArraySet<>();
    private boolean mAnswerPaid;
    private SDKParams mLastParams;

    public static UCGameSdk defaultSdk() {
        return DEFAULT_SDK;
    }

    public void initSdk(Activity activity, SDKParams params) {
        raise(1, null);
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        mReceivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        mReceivers.remove(receiver);
    }

    public void login(Activity activity, SDKParams params) {
        mLastParams = params;
        raise(4, UUID.randomUUID().toString());
    }

    public void switchAccountCallback(Activity activity, SDKParams params) {
        mLastParams = params;
    }

    public void exit(Activity activity, SDKParams params) {
        raise(15, null);
    }

    public void pay(Activity activity, SDKParams params) {
        mLastParams = params;
        if (mAnswerPaid) {
            Bundle bundle = new Bundle();
            bundle.putString("response", "paid " + params.get("cp_order_id"));
            raise(7, bundle);
        } else {
            raise(8, "order " + params.get("cp_order_id") + " is unpaid");
        }
    }

    /**
     * For a test's own call only: whether pay answers paid (event 7) instead of unpaid (event 8).
     */
    public void setAnswerPaid(boolean answerPaid) {
        mAnswerPaid = answerPaid;
    }

    /**
     * The params of the last login, switchAccountCallback or pay, for a test to read.
     */
    public SDKParams getLastParams() {
        return mLastParams;
    }

    /**
     * Sends an event, later on the main thread, with its argument (null for none). Tests and the
     * example raise the user's own actions with it: 23 with a session id asks for an account
     * switch, 16 cancels an exit, 5 with a message fails a login.
     */
    public void raise(final int event, final Object argument) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : mReceivers) {
                    deliver(receiver, event, argument);
                }
            }
        }, ANSWER_DELAY_MS);
    }

    private static void deliver(SDKEventReceiver receiver, int event, Object argument) {
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null || subscribe.event() != event) {
                continue;
            }
            try {
                method.setAccessible(true);
                if (method.getParameterTypes().length == 0) {
                    method.invoke(receiver);
                } else {
                    method.invoke(receiver, argument);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("event " + event + " delivery failed", e);
            }
        }
    }
}
