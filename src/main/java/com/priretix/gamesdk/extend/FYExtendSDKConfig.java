/*
 * Keeps process-wide SDK settings in static fields: the server and log base URLs, the cached game
 * and device ids, a token and the screen size. init measures the screen, stores the game id, fills
 * the device id and hands the context to the OAID and manifest helpers. setSdkDomain switches both
 * base URLs together by an environment name. The getters return cached values, and fill an empty
 * cache from storage or the device helper only when they are given a context. Because all of this
 * state is static, values set by init or setSdkDomain are seen by every later caller in the
 * process.
 */
package com.priretix.gamesdk.extend;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.priretix.gamesdk.config.SDKConfig;
import com.priretix.gamesdk.extend.util.IMEIUtil;
import com.priretix.gamesdk.extend.util.ManifestUtil;
import com.priretix.gamesdk.extend.util.OAIDUtil;
import com.priretix.gamesdk.extend.util.SPUtil;
import com.priretix.gamesdk.extend.util.StringUtils;

import java.io.File;

public class FYExtendSDKConfig {

    public static final String SDK_VERSION = "1.7.4";

    public static final String WEB_DOMAIN_DEV1 = "http://sdk.dev1.example";
    public static final String WEB_DOMAIN_DEV2 = "http://sdk.dev2.example";
    public static final String WEB_DOMAIN_DEV3 = "http://sdk.dev3.example";
    public static final String WEB_DOMAIN_DEV4 = "http://sdk.dev4.example";
    public static final String WEB_DOMAIN_DEV5 = "http://sdk.dev5.example";
    public static final String WEB_DOMAIN_DEV6 = "http://sdk.dev6.example";
    public static final String WEB_DOMAIN_BETA = "http://sdk.beta.example";
    public static final String WEB_DOMAIN_RC = "http://sdk.rc.example";
    public static final String WEB_DOMAIN_TEST = "http://sdk.test.example";
    public static final String WEB_DOMAIN_SANDBOX = "http://sdk.sandbox.example";
    public static final String WEB_DOMAIN_RELEASE = "https://sdk.example";
    /**
     * WEB_DOMAIN and LOG_DOMAIN start at the release URLs and change only through setSdkDomain,
     * which always sets both from the same environment.
     */
    public static String WEB_DOMAIN = FYExtendSDKConfig.WEB_DOMAIN_RELEASE;

    public static final String LOG_DOMAIN_DEV1 = "http://log.dev1.example";
    public static final String LOG_DOMAIN_DEV2 = "http://log.dev2.example";
    public static final String LOG_DOMAIN_DEV3 = "http://log.dev3.example";
    public static final String LOG_DOMAIN_DEV4 = "http://log.dev4.example";
    public static final String LOG_DOMAIN_DEV5 = "http://log.dev5.example";
    public static final String LOG_DOMAIN_DEV6 = "http://log.dev6.example";
    public static final String LOG_DOMAIN_BETA = "http://log.beta.example";
    public static final String LOG_DOMAIN_RC = "http://log.rc.example";
    public static final String LOG_DOMAIN_TEST = "http://log.test.example";
    public static final String LOG_DOMAIN_SANDBOX = "http://log.sandbox.example";
    public static final String LOG_DOMAIN_RELEASE = "https://log.example";
    public static String LOG_DOMAIN = FYExtendSDKConfig.LOG_DOMAIN_RELEASE;

    public static final boolean sendReportWhenCrash = true;

    /**
     * These start empty and are filled by init, the setters and the lazy getters; TOKEN is read by
     * addToken2Url but is not assigned anywhere in this class.
     */
    public static String GAME_ID = "";
    public static String DEVICE_ID = "";
    public static String PHONE_MAC = "";
    public static String TOKEN = "";
    public static boolean showDebugLog = false;
    public static String FZ_USER_ID = "";

    /**
     * 200x200 is only the value before init runs; init overwrites both fields with the measured
     * pixel size.
     */
    public static int screenW = 200;
    public static int screenH = 200;
    public static String AppScreenOrientation = "landscape";

    // record user game total time
    public static final String KEY_USER_GAME_TIME = "FYG_KEY_USER_GAME_TIME";
    public static final String KEY_WX_APP_ID = "FYG_WX_APP_ID";

    public static final String KEY_SHANYAN_APP_ID = "KEY_SHANYAN_APP_ID";
    public static final String KEY_SHANYAN_APP_KEY = "KEY_SHANYAN_APP_KEY";

    public static final String KEY_CHANNEL_CODE = "FYG_CHANNEL_CODE";
    public static final String KEY_CHANNEL_CODE2 = "FYG_CHANNEL_CODE2";
    public static final String KEY_OTHER_GAME_ID = "FYG_OTHER_GAME_ID";
    public static final String KEY_OTHER_GAME_KEY = "FYG_OTHER_GAME_KEY";

    public static final String KEY_FYG_ONLINE_DATA = "KEY_FYG_ONLINE_DATA";

    /**
     * Resolved once, when the class loads, these point at the shared Documents and Pictures
     * folders on external storage.
     */
    public static final File FILE_SHARE_USER = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
    public static final String FYG_SDK = "FYG_SDK";
    public static final File FILE_IMAGES_FILES = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    public static final String KEY_SDK_CONFIGS_JSON = "fyg_sdk_configs_json";

    /**
     * A null context makes init return at once, leaving the screen size, ids and orientation
     * unchanged.
     */
    public static void init(Context context, String gameId, String AppScreenOrientation) {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // On tall screens the real display size replaces the display metrics, which can leave out
        // system bars; a 1080x2340 panel is stored as 1080x2340 rather than a smaller metric
        // height.
        boolean allScreen = FYExtendSDKConfig.isAllScreenDevice(context);
        if (allScreen) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        }

        FYExtendSDKConfig.screenW = screenWidth;
        FYExtendSDKConfig.screenH = screenHeight;
        // setGAMEID ignores an empty id, so calling init with no game id keeps the id saved by an
        // earlier run, which getGAMEID(context) then reloads.
        FYExtendSDKConfig.setGAMEID(context, gameId);

        OAIDUtil.getOaid(context);

        // DEVICE_ID is assigned directly here, so the getDeviceId(context) call below repeats the
        // lookup only if isNull reports this value empty.
        FYExtendSDKConfig.DEVICE_ID = IMEIUtil.getDeviceIdAndroidId(context);
        FYExtendSDKConfig.AppScreenOrientation = AppScreenOrientation;
        FYExtendSDKConfig.getDeviceId(context);
        FYExtendSDKConfig.getGAMEID(context);
        ManifestUtil.init(context);
    }

    /**
     * Each test is written constant.equals(domain), so a null or unknown name, and "release"
     * itself, all fall through to the release URLs; "beta" sets both fields to the beta hosts.
     */
    public static void setSdkDomain(String domain) {
        if (DOMAIN_DEV1.equals(domain)) {
            WEB_DOMAIN = WEB_DOMAIN_DEV1;
            LOG_DOMAIN = LOG_DOMAIN_DEV1;
        } else if (DOMAIN_DEV2.equals(domain)) {
            WEB_DOMAIN = WEB_DOMAIN_DEV2;
            LOG_DOMAIN = LOG_DOMAIN_DEV2;
        } else if (DOMAIN_DEV3.equals(domain)) {
            WEB_DOMAIN = WEB_DOMAIN_DEV3;
            LOG_DOMAIN = LOG_DOMAIN_DEV3;
        } else if (DOMAIN_DEV4.equals(domain)) {
            WEB_DOMAIN = WEB_DOMAIN_DEV4;
            LOG_DOMAIN = LOG_DOMAIN_DEV4;
        } else if (DOMAIN_DEV5.equals(domain)) {
            WEB_DOMAIN = WEB_DOMAIN_DEV5;
            LOG_DOMAIN = LOG_DOMAIN_DEV5;
        } else if (DOMAIN_DEV6.equals(domain)) {
            WEB_DOMAIN = WEB_DOMAIN_DEV6;
            LOG_DOMAIN = LOG_DOMAIN_DEV6;
        } else if (DOMAIN_BETA.equals(domain)) {
            WEB_DOMAIN = WEB_DOMAIN_BETA;
            LOG_DOMAIN = LOG_DOMAIN_BETA;
        } else if (DOMAIN_RC.equals(domain)) {
            WEB_DOMAIN = WEB_DOMAIN_RC;
            LOG_DOMAIN = LOG_DOMAIN_RC;
        } else if (DOMAIN_TEST.equals(domain)) {
            WEB_DOMAIN = WEB_DOMAIN_TEST;
            LOG_DOMAIN = LOG_DOMAIN_TEST;
        }else if (DOMAIN_SANDBOX.equals(domain)) {
            WEB_DOMAIN = WEB_DOMAIN_SANDBOX;
            LOG_DOMAIN = LOG_DOMAIN_SANDBOX;
        } else {
            //线上
            WEB_DOMAIN = WEB_DOMAIN_RELEASE;
            LOG_DOMAIN = LOG_DOMAIN_RELEASE;
        }
    }

    /**
     * Returns "" for a null context; otherwise it fills DEVICE_ID from the device helper when the
     * cache is empty and returns the cached value.
     */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        } else {
            if (StringUtils.isNull(DEVICE_ID)) {
                DEVICE_ID = IMEIUtil.getDeviceIdAndroidId(context);
            }

            return DEVICE_ID;
        }
    }

    /**
     * Never looks anything up: until init or getDeviceId(context) has filled the cache, this
     * returns "".
     */
    public static String getDeviceId() {
        if (StringUtils.isNull(DEVICE_ID)) {
            return "";
        } else {
            return DEVICE_ID;
        }
    }

    public static String getGAMEID() {
        return getGAMEID(null);
    }

    /**
     * Without a context, only the in-memory GAME_ID is returned, and it may be empty before init.
     * With a context, an empty cache is loaded from preferences under KEY_SDK_GAMEID, with "" as
     * the default.
     */
    public static String getGAMEID(Context context) {
        if(context == null) {
            return GAME_ID;
        }
        if (StringUtils.isNull(GAME_ID)) {
            GAME_ID = SPUtil.getSP(context, SDKConfig.KEY_SDK_GAMEID, "");
        }

        return GAME_ID;
    }

    /**
     * Writes both the memory cache and the preferences, and does nothing when the id is empty or
     * the context is null.
     */
    public static void setGAMEID(Context context, String gameId) {
        if (!StringUtils.isNull(gameId) && context != null) {
            GAME_ID = gameId;
            SPUtil.setSP(context, SDKConfig.KEY_SDK_GAMEID, gameId);
        }
    }

    /**
     * The shorter side is always taken as the width, so the result does not depend on orientation.
     * For 1080x2340 the ratio is about 2.17, giving true; for 1080x1920 it is about 1.78, giving
     * false. Below API 21, or when there is no window manager, the result is false.
     */
    public static boolean isAllScreenDevice(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // 低于 API 21的，都不会是全面屏。。。。
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if(windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            float width, height;
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            if (height / width >= 1.97f) {
                return true;
            }
        }
        return false;
    }

    public static final String DOMAIN_DEV1 = "dev1";
    public static final String DOMAIN_DEV2 = "dev2";
    public static final String DOMAIN_DEV3 = "dev3";
    public static final String DOMAIN_DEV4 = "dev4";
    public static final String DOMAIN_DEV5 = "dev5";
    public static final String DOMAIN_DEV6 = "dev6";
    public static final String DOMAIN_BETA = "beta";
    public static final String DOMAIN_RC = "rc";
    public static final String DOMAIN_TEST = "test";
    public static final String DOMAIN_SANDBOX = "sandbox";
    public static final String DOMAIN_RELEASE = "release";

    public static String addToken2Url(String url) {
        if (StringUtils.isNull(TOKEN)
                || StringUtils.isNull(url)
                || url.indexOf("token") >= 0) {
            return "";
        } else if (url.indexOf("?") < 0) {
            return url + "?token=" + TOKEN;
        } else {
            return url + "&token=" + TOKEN;
        }
    }
}
