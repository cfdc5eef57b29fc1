/*
 * Adapts the game SDK extension interface to the TapTap login, compliance and ad libraries, and
 * passes game registration, payment, account switching and the quit dialog on to FYGSDK.
 * activityOnCreate has to run before showLoginView and showRewardedVideoAd, because it registers
 * the compliance callback, initializes both TapTap SDKs from meta-data and creates tapAdNative. A
 * login spans two callbacks: showLoginView parks the game's LoginCallback in mLoginCallback, and
 * the compliance result later answers it and clears it. A static activity stack, filled once from
 * activityOnCreate, is what doExit finishes before it ends the process.
 */
package com.priretix.tinysurvivor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdCustomController;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapAdSdk;
import com.tapsdk.tapad.TapRewardVideoAd;
import com.taptap.sdk.compilance.TapTapCompliance;
import com.taptap.sdk.compilance.TapTapComplianceCallback;
import com.taptap.sdk.compilance.option.TapTapComplianceOptions;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.AccessToken;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;
import com.priretix.gamesdk.FYGSDK;
import com.priretix.gamesdk.extend.FYExtendSDKConfig;
import com.priretix.gamesdk.extend.callback.Callback;
import com.priretix.gamesdk.extend.callback.InitCallback;
import com.priretix.gamesdk.extend.callback.LoginCallback;
import com.priretix.gamesdk.extend.callback.PayCallback;
import com.priretix.gamesdk.extend.callback.QuitCallback;
import com.priretix.gamesdk.extend.callback.SplashCallback;
import com.priretix.gamesdk.extend.impl.FYExtendImpl;
import com.priretix.gamesdk.extend.util.OAIDUtil;
import com.priretix.gamesdk.extend.util.SPUtil;
import com.priretix.gamesdk.extend.util.StringUtils;
import com.priretix.tinysurvivor.unity.FYUnitySdkCallBack;

import java.util.Map;
import java.util.Stack;

import org.json.JSONObject;

public class FYExtendSDK extends FYExtendImpl {
	// 竖屏 :portrait
	// 横屏 :landscape
	public static final String SCREEN_PORTRAIT = "portrait";
	public static final String SCREEN_LANDSCAPE = "landscape";

	public static final int REAL_NAME_IS_ADULT = 0;
	public static final int REAL_NAME_IS_KID = 1;

	boolean isLogin = false;

	boolean isShareQQEnd = false;

	String RyAppKey = "";

	/**
	 * 游戏配置 meta-data key
	 */
	final String FYG_RY_APP_KEY = "FYG_RY_APP_KEY";
	final String FYG_RY_Channel_Id = "FYG_RY_Channel_Id";

	final String FYG_JL_APP_ID = "FYG_JL_APP_ID";
	final String FYG_JL_Channel_Id = "FYG_JL_Channel_Id";

	/**
	 * These keys are read in activityOnCreate. The client id is used twice, for TapTapSdkOptions
	 * and for the ad config.
	 */
	final String FYG_TAP_CLIENT_ID = "FYG_TAP_CLIENT_ID";
	final String FYG_TAP_CLIENT_TOKEN = "FYG_TAP_CLIENT_TOKEN";
	final String FYG_TAP_SERVER_URL = "FYG_TAP_SERVER_URL";

	/**
	 * Created on the first getInstance call. Instances built with new are separate objects from
	 * this one.
	 */
	static FYExtendSDK sdk;

	/**
	 * Holds the game's callback between showLoginView and the compliance result. Null means no
	 * login is pending, and the compliance callback then sends failure codes to FYUnitySdkCallBack
	 * instead.
	 */
	LoginCallback mLoginCallback = null;

	/**
	 * 初始化 activity堆栈
	 */
	private static Stack<Activity> activityStack;

	private void initActivityStack() {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
	}

	/**
	 * 添加指定的Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		initActivityStack();
		activityStack.add(activity);
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		// Needs activityStack to exist, which means addActivity has run at least once. The size is
		// read once before the loop, and the stack is cleared afterwards so the finished
		// activities are no longer referenced.
		for (int i = 0, size = activityStack.size(); i < size; i++) {
			if (null != activityStack.get(i)) {
				Activity activity = activityStack.get(i);
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}
		activityStack.clear();
	}

	/**
	 * 应用退出，结束所有的activity
	 */
	public void doExit() {
		finishAllActivity();
		// Runs after every tracked activity has had finish() called; System.exit(0) then ends the
		// process with status 0.
		System.exit(0);
	}

	/**
	 * 单例 SDK
	 */
	public static FYExtendSDK getInstance() {
		// Creates the instance on the first call; every later call returns that same object.
		if (sdk == null) {
			sdk = new FYExtendSDK();
		}
		return sdk;
	}

	@Override
	public void applicationOnCreate(Application application) {
		// Initializes OAIDUtil with the application. The activity-level getOaid(act) call and the
		// ad controller's getDevOaid read through the same utility later.
		OAIDUtil.init(application);
	}

	@Override
	public void applicationOnTerminate(Application application) {
	}

	@Override
	public void activityOnCreate(Activity act, Bundle savedInstanceState) {
		OAIDUtil.getOaid(act);
		System.out.println("activityOnCreate ");
		// Only the first activity this instance sees is pushed onto the stack; later calls skip
		// the push but still run the SDK setup below.
		if (!isAddActivity) {
			isAddActivity = true;
			FYExtendSDK.getInstance().addActivity(act);
		}
		String clientId = getMetaDataString(act, FYG_TAP_CLIENT_ID);
		String clientToken = getMetaDataString(act, FYG_TAP_CLIENT_TOKEN);
		getMetaDataString(act, FYG_TAP_SERVER_URL);
		TapTapSdkOptions tapTapSdkOptions = new TapTapSdkOptions(clientId, clientToken, 0);
		tapTapSdkOptions.setEnableLog(true);
		new TapTapComplianceOptions(true, true);
		// Registered before TapTapSdk.init. The result of showLoginView arrives here rather than
		// in the login callback. Code 500 completes the pending login with JSON holding
		// accessToken and openId, and marks the SDK logged in with that token; the four listed
		// codes fail it. mLoginCallback is cleared
		// after use so each login is answered once.
		TapTapCompliance.registerComplianceCallback(new TapTapComplianceCallback() {
			@Override
			public void onComplianceResult(int code, Map<String, ?> extra) {
				// Codes other than 500 and the four listed ones fall through with no effect, which
				// leaves any pending mLoginCallback waiting.
				switch (code) {
					case 500:
						if (mLoginCallback != null) {
							// The account is read from TapTapLogin because this callback receives
							// only the code and the extra map.
							TapTapAccount currentTapAccount = TapTapLogin.getCurrentTapAccount();
							AccessToken accessToken = currentTapAccount.getAccessToken();
							String openId = currentTapAccount.getOpenId();
							String data = "";
							// If building the JSON throws, data stays "" and the login is still
							// reported as a success, with empty data.
							try {
								JSONObject json = new JSONObject();
								json.put("accessToken", accessToken.toString());
								json.put("openId", openId + "");
								data = json.toString();
							}catch (Exception e){}
							// The token and the login flag are set before the game's callback
							// runs, so code inside that callback already sees the logged-in state.
							FYExtendSDKConfig.TOKEN = accessToken.toString();
							FYGSDK.isLogin = true;
							mLoginCallback.callback(0,"",data+"");
							mLoginCallback = null;
						}
						break;

					case 1000:
					case 1030:
					case 1050:
					case 1100:
						if (mLoginCallback != null) {
							mLoginCallback.callback(-1,"登录失败","");
							mLoginCallback = null;
						}else {
							FYUnitySdkCallBack.callback(FYUnitySdkCallBack.CALLBACKTYPE_ACCOUNTINVALID, 0, "", "");
						}
						break;
				}

			}
		});
		TapTapSdk.init(act, tapTapSdkOptions);

		final long mediaId = StringUtils.str2Long(getMetaDataString(act, "FYG_TAP_MEDIA_ID"), 0);
		final String mediaName = getMetaDataString(act, "FYG_TAP_MEDIA_NAME");
		final String mediaKey = getMetaDataString(act, "FYG_TAP_MEDIA_KEY");
		final String mediaChannel = getMetaDataString(act, "FYG_TAP_MEDIA_CHANNEL");

		TapAdConfig adConfig = new TapAdConfig.Builder()
				.withMediaId(mediaId)
				.withMediaName(mediaName)
				.withMediaKey(mediaKey)
				.withMediaVersion("1")
				.withTapClientId(clientId)
				.enableDebug(true)
				.withGameChannel(mediaChannel)
				.shakeEnabled(false)
				.withCustomController(new TapAdCustomController() {
					@Override
					public String getDevOaid() {
						return OAIDUtil.getOaid();
					}

					@Override
					public boolean alist() {
						return false;
					}

					@Override
					public boolean isCanUseWriteExternal() {
						return false;
					}

					@Override
					public boolean isCanUsePhoneState() {
						return true;
					}

					@Override
					public boolean isCanUseWifiState() {
						return true;
					}

					@Override
					public boolean isCanUseAndroidId() {
						return true;
					}

					@Override
					public boolean isCanUseLocation() {
						return true;
					}
				})
				.build();

		TapAdSdk.init(act, adConfig);

		// tapAdNative is assigned only here, so showRewardedVideoAd works only after
		// activityOnCreate has run.
		tapAdNative = TapAdManager.get().createAdNative(act);
	}

	@Override
	public void activityOnStart(Activity act) {
	}

	@Override
	public void activityOnResume(Activity act) {

	}

	@Override
	public void activityOnPause(Activity act) {

	}

	@Override
	public void activityOnStop(Activity act) {
	}

	@Override
	public void activityOnRestart(Activity act) {

	}

	@Override
	public void activityOnDestroy(Activity act) {

	}

	@Override
	public void activityOnNewIntent(Activity act, Intent intent) {

		System.out.println("activityOnNewIntentl");
	}

	@Override
	public void activityOnActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
		System.out.println("activityOnActivityResult " + requestCode + " resultCode " + resultCode);
	}

	/**
	 * 游戏注册
	 * 
	 * @param act
	 * @param gameId
	 * @param screenOrientation
	 * @param callback
	 */
	@Override
	public void registerGame(Activity act, String gameId, String screenOrientation, final InitCallback callback) {
		// FYExtendSDKConfig.init runs first. Registration is then handed to FYGSDK with the same
		// arguments and the game's InitCallback.
		FYExtendSDKConfig.init(act, gameId, screenOrientation);
		FYGSDK.fzgRegisterGame(act, gameId, screenOrientation, callback);
	}

	@Override
	public void showSplashView(Activity act,SplashCallback callback) {
	}

	/**
	 * 登录
	 * 
	 * @param callback
	 */
	@Override
	public void showLoginView(final Activity act,final LoginCallback callback) {
		// Stored before the login starts, because on success the game is answered from the
		// compliance callback rather than from this listener.
		mLoginCallback = callback;
		TapTapLogin.loginWithScopes(act, new String[] { "public_profile", "basic_info" },
				new TapTapCallback<TapTapAccount>() {
					@Override
					public void onSuccess(TapTapAccount result) {

						// The openId from the login result is what the compliance check below is
						// started with.
						String openId = result.getOpenId();
						// 登录结果由防沉迷回调返回
						TapTapCompliance.startup(act, openId);
					}

					@Override
					public void onFail(TapTapException exception) {
						// tapTapSDK 登录失败
						callback.callback(-1,"登录失败","");
						// Failure and cancel answer the game directly and clear mLoginCallback. A
						// later failure code from compliance then goes to the Unity layer as
						// account-invalid instead of reaching this callback.
						mLoginCallback = null;
					}

					@Override
					public void onCancel() {
						callback.callback(-1,"登录取消","");
						mLoginCallback = null;
					}
				});
	}

	@Override
	public void showLoginViewWx(final Activity act,final LoginCallback callback) {
	}

	@Override
	public void setSwitchAccountCallback(Activity act, Callback cb) {
		FYGSDK.setSwitchAccountCallback(cb);
	}

	@Override
	public void switchAccount(Activity act) {
		FYGSDK.switchAccount(act);
	}

	@Override
	public void setRoleInfo(Activity act, String roleId, String roleName, String roleLevel, String serverId,
			String serverName, String roleVipLevel) {
	}

	/**
	 * Null until activityOnCreate runs.
	 */
	TapAdNative tapAdNative;
	
	public void showRewardedVideoAd(final Activity act, final Callback callback) {
		// The ad space id is read from FYG_TAP_SPACE_ID meta-data on each call, so a changed
		// manifest value takes effect on the next request.
		int spaceId = StringUtils.str2Int(getMetaDataString(act,"FYG_TAP_SPACE_ID"), 0);
		AdRequest request = new AdRequest.Builder()
				.withSpaceId(spaceId)      // 广告位 id
				.withRewordName("your_reward_name")   //「选填」激励广告位名称，便于区分不同广告位的激励
				.withRewordAmount(1)      //「选填」激励数量
				.withExtra1("your_extra_info")  //「选填」 任意字符串，完成激励后，服务端回传会回传
				.withUserId("game_user_id")     //「建议提供」用户标识参数，奖励会回传该参数
				.build();
		// Whichever of the load and cached events comes first starts playback, once.
		tapAdNative.loadRewardVideoAd(request, new TapAdNative.RewardVideoAdListener() {
			// Each loadRewardVideoAd call gets its own listener and its own flag, so one request
			// plays at most one ad and a later request starts fresh.
			boolean shown = false;
			@Override
			public void onError(int code, String errorMsg) {
				System.out.println("ugf loadRewardVideoAd onError ");
				// A load error is reported as -1 with the code and message joined. For example,
				// code 100 with "timeout" gives "loadRewardVideoAd onError 100:timeout".
				callback.callback(-1,"loadRewardVideoAd onError "+code+ ":" + errorMsg,"");
			}

			@Override
			public void onRewardVideoAdLoad(TapRewardVideoAd tapRewardVideoAd) {
				System.out.println("ugf loadRewardVideoAd onRewardVideoAdLoad ");
				showOnce(tapRewardVideoAd);

			}
			@Override
			public void onRewardVideoCached(TapRewardVideoAd tapRewardVideoAd) {
				System.out.println("ugf loadRewardVideoAd onRewardVideoCached ");
				showOnce(tapRewardVideoAd);

			}

			private void showOnce(TapRewardVideoAd tapRewardVideoAd) {
				if (!shown) {
					shown = true;
					showRewardVideoAd(act,tapRewardVideoAd,callback);
				}
			}
		});
    }

	/**
	 * Reports to the game: code 0 on a verified reward, -1 on a refused one, a video error or skip.
	 * Show, close, completion and click are only logged.
	 */
	public void showRewardVideoAd(Activity activity,TapRewardVideoAd tapRewardVideoAd,Callback callback){
		System.out.println("ugf ShowRewardVideoAd Start ");
		// The listener is attached before showRewardVideoAd is called, so no event from this
		// showing is missed.
		tapRewardVideoAd.setRewardAdInteractionListener(new TapRewardVideoAd.RewardAdInteractionListener() {
			@Override
			public void onAdShow() {
				System.out.println("ugf ShowRewardVideoAd onAdShow 激励广告已显示 ");
			}
			@Override
			public void onAdClose() {
				System.out.println("ugf ShowRewardVideoAd onAdClose  激励广告已经关闭 ");
			}
			@Override
			public void onVideoComplete() {
				System.out.println("ugf ShowRewardVideoAd onVideoComplete 视频播放结束 ");
			}
			@Override
			public void onVideoError() {
				System.out.println("ugf ShowRewardVideoAd onVideoError 视频出错 ");
				callback.callback(-1,"视频出错","");
			}
			@Override
			public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
				System.out.println("ugf ShowRewardVideoAd onRewardVerify 激励任务已完成 ");
				// A verified reward sends an empty message; a refused one passes the SDK's msg
				// through. rewardAmount and rewardName are not forwarded to the game.
				callback.callback(rewardVerify ? 0 : -1, rewardVerify ? "" : msg, "");
			}
			@Override
			public void onSkippedVideo() {
				System.out.println("ugf ShowRewardVideoAd onSkippedVideo 激励广告中玩家点击了跳过视频的按钮 ");
				// A skip is reported with the same -1 and message as a video error, so the game
				// cannot tell the two apart from the callback.
				callback.callback(-1,"视频出错","");

			}
			@Override public void onAdClick() {
				System.out.println("ugf ShowRewardVideoAd onAdClick ");
			}
		});
		tapRewardVideoAd.showRewardVideoAd(activity);
	}
	/**
	 * 支付
	 * 
	 * @param act
	 * @param payInfo
	 * @param payType
	 * @param callback
	 */
	@Override
	public void showPayView(Activity act, String payInfo, String payType, final PayCallback callback) {
		// Chooses the payment path by an exact, case-sensitive match on payType. Any other value,
		// null included, fails at once with -1.
		if ("alipay".equals(payType)) {
			FYGSDK.fyg_payByAli(act, payInfo, callback);
		} else if ("wxpay".equals(payType)) {
			FYGSDK.fyg_payByWX(act, payInfo, callback);
		} else {
			callback.onPayFinish(-1, "支付方式不存在","");
		}
	}

	/**
	 * This overload, and the one taking productId and orderid, do nothing and never call their
	 * PayCallback. Only the payType overload above reaches FYGSDK.
	 */
	@Override
	public void showPayView(Activity act, String product_id, String product_exp, String exchange_rate, String datas,
			String screenway, PayCallback cb) { 
	}

	@Override
	public void showOutView(Activity act, QuitCallback quitCallback) {
		FYGSDK.showOutView(act, quitCallback);
	}

	@Override
	public String getWxAppid(final Activity act) {
		return FYGSDK.getWxAppid(act);
	}
	
	@Override
	public void sendMsgWxPayResult(Activity act, Object resp) {
		FYGSDK.fzgSendMsgWxPayResult(act, resp);
	}

	@Override
	public int getIsKid(Context context) {
		// A null context gives adult, and so does any stored KEY_USER_IS_KID value other than
		// exactly "1".
		if(context != null){
			if("1".equals(SPUtil.getSP(context,"KEY_USER_IS_KID",""))){
				return REAL_NAME_IS_KID;
			}
			return REAL_NAME_IS_ADULT;
		}
		return REAL_NAME_IS_ADULT;
	}

	@Override
	public void showPayView(Activity act, String productId, String orderid, String payType, String extra, String datas,
			String orderext, PayCallback callback) {
	}

	/**
	 * Fixed answers: isFzSDK always returns true and isYSDKChannel always returns false.
	 */
	public static boolean isFzSDK(){
		return true;
	}

	public static boolean isYSDKChannel() {
		return false;
	}

	/**
	 * Per-instance, unlike the static activityStack: it limits the pushes from activityOnCreate to
	 * one per FYExtendSDK instance.
	 */
	private boolean isAddActivity = false;

}
