/*
 * Base screen for the SDK's activities. onCreate removes the title bar and calls init, which
 * derives a layout name from the subclass name, inflates it as a RelativeLayout root and overlays
 * a hidden, centered wait bar. Code on any thread posts message codes to mHandler, which shows or
 * hides the wait bar or calls overridable hooks such as onRefresh, onRefreshList, updateUI and
 * onHandleMessage. Lifecycle callbacks keep the running, started and destroy flags, and the
 * handler ignores every message once destroyFlag is set. doAsync runs work on a two-thread pool
 * that onDestroy shuts down.
 */
package com.priretix.gamesdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priretix.gamesdk.FYGSDK;
import com.priretix.gamesdk.extend.util.LogDebugger;
import com.priretix.gamesdk.extend.util.ResourceUtil;
import com.priretix.gamesdk.extend.util.StringUtils;
import com.priretix.gamesdk.extend.util.ToastUtil;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseActivity extends Activity {

    /**
     * Simple name of the runtime subclass, not of BaseActivity.
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * mHandler handles the codes 0, 1, 3, 4, 5 and 6 itself; any other code, including 2, goes to
     * onHandleMessage.
     */
    public final int SHOW_PROGRESS = 0;
    public final int REFRESH = 1;
    public final int REMOVE_PROGRESS = 3;
    public final int NETWORK_ERROR = 4;
    public final int REFRESH_LIST = 5;
    public final int UPDATE_UI = 6;

    public Context mctx;
    public RelativeLayout rootView;
    public LayoutInflater mLayoutInflater;
    /**
     * At most two tasks run at once and the rest queue. After onDestroy calls shutdown, the
     * executor rejects any new task given to doAsync.
     */
    private ExecutorService mThreadPool = Executors.newFixedThreadPool(2);
    protected boolean startedFlag = false;
    /**
     * True from onStart or onResume until onPause or onStop.
     */
    protected boolean runningFlag = true;
    protected boolean destroyFlag = false;
    /**
     * Set through setUpdateSome. While it is true, onResume calls onUpdateSomeData, and the base
     * onUpdateSomeData clears it again.
     */
    protected boolean updateSomeFlag = false;
    private String mError = "Error";
    protected boolean isFullActivity = false;// 是否全屏显示 默认false
    protected boolean isSingleActivity = false; // 是否单一界面

    private LinearLayout mShowBar;
    private TextView mShowText;
    /**
     * REMOVE_PROGRESS handling resets this to false.
     */
    protected boolean processingFlag = false;

    /**
     * Found and resized by setContentViewSize. It stays null for full-screen activities and for
     * layouts without this id.
     */
    protected LinearLayout fyg_plate_content;

    protected ToastUtil mToastUtil;

    private String mClassName;
    private int mLayoutResId;
    private Resources mResources;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes before init calls
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mctx = this;
        mToastUtil = new ToastUtil(this);
        // Cached here because init reads mResources to resolve the layout.
        if (mResources == null)
            mResources = getResources();
        // If init throws, for example when no layout matches the class name, the stack trace is
        // printed and the activity goes on, possibly with no content view.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 横竖屏切换设置
     *
     * @param type { portrait(竖屏)，landscape(横屏)}
     */
    public void setScreenOrientation(String type) {
        // Only the exact string "landscape" selects landscape. null and every other value fall
        // through to sensor portrait.
        if ("landscape".equals(type)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * 初始化子类
     */
    protected void init() {
        mClassName = getClass().getSimpleName();
        LogDebugger.info(TAG, "onCreateView " + mClassName);
        // Drops the last eight characters of the class name. For "FygLoginActivity" (16
        // characters) that keeps 8, so the lowercased name gives the layout "fyglogin". A name
        // shorter than eight characters makes substring throw.
        int classNameLen = mClassName.length() - 8;
        // getIdentifier returns 0 when no layout has that name, and inflating id 0 then throws.
        // The exception is caught in onCreate.
        mLayoutResId = mResources.getIdentifier(mClassName.toLowerCase(Locale.ENGLISH).substring(0, classNameLen), "layout", getPackageName());
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast requires the layout's root element to be a RelativeLayout.
        rootView = (RelativeLayout) mLayoutInflater.inflate(mLayoutResId, null, false);
        this.setContentView(rootView);

        // 提示信息初始化
        mShowBar = (LinearLayout) mLayoutInflater.inflate(getLayoutId("fyg_bar_layout"), rootView, false);
        mShowText = mShowBar.findViewById(getRId("fyg_txt_bar"));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                mShowBar.getLayoutParams());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // A tap on the visible bar, for example while it shows the network error text, runs
        // onPrepareData again.
        mShowBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShowBar.getVisibility() == View.VISIBLE) {
                    onPrepareData();
                }
            }
        });
        // INVISIBLE keeps the bar in the layout. Because it is added as the last child, it draws
        // above the screen's other views.
        mShowBar.setVisibility(View.INVISIBLE);
        rootView.addView(mShowBar, layoutParams);
        // isFullActivity is read during onCreate, so a subclass must set it in a field initializer
        // or before calling super.onCreate.
        if (!isFullActivity) {// 非全屏
            setContentViewSize();
        }
    }

    /**
     * 设置content的大小
     */
    protected void setContentViewSize() {
        // 200 by 200 is treated as the uninitialized pair, so initLayoutWH runs only until real
        // sizes are stored.
        if (FYGSDK.layoutW == 200 && FYGSDK.layoutH == 200) {// 未初始化
            FYGSDK.initLayoutWH(this);
        }
        fyg_plate_content = this.findViewById(getRId("fyg_plate_content"));
        if (fyg_plate_content != null) {
            // CENTER_IN_PARENT takes effect only when the content view's parent is a
            // RelativeLayout.
            RelativeLayout.LayoutParams headline_param = new RelativeLayout.LayoutParams(FYGSDK.layoutW, FYGSDK.layoutH);
            headline_param.addRule(RelativeLayout.CENTER_IN_PARENT);
            fyg_plate_content.setLayoutParams(headline_param);
        }
    }

    public void onStart() {
        super.onStart();
        runningFlag = true;
        destroyFlag = false;
        startedFlag = true;
        LogDebugger.info(TAG, "onStart " + mClassName);

    }

    public void onResume() {
        super.onResume();
        LogDebugger.info(TAG, "onResume " + mClassName + " updateSomeFlag " + updateSomeFlag);
        runningFlag = true;
        // Lets a subclass flag data as stale while it is in the background and reload it when the
        // screen returns.
        if (updateSomeFlag) {
            onUpdateSomeData();
        }
    }

    public void onPause() {
        super.onPause();
        runningFlag = false;
        LogDebugger.info(TAG, "onPause " + mClassName);
    }

    public void onStop() {
        super.onStop();
        runningFlag = false;
        LogDebugger.info(TAG, "onStop " + mClassName);
    }

    public void onDestroy() {
        super.onDestroy();
        if (mToastUtil != null)
            mToastUtil.destroy();
        // shutdown lets queued tasks finish but accepts no new ones.
        mThreadPool.shutdown();
        // Set after teardown, so any message still queued or delayed is dropped by mHandler.
        destroyFlag = true;
        LogDebugger.info(TAG, "onDestroy " + mClassName);
        System.gc();
    }

    /**
     * 准备一些需要更新的数据
     */
    public void onPrepareData() {
    }

    public void onUpdateSomeData() {
        updateSomeFlag = false;
    }

    protected void setUpdateSome(boolean needUpdate) {
        updateSomeFlag = needUpdate;
    }

    protected void onHandleMessage(Message msg) {
    }

    protected void onRefreshList() {
    }

    public void updateUI() {
        onRefreshTopbar();
    }

    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether the input method is active for any view. The
        // keyboard is left alone when it is not.
        if (view != null && imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void showKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null && imm.isActive()) {
            imm.showSoftInput(view, 0);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed to doBack, which subclasses override to change what
        // back does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回按钮
            doBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void doBack() {
        finish();
    }

    /**
     * 刷新界面
     */
    protected void onRefresh() {
    }

    /**
     * 刷新顶部栏信息
     */
    public void onRefreshTopbar() {
    }

    /**
     * 界面上的按钮响应事件
     */
    protected void handleFuncClick() {

    }

    /**
     * 通知界面刷新
     */
    public void callUpdateUI() {
        // Going through the handler makes updateUI run on the main thread even when this is called
        // from a doAsync task.
        sendMessage(UPDATE_UI);
    }

    protected void doAsync(Runnable runnable) {
        mThreadPool.execute(runnable);
    }

    protected String[] getStringArray(int resId) {
        return mResources.getStringArray(resId);
    }

    @SuppressWarnings("deprecation")
    protected Drawable getDrawableImg(int resId) {
        return mResources.getDrawable(resId);
    }

    /**
     * The helpers below fill in what, arg1, arg2 and obj through obtainMessage and post the
     * message to mHandler, immediately or after a delay. removeMessages cancels pending messages
     * with a given code.
     */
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
     * Created together with the activity, so it uses the main thread's looper and all handling
     * below runs on the UI thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (destroyFlag)
                return;
            switch (msg.what) {
                case SHOW_PROGRESS:
                    if (mShowBar != null) {
                        mShowBar.setVisibility(View.VISIBLE);
                        // This does not change mShowText's visibility. It stays visible if an
                        // earlier NETWORK_ERROR showed it.
                        mShowText.setText(getStringId("fyg_string_wait"));
                    }
                    break;
                case REFRESH:
                    onRefresh();
                    break;
                case REMOVE_PROGRESS:
                    processingFlag = false;
                    if (mShowBar != null) {
                        // Cancels any SHOW_PROGRESS still waiting from sendMessageDelayed, so a
                        // delayed wait bar does not appear after the work has finished.
                        removeMessages(SHOW_PROGRESS);
                        mShowBar.setVisibility(View.INVISIBLE);
                    }
                    break;
                case NETWORK_ERROR:
                    if (mShowBar != null) {
                        mShowBar.setVisibility(View.VISIBLE);
                        mShowText.setVisibility(View.VISIBLE);
                        mShowText.setText(getStringId("fyg_string_wait_error"));
                    }
                    break;
                case REFRESH_LIST:
                    onRefreshList();
                    break;
                case UPDATE_UI:
                    updateUI();
                    break;
                // Codes defined by subclasses end up here.
                default:
                    onHandleMessage(msg);
                    break;
            }
        }
    };

    protected int getRId(String string) {
        // Concatenating with "" turns a null name into the string "null". The same holds for the
        // lookups below.
        return ResourceUtil.getId(this, "" + string);
    }

    protected int getLayoutId(String string) {
        return ResourceUtil.getLayoutId(this, "" + string);
    }

    protected int getStringId(String string) {
        return ResourceUtil.getStringId(this, "" + string);
    }

    protected int getDrawableId(String string) {
        return ResourceUtil.getDrawableId(this, "" + string);
    }

    protected int getStyleId(String string) {
        return ResourceUtil.getStyleId(this, "" + string);
    }

    protected int getColorId(String string) {
        return ResourceUtil.getColorId(this, "" + string);
    }

    /**
     * Nothing is shown when mToastUtil is null.
     */
    protected void showToast(int values) {
        if (mToastUtil != null) {
            mToastUtil.showToast(BaseActivity.this, values);
        }
    }

    protected void showToast(String string) {
        if (StringUtils.isNull(string))
            return;
        if (mToastUtil != null) {
            mToastUtil.showToast(this, string);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
