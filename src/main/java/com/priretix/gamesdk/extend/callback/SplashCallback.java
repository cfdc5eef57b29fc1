/*
 * Splash outcome listener with separate success and failure methods.
 */
package com.priretix.gamesdk.extend.callback;

public interface SplashCallback {

    void onSuccess();

    void onFailed();
}
