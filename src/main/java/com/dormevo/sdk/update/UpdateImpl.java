/*
 * Chooses between two update flows from the game's JSON: without an MD5 it uses the plain
 * UpdateMgr flow, otherwise UpdateManager with the expected size and MD5.
 */
package com.dormevo.sdk.update;

import android.text.TextUtils;

import com.dormevo.sdk.constant.BRMKey;
import com.dormevo.sdk.update.util.UpdateManager;
import com.dormevo.sdk.update.util.UpdateMgr;
import com.dormevo.sdk.util.BRMSdkInfo;
import com.dormevo.sdk.util.BRMUtil;

/**
 * Update wrapper: a resumable download checked by size and MD5 when the game gives an MD5,
 * otherwise the plain download.
 */
public class UpdateImpl {
    /**
     * Names reported by isSupport, and each has a matching method below.
     */
    public static final String[] SUPPORT_METHODS = new String[]{
            "update",
    };

    public void update(BRMSdkInfo info) {
        String url = info.getString(BRMKey.UPDATE_URL);
        String openUrl = info.getString(BRMKey.OPEN_URL);
        String md5 = info.getString(BRMKey.CONFIG_MD5);
        // A missing key reads as null from getString, and TextUtils.isEmpty treats that the same
        // as an empty MD5.
        if (TextUtils.isEmpty(md5)) {
            new UpdateMgr().update(url, openUrl);
        } else {
            // A missing size reads as 0 through optInt.
            new UpdateManager().update(url, openUrl, info.getInt(BRMKey.CONFIG_FILE_SIZE), md5);
        }
    }

    public boolean isSupport(String method) {
        return BRMUtil.isSupportMethod(SUPPORT_METHODS, method);
    }
}
