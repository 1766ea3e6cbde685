/*
 * Wraps one JSONObject: the game's call arguments are parsed into it, and the SDK's replies are
 * written to it and sent as its text.
 */
package com.dormevo.sdk.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Key/value pairs passed between the game and the SDK; toString gives the JSON that the game gets.
 */
public class BRMSdkInfo {
    private static final String TAG = "BRMSdkInfo";
    private final JSONObject mJson;

    public BRMSdkInfo() {
        mJson = new JSONObject();
    }

    public BRMSdkInfo(String json) throws JSONException {
        // Null and empty text both give an empty object, while other invalid JSON throws
        // JSONException to the caller.
        mJson = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
    }

    public void put(String key, Object value) {
        try {
            mJson.put(key, value);
        } catch (JSONException e) {
            BRMLog.e(TAG, "put " + key + " exception: " + e.getMessage());
        }
    }

    public String getString(String key) {
        // A missing key gives null, so callers can test the result with TextUtils.isEmpty.
        return mJson.optString(key, null);
    }

    public int getInt(String key) {
        // A missing or non-numeric value gives 0.
        return mJson.optInt(key);
    }

    @Override
    public String toString() {
        return mJson.toString();
    }
}
