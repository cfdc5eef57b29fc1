/*
 * Stand-in for the TapTap SDK's entry (the real SDK is not served here): it keeps the options that
 * the sign-in stand-in works with.
 */
package com.taptap.sdk.core;

import android.content.Context;

public class TapTapSdk {

    private static TapTapSdkOptions options;

    public static void init(Context context, TapTapSdkOptions sdkOptions) {
        options = sdkOptions;
    }

    /**
     * The options of the last init, or null before it.
     */
    public static TapTapSdkOptions getOptions() {
        return options;
    }
}
