/*
 * Shows a web page in a centred dialog over an Activity, sized from the shared screen dimensions,
 * with a back button, a close button, a title bar and a modal wait spinner. Most actions, whether
 * they come from the buttons, the back key, WebView callbacks or page JavaScript through the
 * "fzgamejs" bridge, become message codes on one main-looper Handler. That Handler shows or hides
 * the spinner itself and passes every other code to onHandleMessage. The static hasShowDialog flag
 * gates both showing the dialog and handling those other codes. FloatManager is told not to show
 * its floating view in onCreate, and to show it again on dismiss.
 */
package com.priretix.gamesdk.extend.floating;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priretix.gamesdk.extend.FYExtendSDKConfig;
import com.priretix.gamesdk.extend.util.LogDebugger;
import com.priretix.gamesdk.extend.util.PhoneUtils;
import com.priretix.gamesdk.extend.util.ResourceUtil;
import com.priretix.gamesdk.extend.util.StringUtils;
import com.priretix.gamesdk.extend.util.ToastUtil;

import java.net.URLDecoder;

public class FloatWebDialog extends Dialog{

	private static final String TAG = "WebDialog";
	/**
	 * The first page loaded, and the host that shouldOverrideUrlLoading compares links against to
	 * decide which ones stay inside the WebView.
	 */
	private String url = "";// 默认加载url
	String title = "";
	/**
	 * Static, so it is shared by every instance: show() sets it, and onHandleMessage ignores all
	 * non-spinner codes while it is false.
	 */
	public static boolean hasShowDialog = false;
	private WebView mWebView;
	MyWebViewClient mMyWebViewClient;
	MyWebChromeClient mMyWebChromeClient;

	/**
	 * Codes handled by onHandleMessage; they must not collide with SHOW_PROGRESS (0) or
	 * REMOVE_PROGRESS (1), which the Handler consumes first.
	 */
	final int MSG_START_LOAD = 200;
	final int MSG_GO_BACK = 201;
	final int MSG_REFRESH = 202;
	final int MSG_DISMISS = 203;
	final int MSG_LOAD_URL = 204;
	final int MSG_REFRESH_TITLE = 206;

	protected LayoutInflater factory;
	protected ToastUtil mToastUtil;

	private Activity act;
	ScrollView fyg_scroll_web;
	TextView fyg_web_txt_title;

	public FloatWebDialog(Activity act, int themeResId, String url, String title) {
		super(act, themeResId);
		
		factory = LayoutInflater.from(act);
		
		// The wait spinner is built here rather than in onCreate, so the Handler can show or hide
		// it as soon as any message arrives.
		waitStr = act.getString(ResourceUtil.getStringId(act, "fyg_string_wait"));
		mProgressDialog = new Dialog(act, ResourceUtil.getStyleId(act, "fyg_style_dialog_wait"));
		mProgressDialog.setContentView(ResourceUtil.getLayoutId(act, "fyg_bar_layout"));
		mProgressDialog.setCancelable(false);
		
		this.act = act;
		this.url = url;
		this.title = title;
		setOwnerActivity(act);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId("fyg_dialog_web2"));
		// Keeps the floating view from being shown while this dialog is up; dismiss() turns it
		// back on.
		FloatManager.getInstance().setNeedShow(false);
		initWH(getContext());
		fyg_scroll_web = findViewById(getRId("fyg_scroll_web"));
		// Both buttons only post messages, so back and close run through onHandleMessage on the
		// main thread and obey the hasShowDialog gate.
		findViewById(getRId("fyg_web_plate_left")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendMessage(MSG_GO_BACK);
			}
		});
		findViewById(getRId("fyg_web_plate_right")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendMessage(MSG_DISMISS);
			}
		});
		fyg_web_txt_title = findViewById(getRId("fyg_web_txt_title"));
		if (!StringUtils.isNull(title))
			fyg_web_txt_title.setText(title);
		mWebView = findViewById(getRId("fyg_web_show"));
		WebSettings settings = mWebView.getSettings();
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		settings.setSupportZoom(false);
		settings.setJavaScriptEnabled(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		// The default font size is taken in pixels from the SDK's text-size dimension resource, so
		// the page text scales with that resource.
		settings.setDefaultFontSize(act.getResources().getDimensionPixelSize(ResourceUtil.getDimenId(act, "fyg_edit_text_size")));
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		// Exposes this dialog's @JavascriptInterface methods to page scripts under the name
		// "fzgamejs".
		mWebView.addJavascriptInterface(this, "fzgamejs");
		// Appends an SDK tag to the stock user agent so that the server can recognise requests
		// coming from this dialog.
		settings.setUserAgentString(settings.getUserAgentString() + "; fzgamesdk/1.7.4;");
		mMyWebViewClient = new MyWebViewClient();
		mWebView.setWebViewClient(mMyWebViewClient);
		mMyWebChromeClient = new MyWebChromeClient();
		mWebView.setWebChromeClient(mMyWebChromeClient);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
		mWebView.setScrollbarFadingEnabled(true);
		// 进行处理不是白色背景
		mWebView.setBackgroundColor(0);
		mWebView.getBackground().setAlpha(0);
		// Starts the first load once the settings and clients are in place, so that onPageStarted
		// can already raise the spinner.
		mWebView.loadUrl(url);
	}

	public final int SHOW_PROGRESS = 0;
	public final int REMOVE_PROGRESS = 1;
	protected Dialog mProgressDialog;
	protected boolean processingFlag = false;
	protected String waitStr = "";
	/**
	 * Bound to the main looper, so callbacks from the JavaScript bridge thread can safely post UI
	 * work here. Codes 0 and 1 toggle the spinner, and every other code is forwarded to
	 * onHandleMessage.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case SHOW_PROGRESS:
				try {
					if (mProgressDialog != null) {
						mProgressDialog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case REMOVE_PROGRESS:
				try {
					processingFlag = false;
					// Drops a SHOW_PROGRESS that is still queued, so a spinner requested just
					// before the page finished does not appear after it has been hidden.
					mHandler.removeMessages(SHOW_PROGRESS);
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				onHandleMessage(message);
			}
		}
	};

	protected void onHandleMessage(Message message) {
		// When the flag is false, the codes are dropped silently, so page actions posted before
		// show() or while another instance holds the flag do nothing.
		if (!hasShowDialog) {
			return;
		}
		switch (message.what) {
		case MSG_REFRESH:
			doRefresh();
			break;
		case MSG_GO_BACK:
			doGoBack();
			break;
		case MSG_DISMISS:
			sendMessage(REMOVE_PROGRESS);
			dismiss();
			break;
		case MSG_START_LOAD:
		case MSG_LOAD_URL:
			if (mWebView != null)
				mWebView.loadUrl(url);
			break;
		case MSG_REFRESH_TITLE:
			if (fyg_web_txt_title != null && title != null)
				fyg_web_txt_title.setText(title);
			break;
		}
		

	}

	/**
	 * Swaps the stored screen sizes if they disagree with the configured orientation, writing the
	 * swap back to FYExtendSDKConfig. For example, landscape with a 1080x1920 screen becomes
	 * 1920x1080, giving a 1600x972 window (5/6 and 9/10).
	 */
	protected void initWH(Context context) {
		Window window = getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		if ("landscape".equals(FYExtendSDKConfig.AppScreenOrientation)) {
			if (FYExtendSDKConfig.screenW < FYExtendSDKConfig.screenH) {
				int tmp = FYExtendSDKConfig.screenW;
				FYExtendSDKConfig.screenW = FYExtendSDKConfig.screenH;
				FYExtendSDKConfig.screenH = tmp;
			}
			attributes.width = FYExtendSDKConfig.screenW * 5 / 6;
			attributes.height = FYExtendSDKConfig.screenH * 9 / 10;
		} else {
			if (FYExtendSDKConfig.screenH < FYExtendSDKConfig.screenW) {
				int tmp = FYExtendSDKConfig.screenH;
				FYExtendSDKConfig.screenH = FYExtendSDKConfig.screenW;
				FYExtendSDKConfig.screenW = tmp;
			}
			// In portrait, for example, 1080x2340 gives a window of 864 by 1638 (8/10 of the width
			// and 7/10 of the height, with integer division).
			attributes.width = FYExtendSDKConfig.screenW * 8 / 10;
			attributes.height = FYExtendSDKConfig.screenH * 7 / 10;
		}
		LogDebugger.info("initWH", "w " + attributes.width + "h " + attributes.height);
		attributes.gravity = Gravity.CENTER;
		window.setAttributes(attributes);
	}
	/**
	 * Shows the dialog only if the shared flag is clear. Otherwise this instance is dismissed
	 * instead, and any exception from showing is swallowed.
	 */
	public void show() {
		LogDebugger.println(TAG + " hasShowDialog=" + hasShowDialog);
		if (!hasShowDialog) {
			hasShowDialog = true;
			try {
				super.show();
			} catch (Exception e) {
			}
		} else {
			dismiss();
		}
	}

	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Runs on every close path (the close button, the back key, closeWeb, onCloseWindow) because
	 * each of them goes through MSG_DISMISS.
	 */
	public void dismiss() {
		super.dismiss();
		FloatManager.getInstance().setNeedShow(true);
	}

	// ====================ResourceUtil findId========================================

	protected int getRId(String name) {
		// Looks up resource ids by name through the host Activity, so the SDK's layouts and ids
		// resolve inside the embedding app's package.
		return ResourceUtil.getId(act, "" + name);
	}

	protected int getLayoutId(String name) {
		return ResourceUtil.getLayoutId(act, "" + name);
	}

	protected int getStringId(String name) {
		return ResourceUtil.getStringId(act, "" + name);
	}

	protected int getDrawableId(String name) {
		return ResourceUtil.getDrawableId(act, "" + name);
	}

	protected int getStyleId(String name) {
		return ResourceUtil.getStyleId(act, "" + name);
	}

	protected int getColorId(String name) {
		return ResourceUtil.getColorId(act, "" + name);
	}

	// ====================ResourceUtil findId========================================

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always closes the whole dialog; it does not go back in the WebView's
		// history (the left button does that).
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			sendMessage(MSG_DISMISS);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class MyWebViewClient extends WebViewClient {
		public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
			super.onPageStarted(view, pageUrl, favicon);
			LogDebugger.info(TAG, "onPageStarted " + pageUrl);
			// The spinner is shown for each page start, including redirects, and is hidden again
			// in onPageFinished.
			sendMessage(SHOW_PROGRESS);
		}

		public void onPageFinished(WebView view, String pageUrl) {
			super.onPageFinished(view, pageUrl);
			// Resets the surrounding ScrollView to the top, so a newly loaded page does not open
			// partway down.
			if (fyg_scroll_web!=null)
				fyg_scroll_web.scrollTo(0,0);
			sendMessage(REMOVE_PROGRESS);
		}

		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			System.out.println("onReceivedError " + errorCode + " description " + description + " failingUrl " + failingUrl);
			// Any load error replaces the page with a fixed inline HTML error message, so the
			// spinner is hidden by onPageFinished of that replacement page.
			mWebView.loadData("<html><head><meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\" /></head><body style='text-align:center;line-height:300px;'>网络连接超时，请检查网络或稍候再试！</body></html>", "text/html; charset=UTF-8", "UTF-8");
		}

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			// Non-web schemes are handed to the system. For example, "sms:123?body=Hi%20you"
			// splits on "?body=" into "sms:123" and "Hi%20you", and is sent as ACTION_SENDTO with
			// sms_body set to "Hi you". Failures to start an activity are ignored, and the link is
			// still consumed.
			if (!url.startsWith("http:") && !url.startsWith("https:")) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					String[] smsAddrAndBody = url.split("\\?body=");
					if (scheme.equalsIgnoreCase("sms") && smsAddrAndBody.length > 1) {
						intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(smsAddrAndBody[0]));
						intent.putExtra("sms_body", URLDecoder.decode(smsAddrAndBody[1]));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					view.getContext().startActivity(intent);
				} catch (Exception e) {
				}
				return true;
			}
			// 只有本站页面留在带 fzgamejs 的 WebView 中，其余交给浏览器
			if (uri.getHost() == null || !uri.getHost().equals(Uri.parse(FloatWebDialog.this.url).getHost())) {
				openBrowser(url);
				return true;
			}
			view.loadUrl(url);
			return true;
		}
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// The load is cancelled on any SSL error, which then takes the onReceivedError or
			// onPageFinished path.
			handler.cancel();
		}
	}

	private class MyWebChromeClient extends WebChromeClient {

		/**
		 * Page titles overwrite the title passed to the constructor, and are drawn on the main
		 * thread through MSG_REFRESH_TITLE.
		 */
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			FloatWebDialog.this.title = title;
			sendMessage(MSG_REFRESH_TITLE);
		}

		public void onCloseWindow(WebView window) {
			sendMessage(MSG_DISMISS);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			// Shows a native confirm dialog. OK confirms, while Cancel or backing out of the
			// dialog cancels, so the page's confirm() always receives exactly one answer.
			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
			builder.setTitle(ResourceUtil.getStringId(act, "fyg_string_pls_confirm")).setMessage(message).setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			}).setNeutralButton(android.R.string.cancel, new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
				}
			});
			builder.setOnCancelListener(new AlertDialog.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			});
			builder.show();
			return true;
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			// alert() is shown as a toast and answered at once with cancel, so page scripts never
			// block waiting on a dialog.
			if (message != null) {
				showToast(act, message);
			}
			result.cancel();
			return true;
		}
	}

	/**
	 * The orientation requested by the page is only logged; the window size still comes from
	 * initWH.
	 */
	@JavascriptInterface
	public void setWebScreenOrientation(String screenOrientation) {
		LogDebugger.println("setWebScreenOrientation " + screenOrientation);
	}

	@JavascriptInterface
	public String getPhoneInfo() {
		return PhoneUtils.getPhoneInfo(act);
	}

	@JavascriptInterface
	public void submitBtn() {
		LogDebugger.println("submitBtn");
		// Bridge calls arrive off the main thread, so the view work is posted to the Activity's UI
		// thread.
		act.runOnUiThread(new Runnable() {
			public void run() {
				FloatManager.getInstance().setMIRemove();
				if (fyg_scroll_web!=null){
					fyg_scroll_web.scrollTo(0,0);
					mWebView.scrollTo(0,0);
				}
			}
		});
	}

	/**
	 * Called both from page scripts and from shouldOverrideUrlLoading, which passes links to other
	 * hosts. If no activity handles the URL, the exception is caught and only logged.
	 */
	@JavascriptInterface
	public void openBrowser(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			act.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void goBack() {
		sendMessage(MSG_GO_BACK);
	}

	/**
	 * Goes back in the WebView's history when it can; on the first page it closes the dialog
	 * instead, through MSG_DISMISS.
	 */
	public void doGoBack() {
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else
			closeWeb();
	}

	/**
	 * Used by page scripts, and by doGoBack when there is no history left. Closing always goes
	 * through the message gate.
	 */
	@JavascriptInterface
	public void closeWeb() {
		sendMessage(MSG_DISMISS);
	}

	@JavascriptInterface
	public void refresh() {
		sendMessage(MSG_REFRESH);
	}

	public void doRefresh() {
		if (mWebView != null) {
			mWebView.reload();
		}
	}

	@JavascriptInterface
	public boolean setClipboard(String copyValue) {
		// Uses the legacy text clipboard API. It returns true only if setText ran without
		// throwing.
		boolean ret = false;
		ClipboardManager cmb;

		LogDebugger.println("setClipboard " + copyValue);
		try {
			cmb = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(copyValue);
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;

	}

	/**
	 * Creates the ToastUtil lazily on first use and then reuses it across the three overloads.
	 */
	protected void showToast(Activity act, int resId) {
		if (act == null) {
			return;
		}
		if (mToastUtil == null) {
			mToastUtil = new ToastUtil(act);
		}
		if (mToastUtil != null) {
			mToastUtil.showToast(act, resId);
		}
	}

	protected void showToast(Activity act, String str) {
		if (act == null) {
			return;
		}
		if (mToastUtil == null) {
			mToastUtil = new ToastUtil(act);
		}
		if (mToastUtil != null) {
			mToastUtil.showToast(act, str);
		}
	}

	protected void showToast(Activity act, CharSequence msg, Drawable drawable) {
		if (act == null) {
			return;
		}
		if (mToastUtil == null) {
			mToastUtil = new ToastUtil(act);
		}
		if (mToastUtil != null) {
			mToastUtil.showToast(act, msg, drawable, 2000L);
		}
	}

	/**
	 * Every UI action in this class funnels through these helpers onto mHandler, so the work runs
	 * on the main looper in posting order.
	 */
	protected final void sendMessage(int what) {
		mHandler.sendMessage(mHandler.obtainMessage(what));
	}

	protected final void sendMessage(int what, int arg1, int arg2) {
		mHandler.sendMessage(mHandler.obtainMessage(what, arg1, arg2));
	}

	protected final void sendMessageDelayed(int what, long delayTime) {
		mHandler.sendMessageDelayed(mHandler.obtainMessage(what), delayTime);
	}

	protected final void sendMessageDelayed(int what, int arg1, int arg2, long delayTime) {
		mHandler.sendMessageDelayed(mHandler.obtainMessage(what, arg1, arg2), delayTime);
	}

	protected final void sendMessage(int what, Object obj) {
		mHandler.sendMessage(mHandler.obtainMessage(what, obj));
	}

	protected final void sendMessageDelayed(int what, Object obj, long delayTime) {
		mHandler.sendMessageDelayed(mHandler.obtainMessage(what, obj), delayTime);
	}

	protected final void sendMessage(int what, int arg1, int arg2, Object obj) {
		mHandler.sendMessage(mHandler.obtainMessage(what, arg1, arg2, obj));
	}

	protected final void removeMessages(int what) {
		mHandler.removeMessages(what);
	}
	/**
	 * Removes any queued SHOW_PROGRESS and hides the spinner, so it cannot outlive the stopped
	 * dialog.
	 */
	protected void onStop() {
		super.onStop();
		try {
			mHandler.removeMessages(SHOW_PROGRESS);
			mProgressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
