/*
 * Stand-in for TapTap compliance (the anti-addiction service is not part of this project): every
 * player that starts up may play, which the service tells with code 500.
 */
package com.taptap.sdk.compilance;

import android.app.Activity;

import java.util.HashMap;

public class TapTapCompliance {

    public static final int MAY_PLAY = 500;

    private static TapTapComplianceCallback callback;

    public static void registerComplianceCallback(TapTapComplianceCallback complianceCallback) {
        callback = complianceCallback;
    }

    public static void startup(Activity activity, String userIdentifier) {
        if (callback != null) {
            callback.onComplianceResult(MAY_PLAY, new HashMap<String, Object>());
        }
    }
}
