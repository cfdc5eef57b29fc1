/*
 * Stand-in for the TapTap SDK's options (the real SDK is not served here): the values it is made with.
 */
package com.taptap.sdk.core;

public class TapTapSdkOptions {

    public final String clientId;
    public final String clientToken;
    public final int region;
    public boolean enableLog;

    public TapTapSdkOptions(String clientId, String clientToken, int region) {
        this.clientId = clientId;
        this.clientToken = clientToken;
        this.region = region;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }
}
