/*
 * Defines string keys, file names and flag values as named constants, plus two int result codes,
 * with no logic. Static final primitives and string literals are inlined into the classes that use
 * them, so a changed value only takes effect in code that is recompiled. Several constants share
 * one string value; URL, SHARE_URL and UPDATE_URL are all "url", so they collide whenever they are
 * used as keys in the same map or object.
 */
package com.dormevo.sdk.constant;

/**
 * Has only static constants and no instance state.
 */
public class BRMKey {

    /**
     * SUCCESS and FAIL are ints (1 and 0), separate from the string flags TRUE and FALSE below, so
     * a result code and a flag are not interchangeable.
     */
    public static final int SUCCESS = 1;
    public static final int FAIL = 0;

    public static final String LAUNCH_MODE = "launchMode";

    /**
     * These match the text Boolean.toString produces, so String.valueOf on a boolean yields one of
     * them and Boolean.parseBoolean reads them back.
     */
    public static final String FALSE = "false";
    public static final String TRUE = "true";

    public static final String BRM_SP_NAME = "share";
    public static final String BRM_SHOW_TOAST = "brm_show_toast";
    public static final String BRM_DATA_REPORT_HOST = "brm_data_report_host";
    public static final String BRM_H5_PAY_URL = "h5_url";
    public static final String BRM_DATA_TYPE = "dataType";
    /**
     * BRM_CONFIG and BRM_DEBUG hold file names with an .ini extension rather than keys, and unlike
     * the neighbouring snake-case values they contain a dot.
     */
    public static final String BRM_CONFIG = "brm_config.ini";
    public static final String BRM_DEBUG = "brm_debug.ini";
    public static final String BRM_GAME_ACTIVITY = "brm_game_activity";
    public static final String BRM_ENVIRONMENT_TYPE = "brm_environment_type";
    public static final String BRM_LOGCAT_LEVEL = "brm_logcat_level";
    public static final String BRM_HIDE_PRIVATE_PROTOCOL = "brm_hide_private_protocol";

    /**
     * From here the values are camelCase, unlike the brm_ snake-case values above, so the BRM_
     * prefix on a constant's name does not tell which style its value has.
     */
    public static final String BRM_PAY_TIME = "payTime";
    public static final String BRM_PAY_TYPE = "payType";
    public static final String BRM_PAY_COUNT = "count";
    public static final String BRM_PAY_CALLBACK_URL = "payCallbackUrl";
    public static final String BRM_PAY_URL_PARA = "payUrlPara";
    public static final String BRM_CHANNEL_PAY_TOKEN = "payToken";
    public static final String BRM_UID = "uid";
    public static final String BRM_TOKEN = "token";
    public static final String BRM_OPEN_ID = "openId";
    public static final String BRM_SIGNATURE = "signature";
    public static final String BRM_ORDER_ID = "orderId";
    public static final String BRM_ORDER_INFO = "orderInfo";
    public static final String BRM_PRODUCT_ID = "productId";
    public static final String BRM_PRODUCT_NAME = "productName";
    public static final String BRM_PRODUCT_DESC = "productDesc";
    public static final String BRM_AMOUNT = "amount";
    public static final String BRM_BALANCE = "balance";
    public static final String BRM_CREATE_ACCOUNT_TIME = "creatAccountTime";
    public static final String BRM_SERVER_ID = "serverId";
    public static final String BRM_SERVER_NAME = "serverName";
    public static final String BRM_ROLE_LEVEL = "roleLevel";
    public static final String BRM_ROLE_ID = "roleId";
    public static final String BRM_ROLE_NAME = "roleName";
    public static final String BRM_ROLE_TYPE = "roleType";
    public static final String BRM_VIP_LEVEL = "vipLevel";
    public static final String BRM_BUY_NUM = "buyNum";
    public static final String BRM_AD_POS_ID = "adPosId";
    public static final String BRM_EXTRA_INFO = "extraInfo";
    public static final String BRM_PLAYER_ID = "playerId";
    public static final String BRM_ACTOR_ID = "actorId";
    public static final String BRM_SCENE_ID = "sceneId";
    public static final String BRM_LEVEL = "level";
    public static final String BRM_PLAYER_LEVEL = "playerLevel";
    public static final String BRM_PLAYER_SIGN_TS = "signTs";
    public static final String BRM_REAL_NAME_STATUS = "realNameStatus";
    public static final String BRM_AGE = "age";
    public static final String BRM_POLICE_GRADE = "policeGrade";
    public static final String BRM_THIEF_GRADE = "thiefGrade";
    public static final String BRM_FORUM_URL = "forumUrl";
    public static final String BRM_CHANNEL_PF = "pf";
    public static final String BRM_CHANNEL_PF_KEY = "pfKey";
    public static final String BRM_CHANNEL_PF_JSON = "pfJson";

    public static final String BRM_ERROR_CODE = "brmErrorCode";
    public static final String BRM_ERROR_MSG = "brmErrorMsg";
    public static final String BRM_GAME_INFO = "gameInfo";
    public static final String BRM_IS_SUPPORT = "isSupport";

    public static final String OPEN_URL = "openUrl";
    public static final String GALLERY_PATH = "galleryPath";
    /**
     * CROP_IMAGE_PATH has the value "imagePath", the same as SHARE_IMAGE_PATH further down, so
     * both name one key.
     */
    public static final String CROP_IMAGE_PATH = "imagePath";
    public static final String ON_OFF = "onOff";

    /**
     * EVENT_ID and the numbered PARAM_1 to PARAM_5 form a fixed set of five parameter slots; a
     * sixth would need a new constant.
     */
    public static final String EVENT_ID = "eventID";
    public static final String PARAM_1 = "param1";
    public static final String PARAM_2 = "param2";
    public static final String PARAM_3 = "param3";
    public static final String PARAM_4 = "param4";
    public static final String PARAM_5 = "param5";

    public static final String URL = "url";
    public static final String SIZE = "size";
    public static final String KEY_LAST_LOGIN_ROLE_ID = "lastLoginRoleId";

    public static final String BRM_MAP_TYPE = "mapType";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String ALTITUDE = "altitude";

    /**
     * PF_ID is "pfID" and PLATFORM_ID below is "platformId"; despite the similar names, these are
     * two different keys.
     */
    public static final String PF_ID = "pfID";

    /**
     * ERROR_ACTION is the only value in this group written in upper snake case, so any match
     * against it must use that exact case.
     */
    public static final String CALLBACK_MSG = "callbackMsg";
    public static final String ERROR_ACTION = "ERROR_ACTION";
    public static final String LIST = "list";
    public static final String MSG = "msg";
    public static final String MSG_ID = "msg_id";
    public static final String SERVER_CODE = "serverCode";
    /**
     * These values are identifiers rather than key words. The two object names both end in SdkMgr
     * and differ only by the HB prefix.
     */
    public static final String UNITY_METHOD_NAME = "HandlePlatformCallback";
    public static final String GAME_HB_OBJECT = "HBSdkMgr";
    public static final String GAME_OBJECT = "SdkMgr";

    public static final String TEXT = "text";
    public static final String TYPE = "type";

    /**
     * These are separate keys from BRM_ERROR_CODE and BRM_ERROR_MSG above ("sdkErrorCode" versus
     * "brmErrorCode"), so the two pairs never overwrite each other in one map.
     */
    public static final String SDK_ERROR_CODE = "sdkErrorCode";
    public static final String SDK_ERROR_MSG = "sdkErrorMsg";

    /**
     * LOGCAT_MESSAGE is "message" and the numbered ones append 1 to 4, giving five message keys in
     * all.
     */
    public static final String LOGCAT_MESSAGE = "message";
    public static final String LOGCAT_MESSAGE_1 = "message1";
    public static final String LOGCAT_MESSAGE_2 = "message2";
    public static final String LOGCAT_MESSAGE_3 = "message3";
    public static final String LOGCAT_MESSAGE_4 = "message4";

    public static final String LOGCAT_TAG = "tag";

    public static final String CHANNEL_TYPE = "channelType";
    public static final String PLATFORM_ID = "platformId";
    public static final String ENVIRONMENT_TYPE = "environmentType";
    /**
     * The TAG_ values are upper snake case ("CHANNEL_NAME", "PLATFORM_ID"), unlike the camelCase
     * CHANNEL_TYPE and PLATFORM_ID above, so PLATFORM_ID and TAG_PLATFORM_ID are distinct keys.
     */
    public static final String TAG_CHANNEL_NAME = "CHANNEL_NAME";
    public static final String TAG_PLATFORM_ID = "PLATFORM_ID";

    public static final String DEBUG_PSS = "debugPss";
    public static final String NETWORK_OPERATOR_NAME = "networkOperatorName";
    public static final String SIM_STATE = "simState";
    public static final String NETWORK_INTERFACE_NAME = "networkInterfaceName";
    public static final String BATTERY_LEVEL = "batteryLevel";
    public static final String TEMPERATURE = "temperature";
    public static final String APP_BACKGROUND_TIME = "appBackgroundTime";
    public static final String CPU_TIME_IN_STATE = "cpuTimeInState";
    public static final String HIGHEST_FREQUENCY_CPU_INDEX = "highestFrequencyCpuIndex";
    public static final String CPU_INDEX = "cpuIndex";

    /**
     * DEVICE_ID is "deviceID" with an upper-case ID, unlike ANDROID_ID's "androidId", so matching
     * either one needs its exact case.
     */
    public static final String PACKAGE_NAME = "packageName";
    public static final String DEVICE_ID = "deviceID";
    public static final String BRAND = "brand";
    public static final String IMEI = "imei";
    public static final String UUID = "uuid";
    public static final String ANDROID_ID = "androidId";
    public static final String VERSION_CODE = "versionCode";
    public static final String PROCESSOR_COUNT = "processorCount";
    public static final String APPLICATION_LABEL = "applicationLabel";
    public static final String API_LEVEL = "apiLevel";


    /**
     * This group mixes styles, and each value must be matched exactly. PERMISSIONS and
     * PERMISSION_RESULT are capitalised ("Permissions", "Result"), PERMISSION_KEY and EVENT_KEY
     * begin with a lowercase e, and the rest are camelCase.
     */
    public static final String PERMISSION_KEY = "ePermissionKey";
    public static final String PERMISSIONS = "Permissions";
    public static final String EVENT_KEY = "eSdkEventKey";
    public static final String PERMISSION_RESULT = "Result";
    public static final String PERMISSION_EXPIRE_TIME = "expireTime";
    public static final String PERMISSION_INFO = "permissionInfo";
    public static final String PERMISSION_NAME = "permissionName";

    public static final String FILE_PATH = "filePath";
    public static final String VIDEO_PATH = "videoPath";
    public static final String INTERNAL_FILE_PATH = "internalFilePath";
    public static final String BRM_VIBRATE = "vibrate";

    public static final String SHARE_APP_TYPE = "appType";
    public static final String SHARE_URL = "url";
    public static final String SHARE_TYPE = "shareType";

    /**
     * UPDATE_URL is also "url", so an update url and a share url cannot both be stored under these
     * keys in one map.
     */
    public static final String UPDATE_URL = "url";
    public static final String TARGET_SDK_VERSION = "targetSdkVersion";
    public static final String CONFIG_FILE_SIZE = "configFileSize";
    public static final String CONFIG_MD5 = "configMd5";

    /**
     * CRASH_KEY and CRASH_VALUE are the bare words "key" and "value", so they clash with any other
     * plain key and value pair held in the same map.
     */
    public static final String CRASH_USER_ID = "userId";
    public static final String CRASH_KEY = "key";
    public static final String CRASH_VALUE = "value";
    public static final String CRASH_LOG = "crashLog";

    public static final String SIGNATURE_MD5 = "signatureMd5";
    public static final String PRIVATE_PROTOCOL_VERSION = "protocolVersion";
    public static final String PRIVATE_PROTOCOL_UPDATE_FLAG = "isProtocolUpdate";
    public static final String PRIVATE_PROTOCOL_AGREE_FLAG = "isReaded";
    public static final String PRIVATE_SHOW_TIME = "privateShowTime";
    public static final String IS_PROXY_OR_VPN = "isProxyOrVpn";

    public static final String BRM_LOGIN_TYPE = "loginType";

    public static final String SHARE_PLATFORM_TYPE = "platformType";
    public static final String SHARE_TITLE = "title";
    public static final String SHARE_DESC = "desc";
    public static final String SHARE_IMAGE_PATH = "imagePath";
    public static final String SHARE_IMAGE_URL = "imageUrl";

    /**
     * CHEAT_LIST ("cheatList") and CHEAT_LIST_INFO ("cheat_list") differ only in word style and
     * are two separate keys.
     */
    public static final String CHEAT_LIST = "cheatList";
    public static final String CHEAT_LIST_INFO = "cheat_list";


    public static final String AD_PERSONALIZE = "adPersonalize";

    public static final String SECURE_FLAG = "secureFlag";
    public static final String SPLASH_SHOW_TIME = "splashShowTime";
    public static final String ENTER_INTRO_TIME = "enterIntroTime";
    public static final String INTRO_TIME = "introTime";
    public static final String INTRO_TOTAL_TIME = "introTotalTime";
    public static final String ENTER_UNITY_ACTIVITY_TIME = "enterUnityActivityTime";

    public static final String FRAME_RATE = "frameRate";
    public static final String ALIEN_SCREEN_EDGE_LENGTH = "alienScreenEdgeLength";
    /**
     * SCREEN_WIDTH and SCREEN_HEIGHT use the bare values "width" and "height", with no screen
     * prefix, so they clash with any other width or height key in the same map.
     */
    public static final String SCREEN_WIDTH = "width";
    public static final String SCREEN_HEIGHT = "height";

    /**
     * PAY_QQ_APP_ID and SHARE_QQ_APP_ID are distinct keys, so a pay id and a share id can be
     * stored side by side.
     */
    public static final String PAY_QQ_APP_ID = "payQQAppId";
    public static final String SHARE_QQ_APP_ID = "shareQQAppId";
    public static final String SHARE_WX_APP_ID = "shareWxAppId";
}
