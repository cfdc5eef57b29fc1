/*
 * Keeps the toast now showing in mToast, and every toast goes out through show, which first calls
 * destroy to cancel that toast and clear pending timers on a main-looper Handler. The icon form
 * shows a plain TextView with LENGTH_LONG and posts destroy after duration milliseconds to cut it
 * short.
 */
package com.priretix.gamesdk.extend.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows one toast at a time: a new one replaces the one still showing.
 */
public class ToastUtil {

    private final Handler mHandler;
    private Toast mToast;

    public ToastUtil(Context context) {
        // Timers run on the main thread, whichever thread creates this object.
        mHandler = new Handler(context.getMainLooper());
    }

    public void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public void showToast(Context context, String text) {
        show(Toast.makeText(context, text, Toast.LENGTH_SHORT));
    }

    /**
     * The text with the icon at its left, shown for duration milliseconds.
     */
    public void showToast(Context context, CharSequence text, Drawable drawable, long duration) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        show(toast);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                destroy();
            }
        }, duration);
    }

    private void show(Toast toast) {
        // Cancelling first also drops a timer left by an earlier icon toast, which would otherwise
        // cancel the new toast early.
        destroy();
        mToast = toast;
        mToast.show();
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
