/*
 * Resolves a string resource id through the game activity, so it needs onCreate first.
 */
package com.dormevo.sdk.util;

import com.dormevo.sdk.BRMSdk;

public class BRMResourceUtil {

    public static String getStringById(int id) {
        return BRMSdk.getInstance().getGameActivity().getString(id);
    }
}
