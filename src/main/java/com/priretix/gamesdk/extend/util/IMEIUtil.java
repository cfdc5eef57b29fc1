/*
 * Reads device identifiers (IMEI, Android ID, SIM serial) and combines them into client and device
 * IDs. IMEI and Android ID are cached in static fields after the first successful lookup, so
 * initImei must run before the no-argument getImei returns anything but "". getDeviceIdAndroidId
 * stores its combined ID in shared preferences, so it stays fixed across launches.
 */
package com.priretix.gamesdk.extend.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Random;

public class IMEIUtil {
    private static String imei;
    private static String android_id;

    public static String getImei(Context context) {
        if (imei != null) {
            return imei;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context
            .getSystemService(Context.TELEPHONY_SERVICE);
            // A null result leaves the cache empty, so the next call tries again; an exception
            // returns "" and caches nothing.
            imei = tm.getDeviceId();
        } catch (Exception e) {
            LogDebugger.exception(e);
            return "";
        }
        return imei;
    }

    public static void initImei(Context context) {
        getImei(context);
    }

    public static String getImei() {
        if (imei == null) {
            return "";
        } else {
            return imei;
        }
    }

    public static String getAndroidId(Context context) {
        if (android_id != null) {
            return android_id;
        }
        try {
            // String concatenation turns a null Android ID into the text "null", which is then
            // cached.
            android_id = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogDebugger.exception(e);
            return "";
        }
        return android_id;
    }

    /**
     * Joins IMEI, Android ID and a time-seeded random number below 1000000, then keeps at most 22
     * characters. With a 15-digit IMEI and a 16-character Android ID, the first 31 characters
     * already pass 22, so the random part is cut off.
     */
    public static String creatPushClientId(Context context) {
        String id = getImei(context) + getAndroidId(context);
        Random random = new Random(System.currentTimeMillis());
        id += random.nextInt(1000000);
        return id.substring(0, Math.min(22, id.length()));
    }

    /**
     * Returns "" when the SIM serial is null or the lookup throws.
     */
    public static String getSimId(Context context) {
        String simid = "";
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String s = tm.getSimSerialNumber();
            if (s != null) {
                simid = s;
            }
        } catch (Exception ex) {
            LogDebugger.exception(ex);
        }
        return simid;
    }

    /**
     * The first call saves "imei-androidId" under FZ_KEY_DEVICE_ID; later calls return that saved
     * value even if the identifiers change.
     */
    public static String getDeviceIdAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String deviceId = SPUtil.getSP(context, "FZ_KEY_DEVICE_ID", "");
        if (StringUtils.isNull(deviceId)) {
            String imei = getImei(context);
            String android_id = getAndroidId(context);
            deviceId = imei + "-" + android_id;
            SPUtil.setSP(context, "FZ_KEY_DEVICE_ID", "" + deviceId);
        }
        return deviceId;
    }
}
