/*
 * Stand-in for WeChat's open SDK response (billing is not part of this project).
 */
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {

    public static final int ERR_USER_CANCEL = -2;

    public int errCode;
    public String errStr;
}
