package com.priretix.gamesdk.extend.util;

import android.app.Application;
import android.content.Context;

/**
 * The device's OAID, read once and kept. Devices that offer one expose it through the system's
 * identifier provider; elsewhere it is "".
 */
public class OAIDUtil {

    private static String oaid;

    public static void init(Application application) {
        getOaid(application);
    }

    public static synchronized String getOaid(Context context) {
        if (oaid == null) {
            oaid = "";
            try {
                Class<?> provider = Class.forName("com.android.id.impl.IdProviderImpl");
                Object value = provider.getMethod("getOAID", Context.class)
                        .invoke(provider.getDeclaredConstructor().newInstance(), context.getApplicationContext());
                if (value != null) {
                    oaid = value.toString();
                }
            } catch (Throwable e) {
                LogDebugger.println("OAID not offered: " + e);
            }
        }
        return oaid;
    }

    /**
     * What an earlier read found, or "" before any.
     */
    public static String getOaid() {
        return oaid == null ? "" : oaid;
    }
}
