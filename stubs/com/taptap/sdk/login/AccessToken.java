/*
 * Stand-in for a TapTap sign-in token (the real SDK is not served here): its text is the token.
 */
package com.taptap.sdk.login;

public class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return token;
    }
}
