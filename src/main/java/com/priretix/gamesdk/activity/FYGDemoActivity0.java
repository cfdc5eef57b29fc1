/*
 * Demo game screen that connects its buttons and lifecycle to the extension SDK. Every Activity
 * lifecycle event and activity result is passed to the FYExtendSDK singleton. The buttons start
 * login, payment, role-info upload and an Android ID lookup. SDK callbacks never touch views
 * directly: they post Message objects to mHandler, whose handleMessage writes toast text into
 * fyg_txt_domain. activityOnCreate runs inside onCreate before any button can be pressed, and the
 * back key opens the SDK's exit view instead of closing the screen.
 */
package com.priretix.gamesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.priretix.gamesdk.FYGSDK;
import com.priretix.gamesdk.extend.FYExtendSDKConfig;
import com.priretix.gamesdk.extend.callback.Callback;
import com.priretix.gamesdk.extend.callback.CallbackConstant;
import com.priretix.gamesdk.extend.callback.LoginCallback;
import com.priretix.gamesdk.extend.callback.PayCallback;
import com.priretix.gamesdk.extend.util.IMEIUtil;
import com.priretix.gamesdk.extend.util.LogDebugger;
import com.priretix.gamesdk.extend.util.ResourceUtil;
import com.priretix.gamesdk.extend.util.ToastUtil;
import com.priretix.tinysurvivor.FYExtendSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class FYGDemoActivity0 extends Activity {

    ToastUtil toast;
    TextView fyg_txt_domain;
    Button fyg_btn_register;
    Button fyg_btn_login;
    Button fyg_btn_pay;
    Button fyg_btn_set_role_info;

    /**
     * The what codes posted to mHandler by the callbacks below; handleMessage switches on these
     * values.
     */
    final int MSG_GO_INIT = 2000;
    final int MSG_GO_LOGIN = 2001;
    final int MSG_START_GAME = 2002;
    final int MSG_TOAST = 2004;
    final int MSG_FINISH = 2005;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //app调试时设置为true,打印更多的LOG
        FYExtendSDKConfig.showDebugLog = true;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before setContentView, because Android rejects a feature
        // request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        // The layout and view ids are resolved from resource names through ResourceUtil, so the
        // names passed here and to findViewById below must match the layout's resources.
        setContentView(ResourceUtil.getLayoutId(this, "fyg_demolayout0"));

        //调用此SDK的Activity的onCreate
        FYExtendSDK.getInstance().activityOnCreate(FYGDemoActivity0.this, savedInstanceState);

        toast = new ToastUtil(FYGDemoActivity0.this);

        fyg_txt_domain = findViewById(ResourceUtil.getId(this, "fyg_txt_domain"));
        fyg_btn_register = findViewById(ResourceUtil.getId(this, "fyg_btn_register"));
        fyg_btn_login = findViewById(ResourceUtil.getId(this, "fyg_btn_login"));
        fyg_btn_pay = findViewById(ResourceUtil.getId(this, "fyg_btn_pay"));
        fyg_btn_set_role_info = findViewById(ResourceUtil.getId(this, "fyg_btn_set_role_info"));
        fyg_btn_register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The returned Android ID is discarded; the click only triggers the lookup.
                IMEIUtil.getAndroidId(FYGDemoActivity0.this);
            }
        });
        fyg_btn_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FYExtendSDK.getInstance().showLoginView(FYGDemoActivity0.this, new LoginCallback() {

                    @Override
                    public void callback(int code, String msg, String pJsonStr) {
                        // SUCCESS queues MSG_START_GAME and then a toast carrying pJsonStr, and
                        // the handler processes them in that order. CANCEL and FAIL_MSG each post
                        // their own text; any other code posts a generic failure toast that omits
                        // msg.
                        if (code == CallbackConstant.SUCCESS) {
                            //登录成功
                            sendMessage(MSG_START_GAME);
                            sendMessage(MSG_TOAST, "登录成功 " + pJsonStr);
                        } else if (code == CallbackConstant.CANCEL) {
                            //用户取消
                            sendMessage(MSG_TOAST, "用户取消");
                        } else if (code == CallbackConstant.FAIL_MSG) {
                            //登录失败
                            sendMessage(MSG_TOAST, "登录失败 " + msg);
                        } else {
                            sendMessage(MSG_TOAST, "登录失败 ");
                        }
                    }

                });
            }
        });
        // Sends the activity plus six literal strings in this order: role type id, role name,
        // server id, server name, role level and "1".
        fyg_btn_set_role_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //上传角色信息
                FYExtendSDK.getInstance().setRoleInfo(FYGDemoActivity0.this, "角色类型ID",
                        "角色名称", "区服ID", "区服名称", "角色等级", "1");
            }
        });
        fyg_btn_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The same prebuilt order string is stored under both orderInfo and orderData. The
                // catch is empty, so showPayView runs with whatever keys were set before any
                // exception.
                JSONObject json = new JSONObject();
                try {
                    json.put("orderInfo", "app_id=YOUR_APP_ID&biz_content=%7B%22subject%22%3A%2260%E6%9E%9A%E4%BD%99%E7%83%AC%22%2C%22out_trade_no%22%3A%221720602476781327077%22%2C%22total_amount%22%3A%220.01%22%2C%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%2C%22timeout_express%22%3A%2230m%22%7D&charset=utf-8&format=JSON&method=alipay.trade.app.pay&notify_url=http%3A%2F%2Fnotify.example%2Forder%2Fali2&sign=YOUR_SIGN&sign_type=RSA2&timestamp=2024-07-10+17%3A07%3A56&version=1.0");
                    json.put("orderData", "app_id=YOUR_APP_ID&biz_content=%7B%22subject%22%3A%2260%E6%9E%9A%E4%BD%99%E7%83%AC%22%2C%22out_trade_no%22%3A%221720602476781327077%22%2C%22total_amount%22%3A%220.01%22%2C%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%2C%22timeout_express%22%3A%2230m%22%7D&charset=utf-8&format=JSON&method=alipay.trade.app.pay&notify_url=http%3A%2F%2Fnotify.example%2Forder%2Fali2&sign=YOUR_SIGN&sign_type=RSA2&timestamp=2024-07-10+17%3A07%3A56&version=1.0");
                } catch (JSONException e) {
                }
                // The channel is picked by the literal "alipay", and the JSON object is serialized
                // to a string for the SDK.
                FYExtendSDK.getInstance().showPayView(FYGDemoActivity0.this, json.toString(), "alipay",new PayCallback() {
                    @Override
                    public void onPayFinish(
                            int code,
                            String msg,
                            String pJsonStr) {
                        // Codes 0, -1 and 1 mean success, failure and unknown. Each posts its
                        // toast 500 ms later and logs the same text; any other code does nothing.
                        if (code == 0) {
                            //支付成功
                            sendMessageDelayed(MSG_TOAST, "onPaySuccess code = " + code + " msg " + msg + " pJsonStr " + pJsonStr, 500);
                            // Logging is wrapped so a logger exception cannot escape the pay
                            // callback.
                            try {
                                LogDebugger.println("onPaySuccess code = " + code + " msg " + msg + " pJsonStr " + pJsonStr);
                            } catch (Exception e) {
                            }
                        } else if (code == -1) {
                            //支付失败
                            sendMessageDelayed(MSG_TOAST, "onPayFail code = " + code + " msg " + msg + " pJsonStr " + pJsonStr, 500);
                            try {
                                LogDebugger.println("onPayFail code = " + code + " msg " + msg + " pJsonStr " + pJsonStr);
                            } catch (Exception e) {
                            }
                        } else if (code == 1) {
                            //未知状态
                            sendMessageDelayed(MSG_TOAST, "onPayUnknown = " + code + " msg " + msg + " pJsonStr " + pJsonStr, 500);
                            try {
                                LogDebugger.println("onPayUnknown code = " + code + " msg " + msg + " pJsonStr " + pJsonStr);
                            } catch (Exception e) {
                            }
                        }
                    }

                });
            }
        });

        // A registered static callback; only code 0 posts MSG_GO_LOGIN, and every other code is
        // ignored.
        FYGSDK.setSwitchAccountCallback(new Callback() {

            @Override
            public void callback(int code, String msg, String pJsonStr) {
                if (code == 0) {
                    LogDebugger.println("游戏做注销动作，重启等");
                    sendMessage(MSG_GO_LOGIN);
                }
            }
        });
    }

    /**
     * Each lifecycle override below calls super first, logs, then forwards the same event with
     * this activity to the SDK.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogDebugger.println("FZGDemoActivity0 onNewIntent");
        FYExtendSDK.getInstance().activityOnNewIntent(FYGDemoActivity0.this, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogDebugger.println("FZGDemoActivity0 onStart");
        FYExtendSDK.getInstance().activityOnStart(FYGDemoActivity0.this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogDebugger.println("FZGDemoActivity0 onRestart");
        FYExtendSDK.getInstance().activityOnRestart(FYGDemoActivity0.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogDebugger.println("FZGDemoActivity0 onResume");
        FYExtendSDK.getInstance().activityOnResume(FYGDemoActivity0.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogDebugger.println("FZGDemoActivity0 onPause");
        FYExtendSDK.getInstance().activityOnPause(FYGDemoActivity0.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogDebugger.println("FZGDemoActivity0 onStop");
        FYExtendSDK.getInstance().activityOnStop(FYGDemoActivity0.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogDebugger.println("FZGDemoActivity0 onDestroy");
        FYExtendSDK.getInstance().activityOnDestroy(FYGDemoActivity0.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request and result codes reach the SDK unchanged, so any screen it started with
        // startActivityForResult can deliver its result here.
        FYExtendSDK.getInstance().activityOnActivityResult(FYGDemoActivity0.this, requestCode, resultCode, data);
    }

    /**
     * A Handler built with no Looper binds to the thread creating the Activity (the main thread),
     * so handleMessage can update views even when a post comes from another thread.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TOAST:
                    // obj must be a String or the cast throws ClassCastException. A null obj shows
                    // as " null", because " " + null yields that text.
                    String reason = (String) msg.obj;
                    LogDebugger.println(reason);
                    fyg_txt_domain.setText(" " + reason);
                    break;
            }
        }
    };

    /**
     * obtainMessage takes a Message from the global pool and fills what (and any arg1, arg2 or
     * obj) before it is queued.
     */
    protected final void sendMessage(int what) {
        mHandler.sendMessage(mHandler.obtainMessage(what));
    }

    protected final void sendMessage(int what, int arg1, int arg2) {
        mHandler.sendMessage(mHandler.obtainMessage(what, arg1, arg2));
    }

    /**
     * The delay is in milliseconds, counted from the time of the call.
     */
    protected final void sendMessageDelayed(int what, long delay) {
        mHandler.sendMessageDelayed(mHandler.obtainMessage(what), delay);
    }

    protected final void sendMessageDelayed(int what, int arg1, int arg2, long delay) {
        mHandler.sendMessageDelayed(mHandler.obtainMessage(what, arg1, arg2), delay);
    }

    protected final void sendMessage(int what, Object obj) {
        mHandler.sendMessage(mHandler.obtainMessage(what, obj));
    }

    protected final void sendMessageDelayed(int what, Object obj, long delay) {
        mHandler.sendMessageDelayed(mHandler.obtainMessage(what, obj), delay);
    }

    protected final void sendMessage(int what, int arg1, int arg2, Object obj) {
        mHandler.sendMessage(mHandler.obtainMessage(what, arg1, arg2, obj));
    }

    /**
     * Drops every pending message with this what that has not yet run, for example a toast still
     * waiting out its 500 ms delay.
     */
    protected final void removeMessages(int what) {
        mHandler.removeMessages(what);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling that would finish the
        // activity never runs; the exit view is shown with a null callback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 调用退出接口
            FYGSDK.showOutView(FYGDemoActivity0.this, null);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This runs only for configuration changes the manifest declares as handled; otherwise
        // Android recreates the activity instead.
        super.onConfigurationChanged(newConfig);
    }
}
