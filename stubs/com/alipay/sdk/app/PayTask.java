/*
 * Stand-in for Alipay's pay task (billing is not part of this project): it never pays. An empty
 * order is refused (4000); any other is left unpaid, as when the payer backs out (6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        boolean empty = orderInfo == null || orderInfo.isEmpty();
        result.put("resultStatus", empty ? "4000" : "6001");
        result.put("result", "");
        result.put("memo", empty ? "订单参数错误" : "用户中途取消");
        return result;
    }
}
