/*
 * Stand-in for a signed-in TapTap account (the real SDK is not served here).
 */
package com.taptap.sdk.login;

public class TapTapAccount {

    private final String openId;
    private final AccessToken accessToken;

    public TapTapAccount(String openId, AccessToken accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
