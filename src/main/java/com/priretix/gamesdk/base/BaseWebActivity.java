/*
 * Hosts a web page in a WebView and exposes this activity to its scripts as the object named
 * fzgamejs, so the page can change orientation, read and write login preferences, open other apps,
 * pick photos and return a login result. Calls from the page arrive off the UI thread. Most of
 * them queue a message code through sendMessage, and the matching case in onHandleMessage does the
 * UI work. A photo taken or picked comes back through onActivityResult, is posted as
 * PICK_IMG_SUCCESS, and the subclass hook uploadPic handles it. Subclasses supply url, title or
 * urlData in initData, which init calls before it reads them.
 */
package com.priretix.gamesdk.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priretix.gamesdk.FYGSDK;
import com.priretix.gamesdk.extend.FYExtendSDKConfig;
import com.priretix.gamesdk.extend.util.FileUtil;
import com.priretix.gamesdk.extend.util.LogDebugger;
import com.priretix.gamesdk.extend.util.PhoneUtils;
import com.priretix.gamesdk.extend.util.ResourceUtil;
import com.priretix.gamesdk.extend.util.SPUtil;
import com.priretix.gamesdk.extend.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class BaseWebActivity extends BaseActivity {
	/**
	 * Request codes for the gallery pick and the camera capture that fyg_popPickPic starts;
	 * onActivityResult compares them with requestCode, and they differ from
	 * FILE_CHOOSER_RESULT_CODE, so the branches never overlap.
	 */
	public static final int FLAG_CHOOSE_IMG = 5;

	public static final int FLAG_CHOOSE_PHONE = 6;

	public static final int FLAG_MODIFY_FINISH = 7;

	/**
	 * Static, so it is shared by every instance; fyg_popPickPic overwrites it on each call with
	 * the flag the caller passed.
	 */
	public static boolean aspect = true;

	/**
	 * Message codes for onHandleMessage. They must not collide with PICK_IMG_SUCCESS (10),
	 * UPLOAD_IMG_SUCCESS (11) or the SHOW_PROGRESS and REMOVE_PROGRESS codes used by the client
	 * classes.
	 */
	final int MSG_START_LOAD = 200;
	/**
	 * 返回上一页
	 */
	final int MSG_GO_BACK = 201;

	final int MSG_REFRESH = 202;

	final int MSG_SWITCH_ACCOUNT = 203;

	final int MSG_SET_SCREEN_ORIENTATION = 204;

	/**
	 * Holds the full-screen view the page is currently showing; MyWebChromeClient sets it on show
	 * and clears it on hide.
	 */
	View fyg_web_custom;

	FrameLayout fyg_web_plate_left;

	TextView fyg_web_txt_title;

	FrameLayout fyg_web_plate_right;

	FrameLayout fyg_web_fullscreen;

	/**
	 * A non-empty url is loaded in preference to urlData. Its host also decides which links stay
	 * inside this WebView.
	 */
	public String url = "";

	public String title = "";

	public String urlData = "";

	private String insertJavaScript = "";

	MyWebViewClient mMyWebViewClient;

	MyWebChromeClient mMyWebChromeClient;

	public WebView mWebView;

	public Dialog dialog;

	/**
	 * Pending single-file callback from the openFileChooser hooks; onActivityResult answers it
	 * once and then clears it.
	 */
	private ValueCallback<Uri> uploadMessage;

	/**
	 * Pending multi-file callback from onShowFileChooser; onActivityResultAboveL answers it and
	 * clears it.
	 */
	private ValueCallback<Uri[]> uploadMessageAboveL;

	/**
	 * 拍照后回调信息
	 */
	public final int PICK_IMG_SUCCESS = 10;

	/**
	 * Expects a Base64 string in msg.obj, which onHandleMessage places inside a
	 * javascript:uploadPic('...') call to return the image to the page.
	 */
	public final int UPLOAD_IMG_SUCCESS = 11;

	/**
	 * Shared by every file-chooser path, so one request code serves both the single-Uri and the
	 * Uri-array callbacks.
	 */
	private final int FILE_CHOOSER_RESULT_CODE = 10000;

	/**
	 * Runs the queued work on the handler's thread. Page calls such as goBack or refresh come from
	 * the bridge thread and only post a code, so the WebView is touched here rather than on that
	 * thread.
	 */
	@Override
	protected void onHandleMessage(Message msg) {
		super.onHandleMessage(msg);
		switch (msg.what) {
		case PICK_IMG_SUCCESS:
			uploadPic((String) msg.obj);
			break;
		case UPLOAD_IMG_SUCCESS:
			// The string is placed between single quotes as it is, so it must not contain a quote;
			// Base64 text never does.
			String imgBase64Str = (String) msg.obj;
			LogDebugger.println("javascript:uploadPic('" + imgBase64Str + "');");
			/**
			 * 转换之后传回给H5页面
			 */
			if (mWebView != null)
				mWebView.loadUrl("javascript:uploadPic('" + imgBase64Str + "');");
			break;

		// Reloads the current url field, so a subclass can change url and post this code to
		// navigate.
		case MSG_START_LOAD:
			if (mWebView != null) {
				mWebView.loadUrl(url);
			}
			break;
		case MSG_GO_BACK:
			doGoBack();
			break;
		case MSG_REFRESH:
			doRefresh();
			break;
		case MSG_SWITCH_ACCOUNT:
			FYGSDK.switchAccount(this);
			break;
		case MSG_SET_SCREEN_ORIENTATION:
			// A null orientation string is ignored; setWebScreenOrientation already drops empty
			// ones before posting.
			if (msg.obj != null) {
				setScreenOrientation((String) msg.obj);
			}
			break;
		}
	}

	/**
	 * Turns on hardware acceleration for the window on API 14 and above.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before the super call so the flag already holds when the base onCreate runs.
		isFullActivity = true;
		super.onCreate(savedInstanceState);

		if (PhoneUtils.getPhoneAndroidSDK() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}

	/**
	 * Pauses the WebView through reflection, and any failure is only printed, so the lifecycle
	 * continues either way.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mWebView != null) {
			try {
				mWebView.getClass().getMethod("onPause").invoke(mWebView, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Resumes the WebView the same reflective way as onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			mWebView.getClass().getMethod("onResume").invoke(mWebView, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the page after the base layout exists: the header buttons, the WebView settings, the
	 * script bridge, both client classes, and the first load.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "SdCardPath", "NewApi" })
	@Override
	protected void init() {
		super.init();
		// Runs first so a subclass can fill url, title and urlData before the title text and the
		// load below read them.
		initData();
		/*
		 * 刷新本地头像
		 */
		if (rootView.findViewById(getRId("fyg_btn_refresh")) != null) {
			rootView.findViewById(getRId("fyg_btn_refresh")).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					/*
					 * 点击刷新头像
					 */
					fyg_popPickPic();
				}
			});
		}

		// Each header view is optional in the layout, so every listener is guarded by a null
		// check.
		fyg_web_plate_left = rootView.findViewById(getRId("fyg_web_plate_left"));
		fyg_web_txt_title = rootView.findViewById(getRId("fyg_web_txt_title"));
		fyg_web_plate_right = rootView.findViewById(getRId("fyg_web_plate_right"));
		if (fyg_web_plate_left != null) {
			fyg_web_plate_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goBack();
				}
			});
		}
		if (fyg_web_plate_right != null) {
			fyg_web_plate_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeWeb();
				}
			});
		}
		if (!StringUtils.isNull(title) && fyg_web_txt_title != null) {
			fyg_web_txt_title.setText(title);
		}

		fyg_web_custom = rootView.findViewById(getRId("fyg_web_custom"));
		fyg_web_fullscreen = rootView.findViewById(getRId("fyg_web_fullscreen"));

		// The script bridge added below exposes every @JavascriptInterface method of this activity
		// to the page as fzgamejs; the user agent gets a fixed SDK suffix that the page can
		// detect.
		mWebView = rootView.findViewById(getRId("fyg_web_show_url"));
		WebSettings setting = mWebView.getSettings();
		setting.setSavePassword(false);
		setting.setSaveFormData(false);// 不保存表单数据
		setting.setSupportZoom(false);// 不支持缩放
		setting.setJavaScriptEnabled(true);// 设置是否允许WebView使用JavaScript
		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);// 设置渲染优先级;
		setting.setLoadWithOverviewMode(true);
		setting.setUseWideViewPort(true);
		setting.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式;
		setting.setDomStorageEnabled(true);
		// Database and app cache both go in one webcache folder under the app's internal files
		// directory.
		String dir = getFilesDir().getAbsolutePath() + "/webcache";
		setting.setDatabasePath(dir);// 数据库路径
		setting.setAppCachePath(dir);// 缓存路径
		setting.setAppCacheEnabled(true);// 开启缓存
		setting.setDefaultFontSize(getResources()
				.getDimensionPixelSize(ResourceUtil.getDimenId(this, "fyg_edit_text_size")));
		setting.setTextSize(WebSettings.TextSize.NORMAL);

		/** 给页面添加全局方法 */
		mWebView.addJavascriptInterface(this, "fzgamejs");
		/** 设定userAgent */
		setting.setUserAgentString(setting.getUserAgentString() + "; fzgamesdk/1.7.4;");

		mMyWebViewClient = new MyWebViewClient();
		mWebView.setWebViewClient(mMyWebViewClient);
		mMyWebChromeClient = new MyWebChromeClient();
		mWebView.setWebChromeClient(mMyWebChromeClient);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setScrollbarFadingEnabled(false); // 滚动条不淡出
		mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// When url and urlData are both empty, nothing is loaded and the WebView stays blank.
		if (!StringUtils.isNull(url)) {
			mWebView.loadUrl(url);
		} else {
			if (!StringUtils.isNull(urlData))
				mWebView.loadData(urlData, "text/html; charset=UTF-8", "UTF-8");
		}
	}

	/**
	 * Drops null or empty values and posts the rest, because the orientation change has to happen
	 * on the handler's thread.
	 */
	@JavascriptInterface
	public void setWebScreenOrientation(String type) {
		LogDebugger.println("setWebScreenOrientation " + type);
		if (!StringUtils.isNull(type)) {
			sendMessage(MSG_SET_SCREEN_ORIENTATION, type);
		}
	}

	@JavascriptInterface
	public String getPhoneInfo() {
		return PhoneUtils.getPhoneInfo(this);
	}

	/**
	 * Defaults to true when the preference has never been written.
	 */
	@JavascriptInterface
	public boolean getIsAutoLogin() {
		boolean result = SPUtil.getSP(this, "KEY_IS_AUTO_LOGIN", true);
		LogDebugger.println("getIsAutoLogin " + result);
		return result;
	}

	@JavascriptInterface
	public void setIsAutoLogin(boolean isAutoLogin) {
		LogDebugger.println("setIsAutoLogin " + isAutoLogin);
		SPUtil.setSP(this, "KEY_IS_AUTO_LOGIN", isAutoLogin);
	}

	@JavascriptInterface
	public void openBrowser(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called from the page, the back key and the left header button; all three end in doGoBack.
	 */
	@JavascriptInterface
	public void goBack() {
		sendMessage(MSG_GO_BACK);
	}

	/**
	 * Steps back in WebView history when there is any; on the first page it closes the activity
	 * instead.
	 */
	public void doGoBack() {
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			closeWeb();
		}
	}

	@JavascriptInterface
	public void closeWeb() {
		finish();
	}

	/**
	 * Posts rather than reloading directly, because reload must run on the handler's thread and
	 * not on the bridge thread.
	 */
	@JavascriptInterface
	public void refresh() {
		sendMessage(MSG_REFRESH);
	}

	public void doRefresh() {
		if (mWebView != null) {
			mWebView.reload();
		}
	}

	/**
	 * H5通知切换账号
	 */
	@JavascriptInterface
	public void switchAccount() {
		sendMessage(MSG_SWITCH_ACCOUNT);
	}

	/**
	 * Only true writes anything: account type becomes "0". False leaves the stored value
	 * unchanged.
	 */
	@JavascriptInterface
	public void isBindGuest(boolean result) {
		LogDebugger.println("isBindGuest " + result);
		if (result) {
			SPUtil.setSP(this, "KEY_USER_ACC_TYPE", "0");
		}
	}

	/**
	 * String concatenation turns a null argument into the text "null", so a null auth is stored as
	 * "null" and not as an empty value.
	 */
	@JavascriptInterface
	public void setAuthKid(String auth, String kid) {
		LogDebugger.println("setAuthKid auth " + auth + " kid " + kid);
		SPUtil.setSP(this, "KEY_USER_IS_AUTH", "" + auth);
		SPUtil.setSP(this, "KEY_USER_IS_KID", "" + kid);
	}

	/**
	 * Returns true only when the copy ran without throwing.
	 */
	@JavascriptInterface
	public boolean setClipboard(String content) {
		boolean result = false;
		try {
			ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipboardManager.setText(content);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 是否安装某个软件
	 * 
	 * @param packageName
	 * @return
	 */
	@JavascriptInterface
	public boolean isInstalled(String packageName) {
		// Empty names return false. A missing package makes getPackageInfo throw, and the catch
		// turns that into false as well.
		if (!StringUtils.isNull(packageName, true)) {
			PackageInfo packageInfo = null;
			try {
				packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			} catch (Exception e) {
				return false;
			}
			if (packageInfo == null) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * 打开某个软件
	 * 
	 * @param packageName
	 */
	@JavascriptInterface
	public void startApp(String packageName) {
		// Every exception ends in the toast, for example when no launch intent could be started
		// for the package.
		Intent intent;
		try {
			intent = getPackageManager().getLaunchIntentForPackage(packageName);
			startActivity(intent);
		} catch (Exception e) {
			// 没安装
			showToast("没有安装");
		}
	}

	@JavascriptInterface
	public void openFZWeb(final String url, String title, String showType) {
	}


	/**
	 * Writes the given credentials as JSON to FILE_SHARE_USER/appId/account. It returns false when
	 * appId would resolve outside that directory, and otherwise returns the write result.
	 */
	@JavascriptInterface
	public boolean setAppAuth(String appId, String authKey, String appToken, String appAccount) {
		// appId is joined to the directory path, so a value such as "../x" would point outside it;
		// the isInsideDir check below rejects that.
		File fileAppAuth = new File(FYExtendSDKConfig.FILE_SHARE_USER, appId);
		if (!isInsideDir(FYExtendSDKConfig.FILE_SHARE_USER, fileAppAuth)) {
			return false;
		}
		if (StringUtils.isNull(authKey)) {
			authKey = "";
		}
		if (StringUtils.isNull(appToken)) {
			appToken = "";
		}
		if (StringUtils.isNull(appAccount)) {
			appAccount = "";
		}
		String infoStr = "";
		try {
			JSONObject infoJi = new JSONObject();
			infoJi.put("authkey", authKey);
			infoJi.put("apptoken", appToken);
			infoJi.put("appaccount", appAccount);
			infoJi.put("sysTime", System.currentTimeMillis() / 1000 + "");
			infoStr = infoJi.toString();
		} catch (Exception e) {
		}
		// sysTime is in seconds. A null or empty key, token or account is stored as "". If
		// building the JSON failed, an empty string is written.
		return FileUtil.writerFile(fileAppAuth.getAbsolutePath() + "/account", infoStr);
	}

	/**
	 * Compares canonical paths. With base /d and target /d/app the result is true; /d/../e gives
	 * false, and so does /dx, because the prefix must end in a separator. Failing to resolve a
	 * path counts as outside.
	 */
	private static boolean isInsideDir(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Empty results are ignored. Any other value goes back to the caller as the "result" extra
	 * with RESULT_OK, and this activity finishes.
	 */
	@JavascriptInterface
	public void setLoginResult(String result) {
		if (StringUtils.isNull(result, true)) {
			return;
		}
		Intent data = new Intent();
		data.putExtra("result", result + "");
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Consumes the back key and routes it through goBack, so page history is walked before the
	 * activity closes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Stops page loading before the activity stops.
	 */
	@Override
	public void onStop() {
		if (mWebView != null) {
			mWebView.stopLoading();
		}
		super.onStop();
	}

	/**
	 * Blanks and detaches the WebView and nulls the field before the base teardown runs; the
	 * posted handlers check mWebView for null after this.
	 */
	@Override
	public void onDestroy() {
		try {
			if (mWebView != null) {
				mWebView.loadUrl("about:blank");
				mWebView.removeAllViews();
				mWebView.clearView();
				mWebView.setVisibility(View.GONE);
				// rootView is the base layout container, and the WebView is removed from it only
				// when that container exists.
				if (rootView != null)
					rootView.removeView(mWebView);
				mWebView = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Answers a pending file-chooser callback first, then looks for the gallery and camera results
	 * from fyg_popPickPic.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser or one with no data delivers null, so the page is not left waiting.
		if (requestCode == FILE_CHOOSER_RESULT_CODE && uploadMessage != null) {
			uploadMessage.onReceiveValue(data == null || resultCode != RESULT_OK ? null : data.getData());
			uploadMessage = null;
		}
		// Does nothing unless the request code is the chooser's and a Uri-array callback is
		// pending.
		onActivityResultAboveL(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == FLAG_CHOOSE_IMG && data != null) {
			sendMessage(PICK_IMG_SUCCESS, data.getDataString());
		} else if (resultCode == RESULT_OK && requestCode == FLAG_CHOOSE_PHONE) {
			// The camera writes to the file path it was handed, so the result is rebuilt from
			// localTempImageFileName rather than read from the intent data.
			sendMessage(PICK_IMG_SUCCESS, new File(FYExtendSDKConfig.FILE_IMAGES_FILES, localTempImageFileName).getAbsolutePath());
		}
	}

	/**
	 * With no argument, aspect is set to true.
	 */
	@JavascriptInterface
	public void fyg_popPickPic() {
		fyg_popPickPic(true);
	}

	/**
	 * Opens a dialog with three buttons: gallery, camera and cancel.
	 */
	@JavascriptInterface
	public void fyg_popPickPic(final boolean isParentToNative) {
		// Page calls arrive on the bridge thread, and the dialog must be built on the UI thread,
		// so the call reposts itself and returns.
		if (Looper.myLooper() != Looper.getMainLooper()) {// 页面调用时在 JavaBridge 线程
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					fyg_popPickPic(isParentToNative);
				}
			});
			return;
		}
		// The flag is stored before any button is pressed, so it is set even when the user
		// cancels.
		aspect = isParentToNative;
		View contentView = View.inflate(this, getLayoutId("fyg_dialog_select_pic"), null);
		dialog = new Dialog(this, getStyleId("fyg_style_dialog_normal"));
		dialog.setContentView(contentView);
		dialog.show();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// Pushes the dialog down by the full screen height and sets its width to the SDK layout
		// width.
		params.y = FYGSDK.screenH;
		params.width = FYGSDK.layoutW;
		dialog.getWindow().setAttributes(params);
		Button pic1 = contentView.findViewById(getRId("fyg_btn_pic1"));
		pic1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 使用Intent对系统相册发起使用请求
				Intent intent = new Intent();
				// 指定Intent Action属性
				intent.setAction(Intent.ACTION_PICK);
				// 指定Intent type 属性
				intent.setType("image/*");
				startActivityForResult(intent, FLAG_CHOOSE_IMG);
			}
		});

		Button pic2 = contentView.findViewById(getRId("fyg_btn_pic2"));
		pic2.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SdCardPath")
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 判断SD卡是否可用
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					// Only runs when external storage is mounted; otherwise the camera button just
					// closes the dialog.
					try {
						// A name such as 1700000000000.png, with no "file:" prefix, so
						// onActivityResultAboveL never treats it as a chooser photo.
						localTempImageFileName = String.valueOf((new Date()).getTime()) + ".png";
						File filePath = FYExtendSDKConfig.FILE_IMAGES_FILES;
						if (!filePath.exists()) {
							filePath.mkdirs();
						}
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						Uri uri = Uri.fromFile(new File(filePath, localTempImageFileName));
						intent.putExtra("orientation", 0);

						intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
						startActivityForResult(intent, FLAG_CHOOSE_PHONE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		Button pic3 = contentView.findViewById(getRId("fyg_btn_pic_cancel"));
		pic3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 在拍照、从相册选择完成后将图片通过js接口传回
	 * 
	 * @param img
	 */
	protected void uploadPic(String img) {
	}

	/**
	 * 打开系统文件选择
	 */
	private void openImageChooserActivity() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
	}

	/**
	 * Builds the Uri array for the multi-file callback: clip data items first, then the single
	 * data string, and finally the camera file when no data came back.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
		if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
			return;
		Uri[] results = null;
		if (resultCode == RESULT_OK) {
			if (intent != null) {
				String dataString = intent.getDataString();
				ClipData clipData = intent.getClipData();
				// When a single data string is also present, the assignment below replaces these
				// items, and the result holds that one Uri.
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if (dataString != null)
					results = new Uri[] { Uri.parse(dataString) };
			}
			// 拍照时不返回数据，照片在 localTempImageFileName
			if (results == null && localTempImageFileName.startsWith("file:"))
				results = new Uri[] { Uri.parse(localTempImageFileName) };
		}
		// null is delivered on cancel, or when nothing was found. The callback is cleared so that
		// a second result cannot answer it again.
		uploadMessageAboveL.onReceiveValue(results);
		uploadMessageAboveL = null;
	}

	/**
	 * Used by two flows. The camera button stores a bare file name, and onShowFileChooser stores
	 * "file:" plus an absolute path. The "file:" prefix tells them apart.
	 */
	public String localTempImageFileName = "";

	/***
	 * 创建一个临时文件，用于存储拍照图片
	 * 
	 * @return
	 * @throws IOException
	 */
	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// createTempFile puts generated characters between this prefix and ".jpg", so the name
		// stays unique even for two captures within the same second.
		String imageFileName = "img_" + timeStamp + "_";
		return File.createTempFile(imageFileName, ".jpg", FYExtendSDKConfig.FILE_IMAGES_FILES);
	}

	/**
	 * Hook for subclasses, called at the start of init; it does nothing here.
	 */
	public void initData() {
	}

	/**
	 * Hook that may rewrite a URL before navigation is decided; it returns the input unchanged
	 * here.
	 */
	public String addUrlSuffix(String url) {
		return url;
	}

	/**
	 * Decides where each navigation goes and replaces failed loads with a fixed HTML error page.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			LogDebugger.info(TAG, "onPageStarted " + url);
			String target = addUrlSuffix(url);
			// A URL containing ".apk", in any letter case, is handed to the system browser instead
			// of showing progress.
			if (!StringUtils.isNull(target) && url.toLowerCase().indexOf(".apk") > -1) {
				openBrowser(target);
			} else {
				sendMessage(SHOW_PROGRESS);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			sendMessage(REMOVE_PROGRESS);
			if (!StringUtils.isNull(insertJavaScript)) {
				view.loadUrl(insertJavaScript);
			}
		}

		/**
		 * Replaces the failed page with inline HTML loaded into mWebView.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			String data = "<html><head>"
					+ "<meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\" />" + "</head>"
					+ "<body style='text-align:center;line-height:300px;'>" + "网络连接超时，请检查网络或稍候再试！"
					+ "</body></html>";
			mWebView.loadData(data, "text/html; charset=UTF-8", "UTF-8");
		}

		/**
		 * Always returns true, so the WebView never follows a link by itself; this method either
		 * loads it, hands it to the browser, or starts an intent.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
			urlStr = addUrlSuffix(urlStr);
			Uri uri = Uri.parse(urlStr);
			String scheme = uri.getScheme();
			if (urlStr.startsWith("http:") || urlStr.startsWith("https:")) {
				// 只有本站页面留在带 fzgamejs 的 WebView 中，其余交给浏览器
				if (uri.getHost() != null && uri.getHost().equals(Uri.parse(BaseWebActivity.this.url).getHost())) {
					view.loadUrl(urlStr);
				} else {
					openBrowser(urlStr);
				}
				return true;
			}
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// "sms:123?body=hi%20there" becomes SENDTO sms:123 with the body text "hi there".
				// A URL with no scheme throws inside this try, and nothing opens.
				String[] urlSplit = urlStr.split("\\?body=");
				if (scheme.equalsIgnoreCase("sms") && urlSplit.length > 1) {
					intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(urlSplit[0]));
					intent.putExtra("sms_body", URLDecoder.decode(urlSplit[1]));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				view.getContext().startActivity(intent);
			} catch (Exception e) {
			}
			return true;
		}

		/**
		 * Cancels on every certificate error, so a page with a bad certificate never loads.
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// 证书校验失败时不继续加载
			handler.cancel();
		}
	}

	/**
	 * Shows full-screen page content, handles script dialogs, and routes file inputs to the system
	 * pickers.
	 */
	@SuppressLint("NewApi")
	private class MyWebChromeClient extends WebChromeClient {
		private CustomViewCallback mCustomViewCallback;

		/**
		 * Orientation to restore when the full-screen view is hidden.
		 */
		private int mOriginalOrientation = 0;

		/**
		 * The two-argument form passes on the last stored orientation.
		 */
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			onShowCustomView(view, mOriginalOrientation, callback);
			super.onShowCustomView(view, callback);
		}

		@Override
		public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
			LogDebugger.println("onShowCustomView");
			// If a custom view is already attached to the full-screen layer, the new request is
			// refused through its callback.
			if (fyg_web_custom != null && fyg_web_custom.getParent() == fyg_web_fullscreen) {
				callback.onCustomViewHidden();
				return;
			}
			// Saves the current orientation and sets it again at once, so showing the view leaves
			// the orientation as it was.
			if (PhoneUtils.getPhoneAndroidSDK() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				fyg_web_fullscreen.addView(view);
				fyg_web_custom = view;
				mCustomViewCallback = callback;
				mOriginalOrientation = getRequestedOrientation();
				fyg_web_custom.setVisibility(View.VISIBLE);
				fyg_web_fullscreen.setVisibility(View.VISIBLE);
				fyg_web_fullscreen.bringToFront();
				setRequestedOrientation(mOriginalOrientation);
			}
		}

		/**
		 * Hides the custom view and restores the saved orientation. An exception thrown by the
		 * callback is ignored.
		 */
		@Override
		public void onHideCustomView() {
			LogDebugger.println("onHideCustomView");
			if (fyg_web_custom == null) {
				return;
			}
			fyg_web_custom.setVisibility(View.VISIBLE);
			fyg_web_custom.setVisibility(View.GONE);
			fyg_web_fullscreen.removeView(fyg_web_custom);
			fyg_web_custom = null;
			fyg_web_fullscreen.setVisibility(View.GONE);
			try {
				mCustomViewCallback.onCustomViewHidden();
			} catch (Exception e) {
			}
			setRequestedOrientation(mOriginalOrientation);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		public void onCloseWindow(WebView window) {
			finish();
		}

		/**
		 * Returning true tells the WebView this method handles the dialog. OK confirms; the cancel
		 * button and dismissing the dialog both cancel.
		 */
		@SuppressLint({ "NewApi" })
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
			builder.setTitle(ResourceUtil.getStringId(BaseWebActivity.this, "fyg_string_pls_confirm"))
					.setMessage(message)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			});
			builder.show();
			return true;
		}

		/**
		 * Shows the message as a toast and cancels right away, so the page's script continues
		 * without a modal dialog.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			if (message != null)
				showToast(message);
			result.cancel();
			return true;
		}

		public void openFileChooser(ValueCallback<Uri> valueCallback) {
			uploadMessage = valueCallback;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_RESULT_CODE);
		}

		public void openFileChooser(ValueCallback valueCallback, String acceptType) {
			uploadMessage = valueCallback;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Browser"), FILE_CHOOSER_RESULT_CODE);
		}

		public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
			uploadMessage = valueCallback;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_RESULT_CODE);
		}

		// 拍照与选择文件合并到同一个选择器中
		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
				FileChooserParams fileChooserParams) {
			// An earlier callback that was never answered gets null first, so that pending request
			// is not left waiting.
			if (uploadMessageAboveL != null) {
				uploadMessageAboveL.onReceiveValue(null);
			}
			uploadMessageAboveL = filePathCallback;
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera option is only offered when some app can handle the capture and the temp
			// file could be created.
			if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
				File photoFile = null;
				try {
					photoFile = createImageFile();
				} catch (IOException ex) {
					LogDebugger.println("Image file creation failed" + ex);
				}
				// The "file:" path saved here is what onActivityResultAboveL falls back to when
				// the camera returns no data.
				if (photoFile != null) {
					localTempImageFileName = "file:" + photoFile.getAbsolutePath();
					takePictureIntent.putExtra("PhotoPath", localTempImageFileName);
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				} else {
					takePictureIntent = null;
				}
			}
			Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
			contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
			contentSelectionIntent.setType("image/*");
			// The camera intent goes into the initial intents, so the chooser lists it beside the
			// image picker.
			Intent[] intentArray; // 选择图片
			if (takePictureIntent != null) {
				intentArray = new Intent[] { takePictureIntent };
			} else {
				intentArray = new Intent[0];
			}
			Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
			chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
			chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
			startActivityForResult(chooserIntent, FILE_CHOOSER_RESULT_CODE);
			return true;
		}
	}
}
