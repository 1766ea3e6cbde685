/*
 * Gives each distribution channel three separate identifiers, held as constants in three nested
 * classes: an int type code, an int platform id and a string name. The only logic is
 * getChannelTypeByChannelName. It turns a channel name into its type code with an exact,
 * case-sensitive switch over the ChannelName constants, and returns -1 for anything else. Type
 * codes and platform ids for the same channel often differ, so the two sets must not be mixed;
 * OPPO, for example, is 2 as a type but 12 as a platform id.
 */
package com.dormevo.sdk.constant;

/**
 * Has no instance state; every member is static.
 */
public class BRMChannel {

    /**
     * Type codes are all distinct, so each one identifies a single channel. NO is 0 and the lookup
     * below never returns it. No code here equals -1, which the lookup uses for unknown names.
     */
    public static final class ChannelType {
        public static final int UC = 14;
        /**
         * MUF uses 1001, far outside the range of the other codes, which run from 0 to 64.
         */
        public static final int MUF = 1001;
        public static final int SAMSUNG = 63;
        public static final int LENOVO = 64;
        public static final int WDJ = 15;
        public static final int TMGP = 4;
        public static final int OPPO = 2;
        public static final int OFFICIAL = 1;
        public static final int NO = 0;
        public static final int MI = 10;
        public static final int MEIZU = 3;
        public static final int VIVO = 6;
        public static final int HYKB = 13;
        public static final int BILIBILI = 61;
        public static final int COPRODUCE = 62;
        public static final int KUAISHOU = 18;
        public static final int QIHOO = 5;
        public static final int GIONEE = 60;
        public static final int TAPTAP = 12;
        public static final int M4399 = 9;
        public static final int QUICKSDK = 11;
        public static final int BAIDU = 7;
        public static final int NEWBAIDU = 16;
        public static final int HUAWEI = 8;
        public static final int MOMOYU = 19;
        public static final int NEWMOMOYU = 20;
        public static final int M7723 = 54;
        public static final int BYTEDANCE = 55;
        public static final int HUAWEITV = 58;
        public static final int HONOR = 59;
        public static final int BETAZONE = 57;
        public static final int M233 = 47;
    }

    /**
     * Unlike ChannelType, these values are not unique, so a platform id cannot be turned back into
     * one channel name. OFFICIAL, OFFICIALNO32 and OFFICIAL64 are all 1, BAIDU and NEWBAIDU are
     * both 46, and WDJ and UC are both 26. MUF, QUICKSDK, MOMOYU and NEWMOMOYU have no platform id
     * here.
     */
    public static final class PlatformId {
        /**
         * UNKNOWN is -1, the same number getChannelTypeByChannelName returns for an unmatched
         * name, even though that method returns a type code and not a platform id.
         */
        public static final int UNKNOWN = -1;
        public static final int OFFICIAL = 1;
        public static final int OPPO = 12;
        public static final int MEIZU = 14;
        public static final int VIVO = 13;
        public static final int TMGP = 21;
        public static final int LENOVO = 17;
        public static final int GIONEE = 15;
        public static final int HYKB = 38;
        public static final int BILIBILI = 39;
        /**
         * COPRODUCE, M7723, M233, BYTEDANCE, HUAWEITV, HONOR and BETAZONE have the same value as
         * their ChannelType, and so does OFFICIAL at 1. Most other channels do not; VIVO, for
         * example, is 6 as a type and 13 here.
         */
        public static final int COPRODUCE = 62;
        public static final int QIHOO = 18;
        public static final int M4399 = 23;
        public static final int HUAWEI = 11;
        public static final int BAIDU = 46;
        public static final int NEWBAIDU = 46;
        public static final int TAPTAP = 35;
        public static final int WDJ = 26;
        public static final int UC = 26;
        public static final int MI = 19;
        public static final int OFFICIALNO32 = 1;
        public static final int OFFICIAL64 = 1;
        public static final int SAMSUNG = 30;
        public static final int M7723 = 54;
        public static final int KUAISHOU = 49;
        public static final int M233 = 47;
        public static final int BYTEDANCE = 55;
        public static final int HUAWEITV = 58;
        public static final int HONOR = 59;
        public static final int BETAZONE = 57;
    }


    /**
     * getChannelTypeByChannelName matches these names exactly, so case matters. Most are upper
     * case, but COPRODUCE, QUICKSDK, HUAWEITV, HONOR and BETAZONE use mixed case, so "HONOR" does
     * not match while "Honor" does. Each value must stay a distinct compile-time constant, because
     * each one is used as a switch case label.
     */
    public static final class ChannelName {
        public static final String OFFICIAL = "OFFICIAL";
        public static final String TMGP = "TMGP";
        public static final String VIVO = "VIVO";
        public static final String OPPO = "OPPO";
        public static final String MEIZU = "MEIZU";
        public static final String HYKB = "HYKB";
        public static final String BILIBILI = "BILIBILI";
        public static final String KUAISHOU = "KUAISHOU";
        public static final String COPRODUCE = "CoProduce";
        public static final String GIONEE = "GIONEE";
        public static final String TAPTAP = "TAPTAP";
        public static final String M4399 = "M4399";
        public static final String QUICKSDK = "QuickSDK";
        public static final String HUAWEI = "HUAWEI";
        public static final String BAIDU = "BAIDU";
        public static final String NEWBAIDU = "NEWBAIDU";
        public static final String MI = "MI";
        public static final String WDJ = "WDJ";
        public static final String UC = "UC";
        public static final String QIHOO = "QIHOO";
        public static final String MUF = "MUF";
        public static final String LENOVO = "LENOVO";
        public static final String SAMSUNG = "SAMSUNG";
        public static final String MOMOYU = "MOMOYU";
        public static final String NEWMOMOYU = "NEWMOMOYU";
        public static final String M7723 = "M7723";
        public static final String BYTEDANCE = "BYTEDANCE";
        public static final String HUAWEITV = "HuaWeiTv";
        public static final String HONOR = "Honor";
        public static final String BETAZONE = "BetaZone";
        public static final String M233 = "M233";
    }


    /**
     * Returns the ChannelType for a ChannelName value, with one switch case for each of the 31
     * names; any other string returns -1. A null argument throws NullPointerException, as any Java
     * switch on a null String does. Example: "QuickSDK" returns 11, "MUF" returns 1001, and
     * "quicksdk" falls to the default and returns -1.
     */
    public static int getChannelTypeByChannelName(String channelName) {
        switch (channelName) {
            case BRMChannel.ChannelName.NEWMOMOYU:
                return BRMChannel.ChannelType.NEWMOMOYU;
            case BRMChannel.ChannelName.M7723:
                return BRMChannel.ChannelType.M7723;
            case BRMChannel.ChannelName.MOMOYU:
                return BRMChannel.ChannelType.MOMOYU;
            case BRMChannel.ChannelName.SAMSUNG:
                return BRMChannel.ChannelType.SAMSUNG;
            case BRMChannel.ChannelName.LENOVO:
                return BRMChannel.ChannelType.LENOVO;
            case BRMChannel.ChannelName.MUF:
                return BRMChannel.ChannelType.MUF;
            case BRMChannel.ChannelName.OPPO:
                return BRMChannel.ChannelType.OPPO;
            case BRMChannel.ChannelName.TMGP:
                return BRMChannel.ChannelType.TMGP;
            case BRMChannel.ChannelName.BILIBILI:
                return BRMChannel.ChannelType.BILIBILI;
            case BRMChannel.ChannelName.KUAISHOU:
                return BRMChannel.ChannelType.KUAISHOU;
            case BRMChannel.ChannelName.COPRODUCE:
                return BRMChannel.ChannelType.COPRODUCE;
            case BRMChannel.ChannelName.GIONEE:
                return BRMChannel.ChannelType.GIONEE;
            case BRMChannel.ChannelName.HYKB:
                return BRMChannel.ChannelType.HYKB;
            case BRMChannel.ChannelName.MEIZU:
                return BRMChannel.ChannelType.MEIZU;
            case BRMChannel.ChannelName.VIVO:
                return BRMChannel.ChannelType.VIVO;
            case BRMChannel.ChannelName.OFFICIAL:
                return BRMChannel.ChannelType.OFFICIAL;
            case BRMChannel.ChannelName.M4399:
                return BRMChannel.ChannelType.M4399;
            case BRMChannel.ChannelName.QUICKSDK:
                return BRMChannel.ChannelType.QUICKSDK;
            case BRMChannel.ChannelName.HUAWEI:
                return BRMChannel.ChannelType.HUAWEI;
            case BRMChannel.ChannelName.BAIDU:
                return BRMChannel.ChannelType.BAIDU;
            case BRMChannel.ChannelName.NEWBAIDU:
                return BRMChannel.ChannelType.NEWBAIDU;
            case BRMChannel.ChannelName.TAPTAP:
                return BRMChannel.ChannelType.TAPTAP;
            case BRMChannel.ChannelName.WDJ:
                return BRMChannel.ChannelType.WDJ;
            case BRMChannel.ChannelName.UC:
                return BRMChannel.ChannelType.UC;
            case BRMChannel.ChannelName.MI:
                return BRMChannel.ChannelType.MI;
            case BRMChannel.ChannelName.QIHOO:
                return BRMChannel.ChannelType.QIHOO;
            case BRMChannel.ChannelName.BYTEDANCE:
                return BRMChannel.ChannelType.BYTEDANCE;
            case BRMChannel.ChannelName.HUAWEITV:
                return BRMChannel.ChannelType.HUAWEITV;
            case BRMChannel.ChannelName.HONOR:
                return BRMChannel.ChannelType.HONOR;
            case BRMChannel.ChannelName.BETAZONE:
                return BRMChannel.ChannelType.BETAZONE;
            case BRMChannel.ChannelName.M233:
                return BRMChannel.ChannelType.M233;
            // -1 lies outside every ChannelType value, so an unknown name can be told apart from a
            // real channel. It is not ChannelType.NO, which is 0.
            default:
                return -1;
        }
    }

}
