/*
 * Builds one flat JSON object of device and app facts: the SDK's device id, the OAID, the build's
 * model, brand, release and API level, the app's version code and channel, the game id and the SDK
 * version.
 */
package com.priretix.gamesdk.extend.util;

import android.content.Context;
import android.os.Build;

import com.priretix.gamesdk.extend.FYExtendSDKConfig;

import org.json.JSONObject;

public class PhoneUtils {

    public static int getPhoneAndroidSDK() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * What the SDK holds of the device and the app, as JSON text for the web pages; "" if it can't
     * be built.
     */
    public static String getPhoneInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            json.put("device_id", FYExtendSDKConfig.getDeviceId(context));
            // The first call reads and keeps the OAID, giving "" where the device offers none;
            // later calls reuse the kept value.
            json.put("oaid", OAIDUtil.getOaid(context));
            json.put("model", Build.MODEL);
            json.put("brand", Build.BRAND);
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("sdk_int", getPhoneAndroidSDK());
            json.put("version_code", ManifestUtil.getApkVersionCode(context));
            json.put("channel", ManifestUtil.getChannelCode());
            json.put("game_id", FYExtendSDKConfig.getGAMEID(context));
            json.put("sdk_version", FYExtendSDKConfig.SDK_VERSION);
            return json.toString();
        } catch (Exception e) {
            // A put or getter that throws is logged, and the caller gets "" instead of partial
            // JSON.
            LogDebugger.exception(e);
        }
        return "";
    }
}
