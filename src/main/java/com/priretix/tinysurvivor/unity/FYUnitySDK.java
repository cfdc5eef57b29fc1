/*
 * Static bridge methods that call the FYExtendSDK singleton with UnityPlayer.currentActivity and
 * return results to the game. Each asynchronous result goes through FYUnitySdkCallBack.callback as
 * a type tag plus code, message and data. Role info gets no reply. Logout and
 * doConsumeOwnedPurchase never reach the SDK and answer at once with fixed values.
 */
package com.priretix.tinysurvivor.unity;

import com.priretix.gamesdk.extend.callback.Callback;
import com.priretix.gamesdk.extend.callback.InitCallback;
import com.priretix.gamesdk.extend.callback.LoginCallback;
import com.priretix.gamesdk.extend.callback.PayCallback;
import com.priretix.tinysurvivor.FYExtendSDK;
import com.unity3d.player.UnityPlayer;

public class FYUnitySDK {

    /**
     * 游戏注册到平台
     *
     * @param fyGameId
     * @param screenOrientation
     */
    public static void registerGame(String fyGameId, String screenOrientation) {
        // UnityPlayer.currentActivity has to be set by the time this runs. The two init outcomes
        // become code 0 or -1, with empty msg and data.
        FYExtendSDK.getInstance().registerGame(UnityPlayer.currentActivity, fyGameId, screenOrientation, new InitCallback() {
            @Override
            public void onSuccess() {
                FYUnitySdkCallBack.callback(FYUnitySdkCallBack.CALLBACKTYPE_INIT, 0, "", "");
            }

            @Override
            public void onFailed() {
                FYUnitySdkCallBack.callback(FYUnitySdkCallBack.CALLBACKTYPE_INIT, -1, "", "");
            }
        });
    }


    public static void showLoginView() {
        // Code, message and data from the SDK are passed through untouched under the "login" type.
        FYExtendSDK.getInstance().showLoginView(UnityPlayer.currentActivity, new LoginCallback() {
            @Override
            public void callback(int code, String msg, String data) {
                /**
                 * 添加sdk登录回调
                 */
                FYUnitySdkCallBack.callback(FYUnitySdkCallBack.CALLBACKTYPE_LOGIN, code, msg, data);
            }
        });
    }

    public static void setRoleInfo(String roleId, String roleName, String roleLevel, String roleCombat, String roleVipLevel, String powerValue) {
        // No callback is registered, so the game gets no confirmation that the role info was
        // accepted.
        FYExtendSDK.getInstance().setRoleInfo(UnityPlayer.currentActivity, roleId, roleName, roleLevel, roleCombat, roleVipLevel, powerValue);
    }

    public static void showPayView(String payInfo,String payType) {
        // payInfo and payType go to the SDK as given. The SDK's finish code, message and data come
        // back under the "pay" type.
        FYExtendSDK.getInstance().showPayView(UnityPlayer.currentActivity, payInfo,payType, new PayCallback() {
            @Override
            public void onPayFinish(int code, String msg, String data) {
                /**
                 * 添加sdk支付回调
                 */
                FYUnitySdkCallBack.callback(FYUnitySdkCallBack.CALLBACKTYPE_PAY, code, msg, data);
            }
        });
    }


    /**
     * No SDK call is made here. Unity receives a "logout" with code 0 straight away.
     */
    public static void Logout()
    {
        // 回调给Unity客户端,切换账号流程通过
        FYUnitySdkCallBack.callback(FYUnitySdkCallBack.CALLBACKTYPE_LOGOUT, 0,"", "");
    }
    /**
     * This uses the "pay" type with code -1, the same shape as a failed payment. The game's pay
     * handler can only tell it apart by the message text.
     */
    public static void doConsumeOwnedPurchase()
    {
        // 回调给Unity客户端,没有未支付订单
        FYUnitySdkCallBack.callback(FYUnitySdkCallBack.CALLBACKTYPE_PAY, -1, "没有未支付订单", "");
    }

    public static void showRewardedVideoAd(){
         // Ad results are forwarded unchanged under the "showAd" type.
         FYExtendSDK.getInstance().showRewardedVideoAd(UnityPlayer.currentActivity, new Callback() {
            @Override
            public void callback(int code, String msg, String data) {
                FYUnitySdkCallBack.callback(FYUnitySdkCallBack.CALLBACKTYPE_SHOWAD, code, msg, data);
            }
        });
    }
}
