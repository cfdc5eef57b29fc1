/*
 * Base for the SDK's dialogs. The constructor builds a separate, non-cancelable wait dialog from
 * the bar layout, and a main-looper handler shows or dismisses it on SHOW_PROGRESS and
 * REMOVE_PROGRESS while passing every other code to onHandleMessage. A subclass sizes its window
 * with initWH or initWrapWH, using the SDK-wide layout size, before it is shown. onStop cancels a
 * pending show and dismisses the wait dialog. The toast helpers build a ToastUtil on first use
 * from the activity they are given.
 */
package com.priretix.gamesdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.priretix.gamesdk.FYGSDK;
import com.priretix.gamesdk.extend.util.LogDebugger;
import com.priretix.gamesdk.extend.util.ResourceUtil;
import com.priretix.gamesdk.extend.util.ToastUtil;

public abstract class BaseDialog extends Dialog {

    protected LayoutInflater factory;
    protected Dialog mProgressDialog;
    public final int SHOW_PROGRESS = 0;
    /**
     * The value is 1 here but 3 in BaseActivity. Each class has its own codes, so the two sets
     * must not be mixed.
     */
    public final int REMOVE_PROGRESS = 1;
    protected ToastUtil mToastUtil;
    protected boolean processingFlag = false;
    protected String waitStr = "";

    protected BaseDialog(Context context, int theme) {
        super(context, theme);
        factory = LayoutInflater.from(context);
        waitStr = context.getString(ResourceUtil.getStringId(context, "fyg_string_wait"));
        mProgressDialog = new Dialog(context, ResourceUtil.getStyleId(context, "fyg_style_dialog_wait"));
        mProgressDialog.setContentView(ResourceUtil.getLayoutId(context, "fyg_bar_layout"));
        // With cancel disabled, the back key cannot close the wait dialog. Only REMOVE_PROGRESS or
        // onStop dismiss it.
        mProgressDialog.setCancelable(false);
    }

    protected void onHandleMessage(Message msg) {
    }

    protected final void sendMessage(int what) {
        mHandler.sendMessage(mHandler.obtainMessage(what));
    }

    protected final void sendMessage(int what, int arg1, int arg2) {
        mHandler.sendMessage(mHandler.obtainMessage(what, arg1, arg2));
    }

    protected final void sendMessageDelayed(int what, long delayMillis) {
        mHandler.sendMessageDelayed(mHandler.obtainMessage(what), delayMillis);
    }

    protected final void sendMessageDelayed(int what, int arg1, int arg2, long delayMillis) {
        mHandler.sendMessageDelayed(mHandler.obtainMessage(what, arg1, arg2), delayMillis);
    }

    protected final void sendMessage(int what, Object obj) {
        mHandler.sendMessage(mHandler.obtainMessage(what, obj));
    }

    protected final void sendMessageDelayed(int what, Object obj, long delayMillis) {
        mHandler.sendMessageDelayed(mHandler.obtainMessage(what, obj), delayMillis);
    }

    protected final void sendMessage(int what, int arg1, int arg2, Object obj) {
        mHandler.sendMessage(mHandler.obtainMessage(what, arg1, arg2, obj));
    }

    protected final void removeMessages(int what) {
        mHandler.removeMessages(what);
    }

    /**
     * Bound to the main looper, so messages sent from any thread are handled on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS:
                    // An exception thrown by show is printed and swallowed, so that message fails
                    // without crashing.
                    try {
                        if (mProgressDialog != null)
                            mProgressDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REMOVE_PROGRESS:
                    try {
                        processingFlag = false;
                        // Cancels a delayed SHOW_PROGRESS so the wait dialog cannot open after the
                        // work has ended.
                        mHandler.removeMessages(SHOW_PROGRESS);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    onHandleMessage(msg);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initWH(Context context) {
        // The 200 by 200 pair marks sizes that have not been computed yet, so initLayoutWH is
        // called only then.
        if (FYGSDK.layoutW == 200 && FYGSDK.layoutH == 200) {// 未初始化
            FYGSDK.initLayoutWH(context);
        }
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        // Both dimensions are fixed to the shared SDK size, which centers a panel of the same size
        // as the activities' fyg_plate_content.
        p.width = FYGSDK.layoutW; // 宽度
        p.height = FYGSDK.layoutH; // 高度
        LogDebugger.info("initWH", "w " + FYGSDK.layoutW + "h " + FYGSDK.layoutH);
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);// 窗口大小应在show/前设置
    }

    protected void initWrapWH(Context context) {
        if (FYGSDK.layoutW == 200 && FYGSDK.layoutH == 200) {// 未初始化
            FYGSDK.initLayoutWH(context);
        }
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = FYGSDK.layoutW;
        // Same width as initWH, but the height follows the content.
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);// 窗口大小应在show/前设置
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Cancels a pending show before dismissing. Otherwise a delayed SHOW_PROGRESS could
            // reopen the wait dialog after this dialog stops.
            mHandler.removeMessages(SHOW_PROGRESS);
            mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showToast(Activity activity, int values) {
        if (activity == null) {
            return;
        }
        // Created once from the first activity passed in and then reused for later calls, even
        // ones with a different activity.
        if (mToastUtil == null) {
            mToastUtil = new ToastUtil(activity);
        }
        if (mToastUtil != null) {
            mToastUtil.showToast(activity, values);
        }
    }

    protected void showToast(Activity activity, String string) {
        if (activity == null) {
            return;
        }
        if (mToastUtil == null) {
            mToastUtil = new ToastUtil(activity);
        }
        if (mToastUtil != null) {
            mToastUtil.showToast(activity, string);
        }
    }

    protected void showToast(Activity activity, CharSequence text, Drawable d) {
        if (activity == null) {
            return;
        }
        if (mToastUtil == null) {
            mToastUtil = new ToastUtil(activity);
        }
        if (mToastUtil != null) {
            // The duration is fixed at 2000 ms.
            mToastUtil.showToast(activity, text, d, 2000L);
        }
    }
}
