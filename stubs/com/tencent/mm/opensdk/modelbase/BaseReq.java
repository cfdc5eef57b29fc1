/*
 * Stand-in for WeChat's open SDK request (billing is not part of this project).
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
