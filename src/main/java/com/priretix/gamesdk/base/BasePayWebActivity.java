/*
 * Web payment screen on top of BaseWebActivity. The page's JavaScript calls doPaySuccess,
 * doPayFailed or closeWeb. Each wraps its arguments in a PayResultModel and posts it with
 * sendMessage for onHandleMessage. onHandleMessage reports to the static PayCallback, using
 * orderData when the page gave no data, and then finishes the activity.
 */
package com.priretix.gamesdk.base;

import android.content.Intent;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.priretix.gamesdk.extend.callback.PayCallback;
import com.priretix.gamesdk.extend.util.StringUtils;

public class BasePayWebActivity extends BaseWebActivity {

    public String orderData = "";
    /**
     * Message codes for the two payment outcomes.
     */
    final int MSG_PAY_S = 21001;
    final int MSG_PAY_F = 21002;
    /**
     * Static, so one callback is shared by every instance. It must be set through setPayCallback
     * before the page reports, and it stays referenced after the activity finishes.
     */
    public static PayCallback mPayCallback;

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_PAY_S:
                if (mPayCallback != null) {
                    // Without a result object, the callback gets code -1, an empty message and
                    // orderData. pr.code is converted with -1 given as the fallback, so "0"
                    // becomes 0.
                    int payCode = -1;
                    String payMsg = "";
                    String payData = "";
                    if (msg.obj != null) {
                        PayResultModel pr = (PayResultModel) msg.obj;
                        payCode = StringUtils.str2Int(pr.code, -1);
                        payMsg = pr.msg;
                        payData = pr.data;
                    }
                    if (StringUtils.isNull(payData)) {
                        payData = orderData;
                    }
                    mPayCallback.onPayFinish(payCode, payMsg, payData);
                }
                // The activity finishes even when no callback is set.
                finish();
                break;
            case MSG_PAY_F:
                if (mPayCallback != null) {
                    int payCode = -1;
                    String payMsg = "";
                    String payData = "";
                    if (msg.obj != null) {
                        PayResultModel pr = (PayResultModel) msg.obj;
                        payCode = StringUtils.str2Int(pr.code, -1);
                        payMsg = pr.msg;
                        payData = pr.data;
                    }
                    if (StringUtils.isNull(payData)) {
                        payData = orderData;
                    }
                    mPayCallback.onPayFinish(payCode, payMsg, payData);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void initData() {
        super.initData();
    }

    public static void setPayCallback(PayCallback payCallback) {
        mPayCallback = payCallback;
    }

    /**
     * Inner class, so each instance keeps a reference to the activity that created it.
     */
    public class PayResultModel {
        String code = "";
        String msg = "";
        String data = "";

        public PayResultModel(String code, String msg, String data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /**
     * JavaScript interface methods run on a WebView background thread, so these only post a
     * message and the handling happens on the handler's thread.
     */
    @JavascriptInterface
    public void doPaySuccess(String payCode, String payMsg, String payData) {
        sendMessage(MSG_PAY_S, new PayResultModel(payCode, payMsg, payData));
    }

    @JavascriptInterface
    public void doPayFailed(String payCode, String payMsg, String payData) {
        sendMessage(MSG_PAY_F, new PayResultModel(payCode, payMsg, payData));
    }

    @Override
    @JavascriptInterface
    public void closeWeb() {
        // Closing the page counts as a failure: code "-1" (which becomes -1), the localized cancel
        // text and orderData.
        sendMessage(MSG_PAY_F, new PayResultModel("-1", getString(getStringId("fyg_string_pay_fail_cancel")), orderData));
    }
}
