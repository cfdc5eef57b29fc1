package com.priretix.gamesdk.extend.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.priretix.gamesdk.extend.FYExtendSDKConfig;
import com.priretix.gamesdk.extend.callback.Callback;
import com.priretix.gamesdk.extend.callback.InitCallback;
import com.priretix.gamesdk.extend.callback.LoginCallback;
import com.priretix.gamesdk.extend.callback.PayCallback;
import com.priretix.gamesdk.extend.callback.QuitCallback;
import com.priretix.gamesdk.extend.callback.SplashCallback;
import com.priretix.gamesdk.extend.floating.FloatWebDialog;
import com.priretix.gamesdk.extend.util.FileUtil;
import com.priretix.gamesdk.extend.util.JsonUtils;
import com.priretix.gamesdk.extend.util.LogDebugger;
import com.priretix.gamesdk.extend.util.ResourceUtil;
import com.priretix.gamesdk.extend.util.SPUtil;
import com.priretix.gamesdk.extend.util.StringUtils;

import java.io.File;

/**
 * Base for channel implementations. Abstract methods must be supplied by each channel; the
 * non-abstract ones are no-op or fixed-result defaults that a channel may override.
 */
public abstract class FYExtendImpl {

	public static final int REAL_NAME_IS_ADULT = 0;// 实名认证，同意成人
	public static final int REAL_NAME_IS_KID = 1;// 实名认证，同意青少年

	public String otherAppid = "";

	/**
	 * 注册游戏
	 * 
	 * @param activity
	 * @param appid
	 * @param appkey
	 * @param initCallback
	 */
	public abstract void registerGame(Activity activity, String appid,
			String appkey, final InitCallback initCallback);

	/**
	 * 闪屏界面
	 * 
	 * @param activity
	 * @param callback
	 */
	public abstract void showSplashView(Activity activity,
			SplashCallback callback);

	/**
	 * @return 微信appid
	 */
	public abstract String getWxAppid(Activity act);

	/**
	 * 发送微信支付结果消息
	 * 
	 * @param resp
	 */
	public abstract void sendMsgWxPayResult(Activity act, Object resp);

	/**
	 * 登录界面(微信)
	 * 
	 * @param activity
	 * @param callback
	 */
	public abstract void showLoginViewWx(Activity activity,
			LoginCallback callback);

	/**
	 * 登录界面(账号)
	 * 
	 * @param activity
	 * @param callback
	 */
	public abstract void showLoginView(Activity activity,
			LoginCallback callback);

	/**
	 * 切换账号
	 * 
	 * @param activity
	 */
	public abstract void switchAccount(Activity activity);

	/**
	 * 设置切换账号的回调Callback
	 * 
	 * @param callback
	 */
	public abstract void setSwitchAccountCallback(Activity activity,
			Callback callback);

	/**
	 * 游戏用户中心
	 * 
	 * @param activity
	 * @param roleId
	 * @param serverId
	 */
	public void showUserCenter(Activity activity, String roleId,
			String serverId) {

	}

	/**
	 * 游戏用户中心
	 * 
	 * @param activity
	 */
	public void showUserCenter(Activity activity) {

	}

	/**
	 * 获取当前游戏的渠道代码
	 * 
	 * 如果未指定渠道代码，那么默认为 ca001
	 * 
	 * @return
	 */
	public String getChannelCode(Activity act) {
		// A missing, empty or unreadable FYG_CHANNEL_CODE entry falls back to "ca001", so this
		// never returns null.
		String channelCode = getMetaDataString(act, "FYG_CHANNEL_CODE");
		if (StringUtils.isNull(channelCode)) {
			channelCode = "ca001";
		}
		return channelCode;
	}

	/**
	 * 设置 sdk 域名
	 * 
	 * @param url
	 */
	public static void setSdkDomain(String url) {
		FYExtendSDKConfig.setSdkDomain(url);
	}

	/**
	 * 获取SDK域名
	 */
	public static String getSdkDomain() {
		return FYExtendSDKConfig.WEB_DOMAIN;
	}

	/**
	 * 实际的上报域名
	 * 
	 * @return
	 */
	public static String getLogDomain() {
		return FYExtendSDKConfig.LOG_DOMAIN;
	}

	/**
	 * 退出界面
	 * 
	 * @param activity
	 * @param quitCallback
	 */
	public abstract void showOutView(Activity activity,
			QuitCallback quitCallback);

	/**
	 * 创建支付订单(简单接口)
	 * 
	 * @param activity
	 * @param payCallback
	 *            支付结果回调
	 * @param amount
	 *            商品价格
	 * @param productId
	 *            商品id
	 */
	public abstract void showPayView(Activity activity, String amount,
			String productId, PayCallback payCallback);

	/**
	 * 创建支付订单
	 * 
	 * @param activity
	 * @param amount
	 * @param name
	 * @param extra_info
	 * @param productId
	 * @param serverUserId
	 * @param payCallback
	 */
	public abstract void showPayView(Activity activity, String amount,
			String name, String extra_info, String productId,
			String serverUserId, PayCallback payCallback);

	/**
	 * 创建支付订单
	 * 
	 * @param activity
	 * @param amount
	 * @param name
	 * @param extra_info
	 * @param productId
	 * @param serverUserId
	 * @param game_orderid
	 * @param payCallback
	 */
	public abstract void showPayView(Activity activity, String amount,
			String name, String extra_info, String productId,
			String serverUserId, String game_orderid,
			PayCallback payCallback);

	/**
	 * 角色上报，最后一个参数为空字符串
	 * 
	 * @param activity
	 * @param vs_logtype
	 * @param vs_game_id
	 *            游戏ID
	 * @param vs_sq_id
	 *            区服id
	 * @param vs_sq_name
	 *            区服名称
	 * @param vs_role_id
	 *            角色id
	 */
	public void setRoleInfo(Activity activity, String vs_logtype,
			String vs_game_id, String vs_sq_id, String vs_sq_name,
			String vs_role_id) {
		// Passes an empty role name, so implementations get "" here rather than null.
		setRoleInfo(activity, vs_logtype, vs_game_id, vs_sq_id, vs_sq_name,
				vs_role_id, "");
	}

	/**
	 * 角色上报
	 * 
	 * @param activity
	 * @param vs_logtype
	 * @param vs_game_id
	 *            游戏ID
	 * @param vs_sq_id
	 *            区服id
	 * @param vs_sq_name
	 *            区服名称
	 * @param vs_role_id
	 *            角色id
	 * @param vs_role_name
	 *            角色名称
	 */
	public abstract void setRoleInfo(Activity activity, String vs_logtype,
			String vs_game_id, String vs_sq_id, String vs_sq_name,
			String vs_role_id, String vs_role_name);

	/**
	 * 游戏生命周期onCreate
	 * 
	 * @param activity
	 * @param savedInstanceState
	 */
	public abstract void activityOnCreate(Activity activity,
			Bundle savedInstanceState);

	/**
	 * 游戏生命周期onStart
	 * 
	 * @param activity
	 */
	public abstract void activityOnStart(Activity activity);

	/**
	 * 游戏生命周期onResume
	 * 
	 * @param activity
	 */
	public abstract void activityOnResume(Activity activity);

	/**
	 * 游戏生命周期onPause
	 * 
	 * @param activity
	 */
	public abstract void activityOnPause(Activity activity);

	/**
	 * 游戏生命周期onStop
	 * 
	 * @param activity
	 */
	public abstract void activityOnStop(Activity activity);

	/**
	 * 游戏生命周期onDestroy
	 * 
	 * @param activity
	 */
	public abstract void activityOnDestroy(Activity activity);

	/**
	 * 游戏生命周期onRestart
	 * 
	 * @param activity
	 */
	public abstract void activityOnRestart(Activity activity);

	/**
	 * 游戏生命周期onNewIntent
	 * 
	 * @param activity
	 */
	public abstract void activityOnNewIntent(Activity activity, Intent intent);

	/**
	 * 游戏生命周期onActivityResult
	 * 
	 * @param activity
	 */
	public abstract void activityOnActivityResult(Activity activity,
			int requestCode, int resultCode, Intent data);

	/**
	 * 游戏生命周期
	 * 
	 * @param application
	 */
	public abstract void applicationOnCreate(Application application);

	public abstract void applicationOnTerminate(Application application);

	/**
	 * 计算so库目录下指定文件的MD5，库目录不存在时计算安装包的MD5
	 * 
	 * @param activity
	 * @param fileName
	 * @return
	 */
	public static String getFileMD5(Activity activity, String fileName) {
		// Any failure (package lookup, missing file, read error) is swallowed and "" is returned,
		// so callers must treat "" as "no hash".
		String md5 = "";
		try {
			File libDir = new File(activity.getPackageManager()
					.getApplicationInfo("" + activity.getPackageName(), 0).nativeLibraryDir);
			long start = System.currentTimeMillis();
			// When the native library directory exists, only the named file inside it is hashed.
			// Otherwise the whole installed package file is hashed and fileName is ignored, so
			// results from the two branches cannot be compared.
			if (libDir.exists()) {
				md5 = FileUtil.getFileMD5(new File(libDir, fileName));
			} else {
				md5 = FileUtil.getFileMD5(new File(activity.getPackageManager()
						.getApplicationInfo("" + activity.getPackageName(), 0).sourceDir));
			}
			// The timing is only logged and does not affect the result.
			LogDebugger.println("getFileMD5共用时间："
					+ (System.currentTimeMillis() - start));
		} catch (Exception e) {
		}
		return md5;
	}

	/**
	 * 从meta_data获取字符串
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getMetaDataString(Context context, String key) {
		try {
			// GET_META_DATA is needed or metaData is not filled in. metaData is null when the app
			// declares no meta-data entries; the resulting exception is caught and yields null.
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Bundle.getString gives null for non-string meta-data values such as integers, so
			// those are reported as absent too.
			String value = appInfo.metaData.getString(key);
			// Empty values are reported as null, never as "".
			if (StringUtils.isNull(value)) {
				return null;
			}
			// A leading "value=" prefix is stripped, e.g. "value=ca002" gives "ca002"; values
			// without the prefix pass through unchanged.
			if (value.startsWith("value=")) {
				value = value.substring("value=".length(), value.length());
			}
			return value;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Shows the privacy page from the cached SDK config JSON, nested as user_protocol.privacy_url.
	 * Nothing is shown when that URL is missing.
	 */
	public void showPrivacy(Activity act) {
		String json = SPUtil.getSP(act, "fyg_sdk_configs_json", "");
		String user_protocol = JsonUtils.getValue(json, "user_protocol");
		String url = JsonUtils.getValue(user_protocol, "privacy_url");
		if (act == null) {
			return;
		}
		if (StringUtils.isNull(url)) {
			return;
		}
		// The dialog is built and shown on the UI thread, so this may be called from any thread.
		act.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					FloatWebDialog fwd = new FloatWebDialog(act,
							ResourceUtil.getStyleId(act,
									"fyg_style_dialog_login"), url, "隐私政策");
					// hasShowDialog is static and shared by all FloatWebDialog instances; it is
					// reset before each show here.
					FloatWebDialog.hasShowDialog = false;
					fwd.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 是否为FZ SDK
	 * 
	 * @return
	 */
	public static boolean isFzSDK() {
		return false;
	}

	/**
	 * 设置是否显示MI
	 */
	public void setShowMI(boolean isShow) {

	}

	/**
	 * 是否为taptap渠道，供不同渠道区分
	 * 
	 * @param activity
	 * @return
	 */
	public boolean isTapTapChannel(Activity activity) {
		return false;
	}

	/**
	 * 展示taptap 论坛页面
	 * 
	 * @param activity
	 */
	public void showTapTapForum(Activity activity) {

	}

	/**
	 * 获取是否为儿童用户
	 * 
	 * @param activity
	 * @return
	 */
	public abstract int getIsKid(Context activity);

	/**
	 * @param activity
	 */
	public static String getPhoneConfig(Activity activity) {
		return "";
	}

	/**
	 * guest用户绑定渠道
	 * 
	 * @param activity
	 */
	public void showGuestBindView(final Activity activity,
			final Callback callback) {
		// The default has no bind UI. It reports code 0 with an empty message and null data on the
		// UI thread, so activity and callback must not be null.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				callback.callback(0, "", null);
			}
		});
	}

	public void showAgreement(Activity act) {

	}
}
