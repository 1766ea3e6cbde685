/*
 * Builds, from the platform id held by BRMSdk, a static table that maps service type codes to
 * implementation class names, plus an ordered list of proxy application class names.
 * setChannelConfig first writes the entries shared by all platforms (codes 8, 9, 10, 3, 6, 7 and
 * three proxy names), then the platform's case adds, overwrites or removes entries. The two
 * getters hand out the same collections that setChannelConfig fills, so they only hold entries
 * after it has run. Nothing clears either collection first: a repeated call overwrites keys in the
 * table but appends proxy names to the list again.
 */
package com.dormevo.sdk.config;

import android.util.SparseArray;

import com.dormevo.sdk.BRMSdk;
import com.dormevo.sdk.constant.BRMChannel;
import com.dormevo.sdk.util.BRMLog;
import com.dormevo.sdk.util.BRMPackageInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class BRMConfig {

    /**
     * 日志TAG
     */
    private static final String TAG = "BRMConfig";

    /**
     * 存入渠道实现类 key = channelType
     * (1 用户, 2 支付, 3 客服, 4 广告, 5 分享, 6 更新, 7 时间, 8 异常,
     *  9 定位, 10 通知, 11 推送, 12 渠道更新, 13 平台)
     */
    private static final SparseArray<String> CHANNEL_CONFIG = new SparseArray<>();

    /**
     * Proxy application class names in insertion order; a List, so unlike the table it keeps
     * duplicate names.
     */
    private static final List<String> PROXY_APPLICATION = new ArrayList<>();

    /**
     * Must run after BRMSdk knows its platform id; with no platform known it logs a warning and
     * changes nothing.
     */
    public static void setChannelConfig() {

        int channel = BRMSdk.getInstance().getPlatformId();

        // An UNKNOWN id returns before any entry is written, so on a first call both collections
        // stay empty.
        if (channel == BRMChannel.PlatformId.UNKNOWN) {
            BRMLog.w(TAG, "setChannelConfig channelId is invalid!");
            return;
        }

        //公共SDK
        //bugly
        CHANNEL_CONFIG.put(8,
                "com.dormevo.sdk.bugly.pro.BuglyImpl");
        // The common proxies are added in a fixed order (bugly, then qiyu, then time), and
        // platform cases append after them.
        PROXY_APPLICATION.add(
                "com.dormevo.sdk.bugly.pro.BuglyProxyApplication");

        //定位
        CHANNEL_CONFIG.put(9,
                "com.dormevo.sdk.location.LocationImpl");

        //推送
        CHANNEL_CONFIG.put(10,
                "com.dormevo.sdk.notification.NotificationImpl");

        //七鱼客服
        CHANNEL_CONFIG.put(3,
                "com.dormevo.sdk.qiyu.QiYuCustomerServices");
        PROXY_APPLICATION.add(
                "com.dormevo.sdk.qiyu.BRMQiYuApplication");

        //自动更新
        CHANNEL_CONFIG.put(6,
                "com.dormevo.sdk.update.UpdateImpl");

        //时间代理
        CHANNEL_CONFIG.put(7,
                "com.dormevo.sdk.time.TimeImpl");
        PROXY_APPLICATION.add(
                "com.dormevo.sdk.time.TimeProxyApplication");


        // Each case adds keys 1, 2, 4, 5, 11, 12 or 13 on top of the common entries. For example,
        // TAPTAP ends with keys 8, 9, 10, 3, 6, 7, 1, 2, 5, 13, 12 and only the three common
        // proxies. An id that matches no case falls to default and keeps just the common entries.
        switch(channel) {
        case BRMChannel.PlatformId.TMGP: {
            CHANNEL_CONFIG.put(1,
                    "com.dormevo.sdk.tmgp.TmgpUser");
            CHANNEL_CONFIG.put(2,
                    "com.dormevo.sdk.tmgp.TmgpPay");
            CHANNEL_CONFIG.put(4,
                    "com.dormevo.sdk.tmgp.TmgpAd");
            CHANNEL_CONFIG.put(5,
                    "com.dormevo.sdk.share.ShareImpl");
            //tmgp 不使用bugly
            CHANNEL_CONFIG.remove(8);
            // List.remove(Object) drops only the first element equal to this name, so TMGP ends
            // with the qiyu and time proxies.
            PROXY_APPLICATION.remove(
                    "com.dormevo.sdk.bugly.pro.BuglyProxyApplication");
            break;
        }

        case BRMChannel.PlatformId.M4399: {
            CHANNEL_CONFIG.put(1,
                    "com.dormevo.sdk.m4399.M4399User");
            CHANNEL_CONFIG.put(2,
                    "com.dormevo.sdk.m4399.M4399Pay");
            CHANNEL_CONFIG.put(4,
                    "com.dormevo.sdk.m4399.M4399Ad");
            CHANNEL_CONFIG.put(5,
                    "com.dormevo.sdk.share.ShareImpl");
            break;
        }

        case BRMChannel.PlatformId.UC: {
            CHANNEL_CONFIG.put(1,
                    "com.dormevo.sdk.uc.UcUser");
            CHANNEL_CONFIG.put(2,
                    "com.dormevo.sdk.uc.UcPay");
            CHANNEL_CONFIG.put(4,
                    "com.dormevo.sdk.uc.UcAd");
            // Share is registered only when the manifest meta-data CHANNEL_NAME is exactly "UC".
            // Calling equals on the literal means a missing value simply skips share.
            if ("UC".equals(BRMPackageInfoUtil.getMetaDataString("CHANNEL_NAME"))) {
                BRMLog.w(TAG, "channel uc add share code!");
                CHANNEL_CONFIG.put(5,
                        "com.dormevo.sdk.share.ShareImpl");
            }
            break;
        }

        // These five platforms share the official user, pay and share classes; the checks below
        // then adjust entries for single ids.
        case BRMChannel.PlatformId.OFFICIAL:
        case BRMChannel.PlatformId.TAPTAP:
        case BRMChannel.PlatformId.HYKB:
        case BRMChannel.PlatformId.BETAZONE:
        case BRMChannel.PlatformId.COPRODUCE: {
            CHANNEL_CONFIG.put(1,
                    "com.dormevo.sdk.official.OfficialUser");
            CHANNEL_CONFIG.put(2,
                    "com.dormevo.sdk.official.OfficialPay");
            CHANNEL_CONFIG.put(5,
                    "com.dormevo.sdk.share.ShareImpl");
            // BETAZONE and COPRODUCE undo the pay and share entries just put, so of the platform
            // codes only user (1) is left.
            if (channel == BRMChannel.PlatformId.BETAZONE || channel == BRMChannel.PlatformId.COPRODUCE) {
                CHANNEL_CONFIG.remove(2);
                CHANNEL_CONFIG.remove(5);
            }
            // Only TAPTAP sets both a platform class (13) and a channel update class (12); HYKB
            // below sets only 13.
            if (channel == BRMChannel.PlatformId.TAPTAP) {
                CHANNEL_CONFIG.put(13,
                        "com.dormevo.sdk.platform.tap.BRMPlatformImpl");
                CHANNEL_CONFIG.put(12,
                        "com.dormevo.sdk.update.tap.TapUpdateImpl");
            }
            if (channel == BRMChannel.PlatformId.HYKB) {
                CHANNEL_CONFIG.put(13,
                        "com.dormevo.sdk.platform.hykb.BRMPlatformImpl");
            }
            break;
        }

        case BRMChannel.PlatformId.BILIBILI: {
            CHANNEL_CONFIG.put(1,
                    "com.dormevo.sdk.bilibili.BilibiliUser");
            CHANNEL_CONFIG.put(2,
                    "com.dormevo.sdk.bilibili.BilibiliPay");
            PROXY_APPLICATION.add("com.dormevo.sdk.bilibili.BilibiliApplication");
            break;
        }

        case BRMChannel.PlatformId.KUAISHOU: {
            CHANNEL_CONFIG.put(1,
                    "com.dormevo.sdk.kwai.KwaiUser");
            CHANNEL_CONFIG.put(2,
                    "com.dormevo.sdk.kwai.KwaiPay");
            PROXY_APPLICATION.add("com.dormevo.sdk.kwai.KwaiApplication");
            break;
        }

        case BRMChannel.PlatformId.BYTEDANCE: {
            CHANNEL_CONFIG.put(1,
                    "com.dormevo.sdk.bytedance.ByteDanceUser");
            CHANNEL_CONFIG.put(2,
                    "com.dormevo.sdk.bytedance.ByteDancePay");
            PROXY_APPLICATION.add("com.dormevo.sdk.bytedance.ByteDanceApplication");
            break;
        }

        case BRMChannel.PlatformId.NEWBAIDU: {
            CHANNEL_CONFIG.put(1,
                    "com.dormevo.sdk.newbaidu.NewbaiduUser");
            CHANNEL_CONFIG.put(2,
                    "com.dormevo.sdk.newbaidu.NewbaiduPay");
            PROXY_APPLICATION.add("com.dormevo.sdk.newbaidu.NewbaiduApplication");
            break;
        }

        case BRMChannel.PlatformId.M7723: {
            CHANNEL_CONFIG.put(1,
                    "com.dormevo.sdk.m7723.M7723User");
            CHANNEL_CONFIG.put(2,
                    "com.dormevo.sdk.m7723.M7723Pay");
            PROXY_APPLICATION.add("com.dormevo.sdk.m7723.M7723Application");
            break;
        }

        case BRMChannel.PlatformId.HUAWEI: {
            CHANNEL_CONFIG.put(1,
                    "com.dormevo.sdk.huawei.HuaweiUser");
            CHANNEL_CONFIG.put(2,
                    "com.dormevo.sdk.huawei.HuaweiPay");
            CHANNEL_CONFIG.put(4,
                    "com.dormevo.sdk.huawei.ad.HuaweiAd");
            CHANNEL_CONFIG.put(11,
                    "com.dormevo.sdk.huawei.push.HuaweiPush");
            CHANNEL_CONFIG.put(5,
                    "com.dormevo.sdk.share.ShareImpl");
            PROXY_APPLICATION.add("com.dormevo.sdk.huawei.HuaweiApplication");
            break;
        }

        // Same user, pay and push classes as HUAWEI, but without the ad (4) and share (5) entries.
        case BRMChannel.PlatformId.HUAWEITV: {
            CHANNEL_CONFIG.put(1,
                    "com.dormevo.sdk.huawei.HuaweiUser");
            CHANNEL_CONFIG.put(2,
                    "com.dormevo.sdk.huawei.HuaweiPay");
            CHANNEL_CONFIG.put(11,
                    "com.dormevo.sdk.huawei.push.HuaweiPush");
            PROXY_APPLICATION.add("com.dormevo.sdk.huawei.HuaweiApplication");
            break;
        }

        case BRMChannel.PlatformId.HONOR: {
            CHANNEL_CONFIG.put(1,
                    "com.dormevo.sdk.honor.HonorUser");
            CHANNEL_CONFIG.put(2,
                    "com.dormevo.sdk.honor.HonorPay");
            CHANNEL_CONFIG.put(4,
                    "com.dormevo.sdk.honor.ad.HonorAd");
            // HONOR appends two proxies, the base application first and the ad application second.
            PROXY_APPLICATION.add("com.dormevo.sdk.honor.HonorApplication");
            PROXY_APPLICATION.add("com.dormevo.sdk.honor.HonorAdApplication");
            break;
        }

        case BRMChannel.PlatformId.VIVO: {
            CHANNEL_CONFIG.put(1,
                    "com.dormevo.sdk.vivo.VivoUser");
            CHANNEL_CONFIG.put(2,
                    "com.dormevo.sdk.vivo.VivoPay");
            CHANNEL_CONFIG.put(4,
                    "com.dormevo.sdk.vivo.ad.VivoAd");
            PROXY_APPLICATION.add("com.dormevo.sdk.vivo.VivoApplication");
            PROXY_APPLICATION.add("com.dormevo.sdk.vivo.push.VivoPushApplication");
            break;
        }

        // MI registers push and share but appends no proxy application.
        case BRMChannel.PlatformId.MI: {
            CHANNEL_CONFIG.put(1,
                    "com.dormevo.sdk.mi.MiUser");
            CHANNEL_CONFIG.put(2,
                    "com.dormevo.sdk.mi.MiPay");
            CHANNEL_CONFIG.put(4,
                    "com.dormevo.sdk.mi.MiAd");
            CHANNEL_CONFIG.put(11,
                    "com.dormevo.sdk.mi.push.MiPush");
            CHANNEL_CONFIG.put(5,
                    "com.dormevo.sdk.share.ShareImpl");
            break;
        }

        // MEIZU adds only user and pay and no proxy.
        case BRMChannel.PlatformId.MEIZU: {
            CHANNEL_CONFIG.put(1,
                    "com.dormevo.sdk.meizu.MeizuUser");
            CHANNEL_CONFIG.put(2,
                    "com.dormevo.sdk.meizu.MeizuPay");
            break;
        }

        case BRMChannel.PlatformId.OPPO: {
            CHANNEL_CONFIG.put(1,
                    "com.dormevo.sdk.oppo.OppoUser");
            CHANNEL_CONFIG.put(2,
                    "com.dormevo.sdk.oppo.OppoPay");
            CHANNEL_CONFIG.put(4,
                    "com.dormevo.sdk.oppo.OppoAd");
            CHANNEL_CONFIG.put(11,
                    "com.dormevo.sdk.oppo.push.OppoPush");
            CHANNEL_CONFIG.put(5,
                    "com.dormevo.sdk.share.ShareImpl");
            PROXY_APPLICATION.add("com.dormevo.sdk.oppo.OppoApplication");
            break;
        }

        case BRMChannel.PlatformId.QIHOO: {
            CHANNEL_CONFIG.put(1,
                    "com.dormevo.sdk.qihoo.QihooUser");
            CHANNEL_CONFIG.put(2,
                    "com.dormevo.sdk.qihoo.QihooPay");
            CHANNEL_CONFIG.put(5,
                    "com.dormevo.sdk.share.ShareImpl");
            PROXY_APPLICATION.add("com.dormevo.sdk.qihoo.QihooApplication");
            break;
        }

        case BRMChannel.PlatformId.M233: {
            CHANNEL_CONFIG.put(1,
                    "com.dormevo.sdk.m233.M233User");
            CHANNEL_CONFIG.put(2,
                    "com.dormevo.sdk.m233.M233Pay");
            CHANNEL_CONFIG.put(4,
                    "com.dormevo.sdk.m233.M233Ad");
            break;
        }

        default:
            break;
        }
    }

    /**
     * Returns the shared table itself, so a caller's changes are seen by every later caller.
     */
    public static SparseArray<String> getChannelConfig() {
        return CHANNEL_CONFIG;
    }

    /**
     * Returns the shared list itself rather than a copy; order is the order setChannelConfig added
     * names.
     */
    public static List<String> getProxyApplication() {
        return PROXY_APPLICATION;
    }
}
