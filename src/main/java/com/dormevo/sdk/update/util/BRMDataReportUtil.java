/*
 * Builds update-progress reports and hands them to the SDK's message callback. Each report carries
 * the device id, a tagged UUID, one of the type codes below as message3, and a message text that
 * by default starts with a millisecond timestamp.
 */
package com.dormevo.sdk.update.util;

import com.dormevo.sdk.BRMSdk;
import com.dormevo.sdk.util.BRMDeviceUtil;
import com.dormevo.sdk.util.BRMSdkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BRMDataReportUtil {
    public static final String START_DOWNLOAD = "1";
    public static final String DOWNLOAD_SUCCESS = "2";
    /**
     * The download thread uses the failure codes this way: 3-1 for local file problems, 3-2 for
     * connection or record errors, and 3-3 for checks that fail after a finished download.
     */
    public static final String DOWNLOAD_FAIL_1 = "3-1";
    public static final String DOWNLOAD_FAIL_2 = "3-2";
    public static final String DOWNLOAD_FAIL_3 = "3-3";
    public static final String START_INSTALL = "4";
    public static final String CANCEL_DOWNLOAD = "5";
    public static final String IS_USE_RESUMABLE_DOWNLOAD = "6";
    public static final String OTHER_MESSAGE = "7";

    public static void reportData(String type, String errorMsg) {
        reportData(type, errorMsg, true);
    }

    /**
     * Passing false sends errorMsg unchanged. The resumable-download report uses this to send a
     * bare byte count.
     */
    public static void reportData(String type, String errorMsg, boolean needCurTime) {
        BRMSdkInfo brmSdkInfo = new BRMSdkInfo();
        brmSdkInfo.put("message1", BRMDeviceUtil.getDeviceId());
        brmSdkInfo.put("message2", "[Android SDK Update]" + BRMDeviceUtil.getUUID());
        brmSdkInfo.put("message3", type);
        String msg;
        if (needCurTime) {
            msg = "[" + getCurrentTime() + "]" + errorMsg;
        } else {
            msg = errorMsg;
        }
        brmSdkInfo.put("message4", msg);
        BRMSdk.getInstance().messageCallback(0, "report data", brmSdkInfo);
    }

    public static String getCurrentTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        return df.format(new Date());
    }
}
