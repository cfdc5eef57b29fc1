package com.priretix.gamesdk.extend.callback;

/**
 * Result codes: zero means success and every other code is negative.
 */
public interface CallbackConstant {

    //成功
    int SUCCESS = 0;
    //失败
    int FAIL = -1;
    //未开启渠道客户端
    int UNINSTALL = -101;
    //异常
    int ERROR = -102;
    //登录token失效
    int ERROR_TOKEN_EXPIRED = -103;
    int FAIL_MSG = -200;
    //取消
    int CANCEL = -100;
}
