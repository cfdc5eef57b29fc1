/*
 * Acts as a static entry point for a game SDK, so every caller in the process shares the same
 * fields. Registration stores the game id, device id and screen orientation, computes dialog sizes
 * from the display, and then reports success on the UI thread. Login and account switching answer
 * at once through their callbacks. Payments go either to Alipay, which runs on a worker thread and
 * maps its status to 0, 1 or -1, or to WeChat Pay, whose answer arrives later through
 * fzgSendMsgWxPayResult; the two WeChat calls share wxPayCallback and wxPayOrderData. Server
 * config JSON is kept in shared preferences, and the WeChat appid is read out of it.
 */
package com.priretix.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.alipay.sdk.app.PayTask;
import com.priretix.gamesdk.extend.FYExtendSDKConfig;
import com.priretix.gamesdk.extend.callback.Callback;
import com.priretix.gamesdk.extend.callback.InitCallback;
import com.priretix.gamesdk.extend.callback.LoginCallback;
import com.priretix.gamesdk.extend.callback.PayCallback;
import com.priretix.gamesdk.extend.callback.QuitCallback;
import com.priretix.gamesdk.extend.util.ExceptionHandler;
import com.priretix.gamesdk.extend.util.IMEIUtil;
import com.priretix.gamesdk.extend.util.JsonUtils;
import com.priretix.gamesdk.extend.util.LogDebugger;
import com.priretix.gamesdk.extend.util.ManifestUtil;
import com.priretix.gamesdk.extend.util.OAIDUtil;
import com.priretix.gamesdk.extend.util.ResourceUtil;
import com.priretix.gamesdk.extend.util.SPUtil;
import com.priretix.gamesdk.extend.util.StringUtils;
import com.priretix.gamesdk.model.AccountModel;
import com.priretix.gamesdk.model.SdkConfigModel;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONObject;

public class FYGSDK {
    public static final String SCREEN_PORTRAIT = "portrait";
    public static final String SCREEN_LANDSCAPE = "landscape";
    public static boolean needOneKey;
    public static boolean needMI = false;
    /**
     * Set true during fzgRegisterGame's setup and cleared before initAction runs, so a second call
     * fails only while a first call is still inside that setup.
     */
    protected static boolean isRegister = false;
    public static boolean isLogin = false;
    public static boolean isLogining = false;
    /**
     * Set by setSwitchAccountCallback and invoked by switchAccount; while it is null,
     * switchAccount does nothing.
     */
    public static Callback fyg_switch_callback;

    /**
     * The value 200 means not yet measured: checkLayoutWH recomputes only while layoutW and
     * layoutH both still hold it, and initLayoutWH overwrites all six values.
     */
    public static int screenW = 200;
    public static int screenH = 200;
    public static int layoutW = 200;
    public static int layoutH = 200;
    /**
     * The second pair is 90% of the display's shorter side, where layoutW and layoutH are 80%.
     */
    public static int layoutW2 = 200;
    public static int layoutH2 = 200;

    /**
     * Filled from manifest meta-data by getWxAppid, or from server config by setWxAppid.
     */
    static String wxAppid = "";

    /**
     * The WeChat Pay request waiting for its answer, which comes back through
     * fzgSendMsgWxPayResult.
     */
    static PayCallback wxPayCallback;
    /**
     * The orderData of the latest WeChat request, handed back with its result; each new request
     * overwrites it.
     */
    static String wxPayOrderData = "";

    public static void fzgRegisterGame(Activity activity, String gid, String screenOrientation, InitCallback listener) {
        // Delegates to the five-argument overload with isNeedLandscape set to true.
        fzgRegisterGame(activity, gid,screenOrientation,true,listener);
    }

    /**
     * activity must be non-null. When a registration is already in progress, listener must be
     * non-null too, because onFailed is called on it directly.
     */
    public static void fzgRegisterGame(Activity activity, String gid, String screenOrientation, boolean isNeedLandscape,InitCallback listener) {
        if (null == activity) {
            throw new IllegalArgumentException("Activity is null.");
        }
        if (isRegister) {
            listener.onFailed();
            return;
        }
        isRegister = true;
        // A failure here is only printed; registration still goes on and reports success.
        try {
            FYExtendSDKConfig.setGAMEID(activity, gid);
            FYExtendSDKConfig.DEVICE_ID = IMEIUtil.getDeviceIdAndroidId(activity);
            FYExtendSDKConfig.AppScreenOrientation = screenOrientation;
            initLayoutWH(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registration clears the login flag, so any earlier login is forgotten.
        isLogin = false;
        isRegister = false;
        initAction(activity, listener);
        try {
            // Replaces the process-wide default handler for uncaught exceptions with the
            // ExceptionHandler singleton, after the success callback has been posted.
            Thread.setDefaultUncaughtExceptionHandler(ExceptionHandler.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the init parameters and reports success on the UI thread.
     */
    static void initAction(Activity context, final InitCallback listener) {
        // If building the JSON throws, initStr stays empty; it is used only for the log line.
        // sysTime is in whole seconds, so 12345678 ms becomes "12345".
        String initStr = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("game_id", FYExtendSDKConfig.getGAMEID(context));
            jsonObject.put("version", "" + ManifestUtil.getApkVersionCode(context));
            jsonObject.put("sysTime", "" + System.currentTimeMillis() / 1000);
            initStr = jsonObject.toString();
        } catch (Exception e) {
        }
        LogDebugger.println("registerGame initStr " + initStr);
        SPUtil.getSP(context,"KEY_ACTIVATED",false);
        if (listener != null) {
            // onSuccess is posted to the UI thread, so the listener runs there even when
            // registration is called from another thread; a null listener is skipped.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess();
                }
            });
        }
    }



    public static void showLoginView(Activity activity, final LoginCallback callback) {
        // No UI is shown: the callback is invoked at once with code 0 and empty strings, so
        // callback must not be null.
        callback.callback(0, "", "");
    }

    public static void setSwitchAccountCallback(Callback callback) {
        fyg_switch_callback = callback;
    }
    public static void switchAccount(Context context) {
        if (fyg_switch_callback != null){
            // Passes code 0, an empty message and null data.
            fyg_switch_callback.callback(0,"",null);
        }
    }

    public static void showOutView(final Activity activity, final QuitCallback callback) {
        // The dialog is built on the UI thread. The positive button calls onQuit, or finishes the
        // activity when no callback was given; the negative button calls onCancel and then
        // dismisses the dialog.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage("确定退出游戏吗？")
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (callback != null) {
                                    callback.onQuit();
                                } else {
                                    activity.finish();
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (callback != null) {
                                    callback.onCancel();
                                }
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    public static void showPayView(Activity activity, String type, String data, PayCallback callback) {
        if (activity == null) {
            throw new IllegalArgumentException("Parameter is null.");
        }
        // type must match "alipay" or "wxpay" exactly. Any other value, including null, does
        // nothing, and the callback is never called.
        if ("alipay".equals(type)) {
            fyg_payByAli(activity, data, callback);
        } else if ("wxpay".equals(type)) {
            fyg_payByWX(activity, data, callback);
        }
    }

    public static void fyg_payByPaypal(Activity activity, String paydata, PayCallback callback) {
    }

    /**
     * paydata holds WeChat Pay's request fields; the answer comes back through the app's
     * wxapi.WXPayEntryActivity to fzgSendMsgWxPayResult.
     */
    public static void fyg_payByWX(Activity activity, String paydata, PayCallback callback) {
        String appid = JsonUtils.getValue(paydata, "appid");
        // When paydata carries no appid, the manifest meta-data FYG_WX_APP_ID is used instead;
        // that value is null if the key is absent.
        if (StringUtils.isNull(appid)) {
            appid = getWxAppid(activity);
        }
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = JsonUtils.getValue(paydata, "partnerid");
        req.prepayId = JsonUtils.getValue(paydata, "prepayid");
        req.packageValue = JsonUtils.getValue(paydata, "package");
        req.nonceStr = JsonUtils.getValue(paydata, "noncestr");
        req.timeStamp = JsonUtils.getValue(paydata, "timestamp");
        req.sign = JsonUtils.getValue(paydata, "sign");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appid);
        // The appid is registered with the WeChat API object before the request is sent.
        api.registerApp(appid);
        // The callback is stored before sendReq, so a result that arrives through
        // fzgSendMsgWxPayResult can find it. If sendReq returns false, the callback is cleared and
        // gets -1 at once, so it is not reported twice.
        wxPayCallback = callback;
        wxPayOrderData = JsonUtils.getValue(paydata, "orderData");
        if (!api.sendReq(req)) {
            wxPayCallback = null;
            callback.onPayFinish(-1, "微信支付请求失败", wxPayOrderData);
        }
    }

    /**
     * paydata holds orderInfo, the order that Alipay pays, and orderData, which the callback gets
     * back. Alipay's 9000 is paid (0), 8000 and 6004 are unknown (1), anything else failed (-1).
     */
    public static void fyg_payByAli(final Activity activity, String paydata, final PayCallback callback) {
        // Both fields are parsed on the caller's thread. payV2 blocks, which is why it runs on a
        // new thread and the result is posted back to the UI thread.
        final String orderInfo = JsonUtils.getValue(paydata, "orderInfo");
        final String orderData = JsonUtils.getValue(paydata, "orderData");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String status = result.get("resultStatus");
                        // For example, "9000" gives 0, "6004" gives 1, and "4000" or a missing
                        // status gives -1.
                        int code = "9000".equals(status) ? 0 : "8000".equals(status) || "6004".equals(status) ? 1 : -1;
                        // Alipay's memo becomes the message, and orderData is echoed back
                        // unchanged.
                        callback.onPayFinish(code, result.get("memo"), orderData);
                    }
                });
            }
        }).start();
    }

    public static void fyg_payByUN(Activity activity, String paydata, PayCallback callback) {
    }


    public static void fzgSendMsgWxPayResult(Context context, Object obj
    ) {
        PayCallback callback = wxPayCallback;
        // Returns quietly when no WeChat payment is pending or obj is not a BaseResp, so stray
        // results are ignored.
        if (callback == null || !(obj instanceof BaseResp)) {
            return;
        }
        // The pending callback is cleared before it is invoked, so a repeated delivery for the
        // same request is dropped.
        wxPayCallback = null;
        BaseResp resp = (BaseResp) obj;
        // Only errCode 0 counts as paid. Any other code is reported as -1, with WeChat's errStr as
        // the message.
        if (resp.errCode == 0) {
            callback.onPayFinish(0, "", wxPayOrderData);
        } else {
            callback.onPayFinish(-1, resp.errStr, wxPayOrderData);
        }
    }


    public static void setRoleInfo(Activity activity, String serverid, String servername, String roleid, String rolename, String rolelevel, String vip) {

    }

    public static void resetSecureKey() {
        // Clears only the token and login flag held in memory; the KEY_USER_* values in shared
        // preferences are left as they are.
        FYExtendSDKConfig.TOKEN = "";
        isLogin = false;

    }

    public static AccountModel getAccount(Context context) {
        // Returns null for a null context. Otherwise each field is read from shared preferences,
        // with "" passed as the default.
        if (context == null) {
            return null;
        }
        AccountModel accountModel = new AccountModel();
        accountModel.setAg_id(SPUtil.getSP(context, "KEY_USER_AG_ID",""));
        accountModel.setAutokey(SPUtil.getSP(context,"KEY_USER_AUTOKEY",""));
        accountModel.setAccount(SPUtil.getSP(context,"KEY_USER_ACCOUNT",""));
        accountModel.setToken(SPUtil.getSP(context,"KEY_USER_TOKEN",""));
        accountModel.setIs_auth(SPUtil.getSP(context,"KEY_USER_IS_AUTH",""));
        accountModel.setAcc_type(SPUtil.getSP(context,"KEY_USER_ACC_TYPE",""));
        accountModel.setGame_acode_need(SPUtil.getSP(context,"KEY_USER_GAME_ACODE_NEED",""));
        accountModel.setIs_kid(SPUtil.getSP(context,"KEY_USER_IS_KID",""));
        return accountModel;
    }

    public static boolean isLogined() {
        return isLogin;
    }

    public static SdkConfigModel getSdkConfig(Context context) {
        String fyg_sdk_configs_json = SPUtil.getSP(context, "fyg_sdk_configs_json","");
        // Returns null while no config JSON has been stored, or while the stored JSON is empty;
        // otherwise it is bound into SdkConfigModel.
        if(!StringUtils.isNull(fyg_sdk_configs_json)){

            return JsonUtils.bindData(fyg_sdk_configs_json,SdkConfigModel.class);
        }
        return null;
    }

    public static void setSdkConfig(Context context,String jsonString){
        if(context == null){
            return;
        }
        // The JSON is stored even when it is empty. The WeChat appid under
        // android_game_conf.weixin.appid replaces wxAppid only when it is present, so a config
        // without it keeps the previous appid.
        SPUtil.setSP(context, "fyg_sdk_configs_json", jsonString);
        if(!StringUtils.isNull(jsonString)){
            String android_game_conf = JsonUtils.getValue(jsonString,"android_game_conf");
            String weixin = JsonUtils.getValue(android_game_conf,"weixin");
            String appid = JsonUtils.getValue(weixin,"appid");
            if(!StringUtils.isNull(appid)){
                setWxAppid(appid);
            }
        }
    }

    public static boolean isChangeSdkConfig(Context context,String jsonString) {
        String fyg_sdk_configs_json = SPUtil.getSP(context, "fyg_sdk_configs_json","");
        // Returns true when the stored JSON equals jsonString, that is, when the config is
        // unchanged; a null jsonString gives false.
        return fyg_sdk_configs_json.equals(jsonString);
    }

    public static void checkLayoutWH(Context context) {
        // Recomputes only while both layout values are still at their 200 defaults.
        if (layoutW == 200 && layoutH == 200) {
            initLayoutWH(context);
        }
    }

    /**
     * Both orientations size the layout from the shorter side. For example, a 1080x2340 landscape
     * display is swapped to screenW 2340 and screenH 1080, giving layoutW and layoutH of 864 and
     * the second pair 972. Integer division truncates, so a 721-pixel side gives 576.
     */
    public static void initLayoutWH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        LogDebugger.info("initLayoutWH", "widthPixels " + dm.widthPixels + " heightPixels " + dm.heightPixels + " " + FYExtendSDKConfig.AppScreenOrientation);
        screenW = dm.widthPixels;
        screenH = dm.heightPixels;
        context.getResources().getDimensionPixelSize(ResourceUtil.getDimenId(context, "fyg_root_margin_size"));
        int w = 0;
        int h = 0;
        int w2 = 0;
        int h2 = 0;
        // Any orientation other than "landscape", including null, is handled as portrait.
        if (SCREEN_LANDSCAPE.equals(FYExtendSDKConfig.AppScreenOrientation)) {
            if (screenW < screenH) {
                int temp = screenW;
                screenW = screenH;
                screenH = temp;
            }
            w = (screenH * 8) / 10;
            h = (screenH * 8) / 10;
            w2 = (screenH * 9) / 10;
            h2 = (screenH * 9) / 10;
        } else {
            if (screenH < screenW) {
                int temp = screenW;
                screenW = screenH;
                screenH = temp;
            }
            w = (screenW * 8) / 10;
            h = (screenW * 8) / 10;
            w2 = (screenW * 9) / 10;
            h2 = (screenW * 9) / 10;
        }
        layoutW = w;
        layoutH = h;
        layoutW2 = w2;
        layoutH2 = h2;
        LogDebugger.info("initLayoutWH", "layoutW " + w + " layoutH " + h + " " + FYExtendSDKConfig.AppScreenOrientation);
    }


    public static String getFullUri(String uri, String suffix) {
        // A null suffix returns uri unchanged. Otherwise the two strings are concatenated.
        return (suffix != null) ? (uri + suffix) : uri;
    }

    public static String fzgGetChannel(Context context) {
        // The channel code comes from ManifestUtil.getChannelCode.
        return ManifestUtil.getChannelCode();
    }

    public static String getWxAppid(Activity activity) {
        // Re-reads the meta-data on each call and overwrites wxAppid, even with null, which
        // replaces an appid set earlier by setWxAppid.
        wxAppid = getMetaDataString(activity, "FYG_WX_APP_ID");
        return wxAppid;
    }

    public static void setWxAppid(String appid) {
        wxAppid = appid;
    }

    public static void applicationOnCreate(Application application) {
        // Intended for the Application's onCreate, so OAIDUtil is initialised before
        // activityOnCreate asks it for the OAID.
        OAIDUtil.init(application);
    }

    public static void applicationOnTerminate(Application application) {

    }

    /**
     * The activity lifecycle hooks are forwarded here by the game; apart from this one and the two
     * that print, they have no effect.
     */
    public static void activityOnCreate(Activity activity, Bundle bundle) {
        OAIDUtil.getOaid(activity);
    }

    public static void activityOnDestroy(Activity activity) {

    }

    public static void activityOnStart(Activity activity) {

    }

    public static void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        System.out.println("activityOnActivityResult " + requestCode + " resultCode " + resultCode);
    }

    public static void activityOnNewIntent(Activity activity, Intent intent) {
        System.out.println("activityOnNewIntentl");
    }

    public static void activityOnRestart(Activity activity) {

    }

    public static void activityOnResume(Activity activity) {

    }

    public static void activityOnPause(Activity activity) {

    }

    public static void activityOnStop(Activity activity) {

    }

    /**
     * Returns null when the lookup throws, including when the app has no meta-data bundle, and
     * when the value is empty or not a string, since Bundle.getString returns null for other
     * types. A leading "value=" is stripped, so "value=abc" becomes "abc".
     */
    public static String getMetaDataString(Context context, String key) {
        String result = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String value = appInfo.metaData.getString(key);
            result = StringUtils.isNull(value)?result:value.startsWith("value=")?value.substring(6):value;
        } catch (Exception e) {
        }
        return result;
    }

}
