/*
 * Test helper that starts the game activity under Robolectric, advances the main looper, forwards
 * calls to BRMSdk and reads back the JSON strings held by UnityPlayer.getMessages.
 */
package com.dormevo.sdk;

import com.melrerix.dmmdzz.uc.GameActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The host's part in tests and the example: launches the game activity and reads what the game
 * receives.
 */
public final class GameHost {

    private GameHost() {
    }

    public static ActivityController<GameActivity> launch() {
        // The message list outlives a test, so it is emptied before launch, and every later lookup
        // sees only this run's replies.
        UnityPlayer.getMessages().clear();
        // setup runs create, start and resume, so BRMSdk.onCreate has already built the channels
        // when this returns.
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    /**
     * Lets a second pass on the main thread, so that the SDKs' later answers arrive.
     */
    public static void idle() {
        // Runs the tasks that fall due within the next second, including postDelayed work
        // scheduled inside that time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    public static void call(int channelType, String method, String json) {
        BRMSdk.getInstance().callFunction(channelType, method, json);
    }

    /**
     * The messages that the game has received with this msg_id, oldest first.
     */
    public static List<JSONObject> messages(String msgId) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        // Holds the list's monitor while iterating, so writers that lock the same list cannot
        // change it mid-loop.
        synchronized (UnityPlayer.getMessages()) {
            for (String message : UnityPlayer.getMessages()) {
                JSONObject json = new JSONObject(message);
                // Every stored string has to be JSON with a msg_id field, otherwise a
                // JSONException reaches the test.
                if (msgId.equals(json.getString("msg_id"))) {
                    found.add(json);
                }
            }
        }
        return found;
    }

    /**
     * The brmErrorCode of each message with this msg_id, oldest first.
     */
    public static List<Integer> codes(String msgId) throws JSONException {
        List<Integer> codes = new ArrayList<>();
        for (JSONObject message : messages(msgId)) {
            codes.add(message.getInt("brmErrorCode"));
        }
        return codes;
    }
}
