/*
 * Holds shared string constants (storage keys, action suffixes, pay type names, a broadcast name
 * and a separator) and has no logic of its own. Of these, only KEY_SDK_GAMEID is used by the code
 * shown, as the key under which FYExtendSDKConfig saves and reloads the game id. Changing any
 * value changes the key or name other code must use to find data stored under the old one.
 */
package com.priretix.gamesdk.config;

public class SDKConfig {
    public static final String KEY_IS_AUTO_LOGIN = "KEY_IS_AUTO_LOGIN";

    public static final String SHARE_ACCOUNT_FILENAME = "account";

    /**
     * Both values begin with a dot, so they are not complete action strings on their own.
     */
    public static final String ACTION_WXPAY = ".action.ACTION_WXPAY";
    public static final String ACTION_WXSHARE = ".action.ACTION_WXSHARE";

    public static final String KEY_ACTIVATED = "KEY_ACTIVATED";
    public static final String KEY_C2C_ISTUI = "KEY_C2C_ISTUI";
    public static final String KEY_SWITCH_FLAG = "KEY_SWITCH_FLAG";

    /**
     * setGAMEID writes this key and getGAMEID(Context) reads it, so a game id saved under one
     * value is not found after the value changes.
     */
    public static final String KEY_SDK_APPID = "KEY_SDK_APPID";
    public static final String KEY_SDK_GAMEID = "KEY_SDK_GAMEID";

    // user info
    public static final String KEY_USER_TOKEN = "KEY_USER_TOKEN";
    public static final String KEY_USER_DIGITAL = "KEY_USER_DIGITAL";
    public static final String KEY_USER_NAME = "KEY_USER_NAME";
    public static final String KEY_USER_FACE = "KEY_USER_FACE";
    public static final String KEY_USER_IS_AUTH = "KEY_USER_IS_AUTH";
    public static final String KEY_USER_IS_KID = "KEY_USER_IS_KID";
    public static final String KEY_USER_AG_ID = "KEY_USER_AG_ID";
    public static final String KEY_USER_GAME_ACODE_NEED = "KEY_USER_GAME_ACODE_NEED";
    public static final String KEY_USER_AUTOKEY = "KEY_USER_AUTOKEY";
    public static final String KEY_USER_ACC_TYPE = "KEY_USER_ACC_TYPE";
    public static final String KEY_USER_PHONE = "KEY_USER_PHONE";
    public static final String KEY_USER_ACCOUNT = "KEY_USER_ACCOUNT";
    public static final String KEY_USER_LAST_ACCOUNT = "KEY_USER_LAST_ACCOUNT";
    public static final String KEY_USER_USER_GAME_ID = "KEY_USER_USER_GAME_ID";

    // download apk info
    public static final String SP_KEY_DOWN_TOKEN = "SP_KEY_DOWN_TOKEN";
    public static final String SP_KEY_DOWN_URL = "SP_KEY_DOWN_URL";

    // pay type
    public static final String PAY_TYPE_ALI = "alipay";
    public static final String PAY_TYPE_WX = "wxpay";
    public static final String PAY_TYPE_UN = "union";
    public static final String PAY_TYPE_PAYPAL = "paypal";
    public static final String PAY_TYPE_WX_WAP = "weixin_wap";

    public static final String BROADCAST_UPDATE_UI = "fyg_BROADCAST_UPDATE_UI";
    public static final String KEY_APK_MODIFIED_TIME = "fyg_apk_mtime";
    /**
     * The separator is three characters, so any split on it must treat the whole sequence as one
     * delimiter.
     */
    public static final String FILE_SEPARATOR = "###";

    public static final String KEY_GAME_AREA = "fyg_game_area";
}
