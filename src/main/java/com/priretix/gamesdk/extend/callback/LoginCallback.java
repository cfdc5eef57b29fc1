/*
 * Login result listener receiving a status code, message and data string.
 */
package com.priretix.gamesdk.extend.callback;

public interface LoginCallback {

    //登录结果回调
    void callback(int resultCode, String resultMsg, String resultData);
}
