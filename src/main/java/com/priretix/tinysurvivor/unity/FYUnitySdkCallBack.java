/*
 * Turns SDK results into JSON text and delivers it to the Unity side through
 * UnityPlayer.UnitySendMessage. The message always targets the game object ChannelHelper and its
 * OnFYSdkCallback method. callback(type, code, msg, data) wraps the fields in a JSON object, while
 * callback(msg) sends a string as is.
 */
package com.priretix.tinysurvivor.unity;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class FYUnitySdkCallBack {
	private static final String TAG = "Unity3DCallback";

	// 发送给Unity的方法名
	public static final String ONFYSDKCALLBACK = "OnFYSdkCallback";
	public static final String CALLBACKTYPE_INIT = "init";
	public static final String CALLBACKTYPE_LOGIN = "login";
	public static final String CALLBACKTYPE_PAY = "pay";
	public static final String CALLBACKTYPE_LOGOUT = "logout";
	public static final String CALLBACKTYPE_EXIT = "exit";
	public static final String CALLBACKTYPE_SDKTYPE = "sdkType";
	public static final String CALLBACKTYPE_CHANNELID = "channelId";
	public static final String CALLBACKTYPE_SHOWAD = "showAd";

    public static final String CALLBACKTYPE_QUIT = "quit";
    public static final String CALLBACKTYPE_GETUSERINFO = "getUserInfo";
    public static final String CALLBACKTYPE_FINGERPRINT = "fingerprint";
    public static final String CALLBACKTYPE_ISLOGIN = "isLogin";
    public static final String CALLBACKTYPE_SHARE = "share";


    public static final String CALLBACKTYPE_ACCOUNTINVALID = "AccountInvalid";
    public static final String CALLBACKTYPE_GEETESTVIEW = "geetestView";

    public static final String CALLBACKTYPE_ISREALNAMEAUTH = "isRealNameAuth";
    public static final String CALLBACKTYPE_AGREEMENTWITHPRIVACY = "agreementWithPrivacy";
    public static final String CALLBACKTYPE_AGREEMENTWITHLICENCE = "agreementWithLicence";
    public static final String CALLBACKTYPE_ACCOUNTPROTECT = "accountProtect";

	public static final int StatusCode_Share = 10011;
	// 挂载的Unity3D客户端的Camera(要和Unity保持一致)
	public static final String Target_Camera = "ChannelHelper";

	/**
	 * 消息转给Unity3D
	 * @param msg
	 */
	public static void unity3dSendMessage(String msg) {
		Log.d(TAG, "send message to Unity3D, message data =" + msg);
		// Target_Camera and ONFYSDKCALLBACK must match an object and method name in the Unity
		// scene, or the message has nowhere to go.
		UnityPlayer.UnitySendMessage(Target_Camera, ONFYSDKCALLBACK, msg);
	}

	/**
	 * Example: callback("init", 0, "", "") sends
	 * {"callbackType":"init","code":0,"msg":"","data":""}. With the Android org.json put, a null
	 * msg or data removes that key instead of writing null.
	 */
	public static void callback(String callbackType, int resultCode, String msg, Object data) {
		try {
			JSONObject callbackInfo = new JSONObject();
			callbackInfo.put("callbackType", callbackType);
			callbackInfo.put("code", resultCode);
			callbackInfo.put("msg", msg);
			callbackInfo.put("data", data);
			FYUnitySdkCallBack.unity3dSendMessage(callbackInfo.toString());
		} catch (Throwable e) {
			// Any failure while building or sending is logged and swallowed, so in that case Unity
			// receives nothing at all.
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 单独回调
	 *
	 * @param msg 回调消息
	 */
	public static void callback(String msg) {
		// Nothing is added to msg, so the caller must already have built the payload the Unity
		// handler expects.
		FYUnitySdkCallBack.unity3dSendMessage(msg);
	}
}
