/*
 * Reads version and channel data from the app's manifest and keeps them in static fields for
 * callers without a Context. init fills the channel, saved to preferences under FYG_CHANNEL_CODE,
 * and the version code; getChannelCode prefers a second channel code over the first and falls back
 * to "ca001".
 */
package com.priretix.gamesdk.extend.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ManifestUtil {
    private static String versionCode;
    private static String channelCode;
    private static String channelCode2;

    /**
     * Does nothing for a null Context, so the cached values stay unset.
     */
    public static void init(Context context) {
        LogDebugger.println("initMarketCode1 " + (context == null));
        if (context == null) {
            return;
        }
        initChannel(context);
        initVersionCode(context);
    }

    public static void initChannel(Context context) {
        // The FYG_CHANNEL_CODE meta-data value, or "ca001" when it is absent or empty, is also
        // saved so that getChannelCode(Context) can reload it later.
        channelCode = getMetaData(context, "FYG_CHANNEL_CODE");
        if (StringUtils.isNull(channelCode)) {
            channelCode = "ca001";
        }
        SPUtil.setSP(context, "FYG_CHANNEL_CODE", "" + channelCode);
    }

    public static String initVersionCode(Context context) {
        // Once set, the cached value is returned without another package lookup.
        if (!StringUtils.isNull(versionCode)) {
            return versionCode;
        }
        // A failed package lookup gives 0 here, so the cached text becomes "0".
        versionCode = "" + ManifestUtil.getApkVersionCode(context);
        if (versionCode == null) {
            return "";
        }
        return versionCode;
    }

    public static void setChannelCode2(String code) {
        channelCode2 = code;
    }

    public static void setChannelCode(String code) {
        channelCode = code;
    }

    /**
     * A non-empty channelCode2 always wins; otherwise an empty channelCode is replaced by "ca001"
     * and kept.
     */
    public static String getChannelCode() {
        if (!StringUtils.isNull(channelCode2)) {
            return channelCode2;
        }
        if (StringUtils.isNull(channelCode)) {
            channelCode = "ca001";
        }
        return channelCode;
    }

    /**
     * Reloads both codes from preferences, overwriting any values set through the setters, then
     * applies the same preference order.
     */
    public static String getChannelCode(Context context) {
        channelCode2 = SPUtil.getSP(context, "FYG_CHANNEL_CODE2", "");
        channelCode = SPUtil.getSP(context, "FYG_CHANNEL_CODE", "");
        return getChannelCode();
    }

    /**
     * Returns "" until initVersionCode has run.
     */
    public static String getVersionCode() {
        if (versionCode == null) {
            return "";
        }
        return versionCode;
    }

    public static String getApkVersionName(Context context) {
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return pinfo.versionName;
        } catch (Exception e) {
        }
        return null;
    }

    public static int getApkVersionCode(Context context) {
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return pinfo.versionCode;
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Returns null when the key is absent, or when the app has no meta-data or the lookup fails
     * and the exception is caught.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String value = applicationInfo.metaData.getString(key);
            if (value != null) {
                return value;
            }
        } catch (Exception e) {
        }
        return null;
    }

}
