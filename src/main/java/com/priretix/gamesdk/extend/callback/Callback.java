/*
 * Result listener carrying a status code, message and data string.
 */
package com.priretix.gamesdk.extend.callback;

public interface Callback {

    //调用结果回调
    void callback(int resultCode, String resultMsg, String resultData);
}
