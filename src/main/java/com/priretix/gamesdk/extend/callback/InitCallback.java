/*
 * Initialisation outcome listener with separate success and failure methods.
 */
package com.priretix.gamesdk.extend.callback;

public interface InitCallback {

    void onSuccess();

    void onFailed();
}
