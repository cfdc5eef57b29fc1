/*
 * Stand-in for the TapTap ad SDK's entry (the ad service is not part of this project): it keeps the
 * configuration that ads are loaded with.
 */
package com.tapsdk.tapad;

import android.content.Context;

public class TapAdSdk {

    static TapAdConfig config;

    public static void init(Context context, TapAdConfig adConfig) {
        config = adConfig;
    }
}
