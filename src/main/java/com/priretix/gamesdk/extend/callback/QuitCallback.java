/*
 * Exit listener with separate methods for quitting and for cancelling.
 */
package com.priretix.gamesdk.extend.callback;

public interface QuitCallback {

    public void onQuit();

    public void onCancel();
}
