/*
 * Reads and writes String, boolean and int values by key in one private preferences file, which
 * getPreferences opens by name on every call. Each getter returns defValue when the key is absent.
 * Each setter uses apply, which updates the in-memory values at once and writes to disk in the
 * background.
 */
package com.priretix.gamesdk.extend.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.priretix.gamesdk.extend.FYExtendSDKConfig;

/**
 * The SDK's values, all kept in one SharedPreferences file named FYExtendSDKConfig.FYG_SDK.
 */
public class SPUtil {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FYExtendSDKConfig.FYG_SDK, Context.MODE_PRIVATE);
    }

    public static String getSP(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static boolean getSP(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    /**
     * The overload is chosen by defValue's type; reading a key that was stored as another type
     * throws ClassCastException.
     */
    public static int getSP(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void setSP(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void setSP(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setSP(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }
}
