/*
 * Payment completion listener receiving a status code, message and data string.
 */
package com.priretix.gamesdk.extend.callback;

public interface PayCallback {

    //支付结果回调
    void onPayFinish(int resultCode, String resultMsg, String resultData);
}
