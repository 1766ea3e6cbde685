/*
 * Holds the WeChat app id as one public compile-time string constant.
 */
package com.dormevo.sdk.share.wechat;

public class WechatShare {
    /**
     * The app id that WeChat gives this game; a placeholder until it is filled in.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}
