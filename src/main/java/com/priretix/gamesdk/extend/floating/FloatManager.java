/*
 * Shows a draggable floating icon over an Activity, made of two image views added as application
 * panel windows: the mark and a small notice flag pinned to its corner. Public calls only post
 * message codes to a main-looper Handler, and handleMessage runs the matching work, so all view
 * and window changes happen on the UI thread. The state (GONE, HIDE, HIDE_ALL, NORMAL) and the
 * isMoving and needShow flags decide which show, hide and frame steps may run. ANIM_MI reposts
 * itself every few milliseconds while FloatAnim still yields values, and the listeners then save
 * the position and schedule a delayed hide. initMI must run first, since it sets the activity,
 * screen bounds, FloatAnim and listeners that later messages use.
 */
package com.priretix.gamesdk.extend.floating;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.priretix.gamesdk.extend.FYExtendSDKConfig;
import com.priretix.gamesdk.extend.util.LogDebugger;
import com.priretix.gamesdk.extend.util.ResourceUtil;
import com.priretix.gamesdk.extend.util.SPUtil;
import com.priretix.gamesdk.extend.util.StringUtils;

public class FloatManager {
	private final String TAG = "FloatManager";

	/**
	 * Created on the first getInstance call and reused after that, so every caller shares one set
	 * of views, window params and state.
	 */
	private static FloatManager mFloatManager;
	private Activity act;
	
	private HideAnimListener mHideAnimListener;
	private MoveAnimListener mMoveAnimListener;
	private ShowAnimListener mShowAnimListener;

	/**
	 * Window params for the mark and the flag. Their x and y are changed in place and then pushed
	 * with updateViewLayout, so they are the single source of the on-screen position.
	 */
	private WindowManager.LayoutParams markParams;
	private WindowManager.LayoutParams flagParams;
	private int mSlop = 4;
	private String url = "";
	
	/**
	 * Drag and snap bounds: the minimums stay 0, and initMI sets the maximums from the display
	 * metrics.
	 */
	private int minLeft = 0;
	private int minTop = 0;
	private int maxRight = 0;
	private int maxBottom = 0;
	
	private ImageView mMark = null;
	private ImageView mFlag = null;
	/**
	 * Placeholders that createIcon replaces with the intrinsic size of the normal icon drawable
	 * and one eighth of it as the flag inset.
	 */
	private int width = 100;
	private int height = 100;
	private int flag_dx = 100 / 4;
	private int flag_dy = 100 / 4;
	private int flag_size = 8;
	private boolean needFlag = false;

	/**
	 * Message codes posted by the public methods and dispatched in mHandler.handleMessage.
	 */
	private final int ADD_MI = 10000;
	private final int REMOVE_MI = 10001;
	private final int SHOW_MI = 10002;
	private final int HIDE_MI = 10003;
	private final int HIDE_ALL_MI = 10004;
	private final int UPDATE_MI = 10008;
	private final int ANIM_MI = 10006;
	private final int DESTROY_MI = 10007;
	private final int SHOW_BIG = 10010;
	private final int REMOVE_BIG = 10011;

	/**
	 * Delay in milliseconds between two animation frames posted as ANIM_MI.
	 */
	private final long ANIM_TIME = 10;
	/**
	 * Keys under which saveXY stores the mark position and doAddMI2Window reads it back.
	 */
	final String Float_SP_X = "FZ_FLOAT_SP_X";
	final String Float_SP_Y = "FZ_FLOAT_SP_Y";

	FloatAnim mFloatAnim = null;

	private final int STATE_GONE = 0;// 未初始化
	private final int STATE_HIDE = 1;// 隐藏
	private final int STATE_HIDE_ALL = 2;//隐藏全部
	private final int STATE_NORMAL = 3;// 显示

	private int state = STATE_GONE;

	private boolean isAnimating = false;
	/**
	 * True while a drag is in progress. Show, hide and animation frames do nothing while it is
	 * set.
	 */
	private boolean isMoving = false;
	public boolean needShow = true;

	private final long TIME_SPAN = 200;
	/**
	 * Delay in milliseconds before a hide requested by hideMI runs.
	 */
	private final long TIME_HIDE = 2 * 1000;
	private WindowManager wm = null;

	/**
	 * Time of the last ACTION_DOWN. A HIDE_MI whose timestamp is not later than this is dropped,
	 * so a touch cancels a pending auto-hide.
	 */
	public long downTime = 0;
	public String initTab = "";

	public FloatManager() {
	}

	public static FloatManager getInstance() {
		if (mFloatManager == null) {
			mFloatManager = new FloatManager();
		}
		return mFloatManager;
	}

	/**
	 * Bounds come from the display metrics. When the configured orientation is landscape but the
	 * metrics report portrait, the two sides are swapped: 1080x2340 gives maxRight 2340 and
	 * maxBottom 1080. The views are built and added later by the posted ADD_MI, not here.
	 */
	public void initMI(Activity act, String url) {
		if (act == null) {
			Log.e(TAG, "addIcon _context==null");
			return;
		}
		this.act = act;
		this.url = url;
		final DisplayMetrics metrics = act.getResources().getDisplayMetrics();
		this.maxRight = metrics.widthPixels;
		this.maxBottom = metrics.heightPixels;

		if("landscape".equals(FYExtendSDKConfig.AppScreenOrientation)){
			if(maxRight < maxBottom){
				maxRight = maxBottom;
				maxBottom = metrics.widthPixels;
			}
		}

		final ViewConfiguration vc = ViewConfiguration.get(act);
		mSlop = vc.getScaledTouchSlop();
		state = STATE_GONE;
		needShow = true;

		mFloatAnim = new FloatAnim();
		mFloatAnim.resetAnim();

		mMoveAnimListener = new MoveAnimListener();
		mHideAnimListener = new HideAnimListener();
		mShowAnimListener = new ShowAnimListener();

		sendMsg(ADD_MI);
	}


	/**
	 * Size comes from the normal icon drawable, while the mark first shows the transparent image,
	 * so nothing is visible until the show animation runs. Only the mark gets the touch listener.
	 * Example: an intrinsic width of 160 gives flag_dx 20. A failure is logged and leaves the
	 * fields as they were.
	 */
	private void createIcon(Activity act) {
		if (act == null)
			return;
		try {
			mMark = new ImageView(act);
			mMark.setScaleType(ImageView.ScaleType.FIT_XY);
			mFlag = new ImageView(act);
			mFlag.setScaleType(ImageView.ScaleType.FIT_XY);

			TouchListener touchListener = new TouchListener();

			Drawable normalIcon = act.getResources().getDrawable(ResourceUtil.getDrawableId(act, "fyg_mi_normal2"));

			mMark.setImageResource(ResourceUtil.getDrawableId(this.act, "fyg_mi_transparent"));
			mMark.setOnTouchListener(touchListener);

			width = normalIcon.getIntrinsicWidth();
			height = normalIcon.getIntrinsicHeight();

			flag_dx = width / 8;
			flag_dy = height / 8;
			setFlagShow(false);
			flag_size = act.getResources().getDimensionPixelOffset(ResourceUtil.getDimenId(act, "fyg_flag_size"));
		} catch (Exception e) {
			LogDebugger.exception(e);
		}
	}

	/**
	 * Nothing is added while needShow is false. Any failure while adding is logged.
	 */
	private void doAddMI2Window() {
		if (needShow) {
			try {
				if (this.act != null) {
					wm = (WindowManager) this.act.getSystemService(Context.WINDOW_SERVICE);
				}
				if (act != null) {
					int x = SPUtil.getSP(act, Float_SP_X, -1000);
					int y = SPUtil.getSP(act, Float_SP_Y, -1000);
					x = x < (maxRight / 2) ? 0 : maxRight - width;
					y = y < 0 ? ((maxBottom - height) / 2) : y;

					markParams = getWindowParams(true, width, height);
					markParams.x = x;
					markParams.y = y;
					wm.addView(mMark, markParams);
					
					flagParams = getWindowParams(true, flag_size, flag_size);
					flagParams.x = markParams.x + width - flag_dx;
					flagParams.y = markParams.y + flag_dy;
					wm.addView(mFlag, flagParams);
					setFlagShow(true);
					
					sendMsgDelayed(SHOW_MI, 100);
				}
			} catch (Exception e) {
				LogDebugger.exception(e);
			}
		}
	}

	/**
	 * Persists the current mark position. Every animation listener calls it when the animation
	 * ends.
	 */
	void saveXY() {
		if (markParams != null && this.act != null) {
			SPUtil.setSP(this.act, Float_SP_X, markParams.x);
			SPUtil.setSP(this.act, Float_SP_Y, markParams.y);
		}
	}

	public void showMI() {
		sendMsg(SHOW_MI);
	}

	public void hideAllMI() {
		sendMsg(HIDE_ALL_MI);
	}

	/**
	 * Removing the pending HIDE_MI first keeps only the newest request. Its timestamp lets the
	 * handler drop it if a touch happened in the meantime.
	 */
	public void hideMI() {
		mHandler.removeMessages(HIDE_MI);
		sendMsgDelayed(HIDE_MI, System.currentTimeMillis() + "", TIME_HIDE);
	}

	/**
	 * These helpers only post to mHandler, so they may be called from any thread, and the work
	 * runs later on the main looper.
	 */
	public void sendMsg(int what) {
		Message msg = mHandler.obtainMessage(what);
		mHandler.sendMessage(msg);
	}

	public void sendMsg(int what, String str) {
		Message msg = mHandler.obtainMessage(what, str);
		mHandler.sendMessage(msg);
	}

	public void sendMsgDelayed(int what, long delay) {
		Message msg = mHandler.obtainMessage(what);
		mHandler.sendMessageDelayed(msg, delay);
	}

	public void sendMsgDelayed(int what, String str, long delay) {
		Message msg = mHandler.obtainMessage(what, str);
		mHandler.sendMessageDelayed(msg, delay);
	}

	/**
	 * @param touch
	 *            true-可点击 false-不可点击
	 * @param width
	 *            宽
	 * @param height
	 *            高
	 * @return 窗口参数
	 */
	private WindowManager.LayoutParams getWindowParams(boolean touch, int width, int height) {
		// TYPE_APPLICATION_PANEL attaches the window to the activity's window. LEFT|TOP gravity
		// makes x and y plain offsets from the top-left corner of the screen area.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		params.format = PixelFormat.RGBA_8888;
		if (touch) { // 非模式，不会拦截后面区域的事件点击
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		} else {
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		}

		params.width = width;
		params.height = height;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.x = 0;
		params.y = 0;
		return params;
	}

	/**
	 * Removing views is tried first and any failure is logged. The fields are cleared and the
	 * state goes back to GONE either way. ADD_MI calls this before creating new views, so a
	 * repeated initMI does not stack windows.
	 */
	public void doRemoveMI() {
		try {
			if (wm != null) {
				if (mMark != null) {
					wm.removeView(mMark);
				}
				if (mFlag != null) {
					wm.removeView(mFlag);
				}
			}
		} catch (Exception e) {
			LogDebugger.exception(e);
		}

		try {
			if (mMark != null) {
				mMark = null;
			}
			if (mFlag != null) {
				mFlag = null;
			}
		} catch (Exception e) {
			LogDebugger.exception(e);
		}

		try {
			wm = null;
		} catch (Exception e) {
			LogDebugger.exception(e);
		}
		state = STATE_GONE;
	}

	/**
	 * Clearing act first makes later createIcon and setFlagShow calls do nothing until initMI sets
	 * a new activity.
	 */
	public void doDestroyMI() {
		try {
			act = null;
			doRemoveMI();
		} catch (Exception e) {
			LogDebugger.exception(e);
		}
	}

	/**
	 * With isToClick true, a shown or docked icon only refreshes the flag and position through
	 * UPDATE_MI. From GONE or HIDE_ALL it posts a HIDE_MI stamped now, so doHideMI brings the icon
	 * back docked at an edge. With isToClick false it hides everything unless that is already
	 * done.
	 */
	public void checkMIState(boolean isToClick) {
		if (!needShow) {// 设置不需要显示
			// Once everything is hidden, the repeat hide is skipped only while no params exist or
			// their width is unset; otherwise doHideAllMI ignores it.
			if (state == STATE_HIDE_ALL) {// 已隐藏全部且窗口宽度无效时不再重复隐藏
				if (markParams == null || markParams.width <= 0) {
					return;
				}
			}
			hideAllMI();
			return;
		}
		if (isToClick) {
			if (state != STATE_HIDE_ALL && state != STATE_GONE) {
				sendMsg(UPDATE_MI);
			} else {
				sendMsg(HIDE_MI, System.currentTimeMillis() + "");
			}
		} else {
			if (state != STATE_HIDE_ALL) {
				hideAllMI();
			}
		}
	}

	/**
	 * The flag is stored at once, but it only acts when the views and window manager exist.
	 * Turning it on re-runs checkMIState(true).
	 */
	public void setNeedShow(boolean needShow) {
		this.needShow = needShow;
		if (act != null && wm != null && mMark != null) {
			if (!needShow) {
				cancelAnim();
				hideAllMI();
			}else{
				checkMIState(needShow);
			}
		}

	}

	/**
	 * Marks the animation cancelled and detaches its listener, so the ANIM_MI loop stops at its
	 * next frame.
	 */
	private void cancelAnim() {
		isAnimating = false;
		if (mFloatAnim != null) {
			mFloatAnim.setCancel();
			mFloatAnim.setAnimListener(null);
		}
	}

	/**
	 * Offsets are truncated to whole pixels before the layout is pushed.
	 */
	private void setTranslationXY(float dx, float dy) {
		if (mMark != null) {
			markParams.x = (int) (markParams.x + dx);
			markParams.y = (int) (markParams.y + dy);
			updatePosition();
		}
	}
	
	@SuppressWarnings("deprecation")
	public void updatePosition() {
		if (wm != null ) {
			try {
				if (mMark != null && markParams != null) {
					int _x = markParams.x;
					wm.updateViewLayout(mMark, markParams);
				
					if(_x == maxRight - width / 2){
						flagParams.x =  _x + flag_dx;
					} else if(_x == 0 && state == STATE_HIDE){
						flagParams.x = width / 2 - flag_dx;
					}else if(_x < 0){
						flagParams.x = width - flag_dx;
					}else{
						flagParams.x = _x + width - flag_dx;
					}
					flagParams.y = markParams.y + flag_dy;
					wm.updateViewLayout(mFlag, flagParams);
				}
			} catch (Exception e) {
				LogDebugger.exception(e);
			}
		}
	}

	/**
	 * Only starts the hide sequence. The ANIM_MI frames fade the mark and dock it at an edge, and
	 * HideAnimListener shows the flag again at the end.
	 */
	private void doHideMI() {
		if (mMark != null && state != STATE_HIDE && !isAnimating && !isMoving && needShow) {
			state = STATE_HIDE;
			mFloatAnim.resetAnim();
			mFloatAnim.setHAnim(0, 8);
			mFloatAnim.setAnimListener(mHideAnimListener);

			sendMsg(ANIM_MI);
		}
	}
	

	/**
	 * The docking x (0, or maxRight - width/2) is stored after the first layout push, so it takes
	 * effect on the next update. Both views are then set to GONE and the animation is cancelled,
	 * which also stops the frame loop.
	 */
	private void doHideAllMI() {
		if (mMark != null && state != STATE_HIDE_ALL) {
			try {
				state = STATE_HIDE_ALL;
				isMoving = false;
				cancelAnim();
				int _x = markParams.x;
				int x2 = _x < (maxRight / 2) ? 0 : maxRight - (width / 2);
				mMark.setImageResource(ResourceUtil.getDrawableId(this.act, "fyg_mi_transparent"));
				
				if(wm !=null){
					wm.updateViewLayout(mMark, markParams);
				}
				markParams.x = x2;
				
				mMark.setVisibility(View.GONE);
				setFlagShow(false);
				if(wm !=null){
					wm.updateViewLayout(mFlag, flagParams);
				}
				mFlag.setVisibility(View.GONE);
			} catch (Exception e) {
				LogDebugger.exception(e);
			}
		}
	}

	/**
	 * The step animation keeps the icon fully visible for its frames, and ShowAnimListener then
	 * schedules the delayed hide. While needShow is false, the call turns into a full hide
	 * instead.
	 */
	private void doShowMI() {
		LogDebugger.info(TAG,"doShowMI state "+state+" isAnimating "+isAnimating+" isMoving "+isMoving+" needShow "+ needShow);

		if (mMark != null && state != STATE_NORMAL && !isAnimating && !isMoving && needShow) {

			state = STATE_NORMAL;

			mFloatAnim.resetAnim();
			mFloatAnim.setSAnim(0, 20);
			mFloatAnim.setAnimListener(mShowAnimListener);

			sendMsg(ANIM_MI);
		} else if(!needShow){
			sendMsg(HIDE_ALL_MI);
		}
	}

	public void setMIDestroy() {
		sendMsg(DESTROY_MI);
	}

	/**
	 * needShow is cleared before REMOVE_MI is posted, so any show or hide message already queued
	 * does nothing.
	 */
	public void setMIRemove() {
		setNeedShow(false);
		sendMsg(REMOVE_MI);
	}

	/**
	 * Once the icon is docked, the notice flag is shown again if needFlag is set.
	 */
	class HideAnimListener extends MyAnimatorListener {
		@Override
		public void onAnimationEnd() {
			super.onAnimationEnd();
			setFlagShow(true);
		}
	}

	class ShowAnimListener extends MyAnimatorListener {
		@Override
		public void onAnimationEnd() {
			super.onAnimationEnd();
			//显示动画结束后延时隐藏
			hideMI();
		}
	}

	class MoveAnimListener extends MyAnimatorListener {
		@Override
		public void onAnimationEnd() {
			super.onAnimationEnd();
			//移动动画结束后延时隐藏
			hideMI();
		}
	}

	/**
	 * Base listener: at the end it clears isAnimating and saves the position, and on cancel it
	 * puts back the image that matches needShow.
	 */
	class MyAnimatorListener implements FloatAnim.AnimListener {

		@Override
		public void onAnimationEnd() {
			isAnimating = false;
			saveXY();
		}

		@Override
		public void onAnimationCancel() {
			if (mMark != null) {
			    if(needShow) {
                    mMark.setImageResource(ResourceUtil.getDrawableId(act, "fyg_mi_normal2"));
                }else{
                    mMark.setImageResource(ResourceUtil.getDrawableId(act, "fyg_mi_transparent"));
                }
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADD_MI:
				// Removing first, then creating and adding, replaces any earlier views instead of
				// adding a second pair.
				doRemoveMI();
				createIcon(act);
				doAddMI2Window();
				break;
			case REMOVE_MI:
				doRemoveMI();
				break;
			case SHOW_MI:
				doShowMI();
				break;
			case HIDE_MI:
				// The timestamp must be later than downTime, so a hide requested before the last
				// touch is ignored.
				String tag = (String) msg.obj;
				if(StringUtils.str2Long(tag, 0) > downTime){
					//如果HIDE_MI的消息是按下后发送，则隐藏。
					doHideMI();
				}
				break;
			case HIDE_ALL_MI:
				doHideAllMI();
				break;
			case ANIM_MI:
				try{
					// One frame: for each type bit present, read the next value, adjust the
					// params, push the layout and repost after ANIM_TIME. Cancellation, the end of
					// the sequence, a drag or a full hide stops the loop and resets the animation.
					if (mFloatAnim != null && !mFloatAnim.isCancel() && !mFloatAnim.isEnd() && !isMoving && state != STATE_HIDE_ALL) {
						int type = mFloatAnim.getType();
						// A zero type returns without a reset or a repost, so the loop just stops.
						if (type == 0)
							return;
						if ((mFloatAnim.TYPE_TRANSLATION_X & type) > 0) {
							int translationX = mFloatAnim.getXValue();
							// ERROR_RESULT marks the end of the sequence. It ends the
							// animation instead of being used as a position.
							if (translationX != FloatAnim.ERROR_RESULT) {
								markParams.alpha = 1.0f;
								flagParams.alpha = 1.0f;
								mMark.setImageResource(ResourceUtil.getDrawableId(act, "fyg_mi_normal2"));
								markParams.x = translationX;
							} else {
								mFloatAnim.setAnimEnd();
							}
						}

						if ((mFloatAnim.TYPE_HIDE & type) > 0) {
							float hideX = mFloatAnim.getHValue();
							if (hideX != FloatAnim.ERROR_RESULT) {
								// In the first half the mark fades as 1 - hideX: hideX 0.3 gives
								// alpha 0.7. After that it docks half off screen, at maxRight -
								// width/2 with the right-hide image when it was on the right half,
								// or at 0 with the left-hide image otherwise, both at alpha 0.5.
								if (hideX < 0.5 && state != STATE_HIDE_ALL) {
									markParams.alpha = 1.0f - hideX;
									mMark.setImageResource(ResourceUtil.getDrawableId(act, "fyg_mi_normal2"));
								} else {
									if (markParams.x > maxRight / 2) {
										// On the right side, values below 0.6 show the transparent
										// image at alpha 0.1 with the flag hidden, which gives a
										// brief blank before the docked image appears.
										if (hideX < 0.6 && state != STATE_HIDE_ALL) {
											markParams.alpha = 0.1f;
											mMark.setImageResource(ResourceUtil.getDrawableId(act, "fyg_mi_hide_transparent"));
											flagParams.alpha = markParams.alpha;
											setFlagShow(false);
										} else {
											markParams.alpha = 0.5f;
											flagParams.alpha = markParams.alpha;
											mMark.setImageResource(ResourceUtil.getDrawableId(act, "fyg_mi_hide_right"));
											if(mMark.getVisibility() != View.VISIBLE){
												mMark.setVisibility(View.VISIBLE);
											}
											if(mFlag.getVisibility() != View.VISIBLE){
												mFlag.setVisibility(View.VISIBLE);
											}
											setFlagShow(true);
										}
										markParams.x = maxRight - width / 2;
									} else {
										markParams.alpha = 0.5f;
										flagParams.alpha = markParams.alpha;
										mMark.setImageResource(ResourceUtil.getDrawableId(act, "fyg_mi_hide_left2"));
										if(mMark.getVisibility() != View.VISIBLE){
											mMark.setVisibility(View.VISIBLE);
										}
										if(mFlag.getVisibility() != View.VISIBLE){
											mFlag.setVisibility(View.VISIBLE);
										}
										markParams.x = 0;
									}	
								}
							} else {
								mFloatAnim.setAnimEnd();
							}
						}
						if ((mFloatAnim.TYPE_STEP & type) > 0) {
							float stepX = mFloatAnim.getSValue();
							if (stepX != FloatAnim.ERROR_RESULT) {
								markParams.alpha = 1.0f;
								flagParams.alpha = markParams.alpha;
								mMark.setImageResource(ResourceUtil.getDrawableId(act, "fyg_mi_normal2"));
								
								// Pulls the mark back inside the right edge: x 2260 with width 160
								// and maxRight 2340 reaches 2420, so x becomes 2180.
								if(markParams.x + markParams.width > maxRight){
									markParams.x = maxRight - width;
								}
							} else {
								mFloatAnim.setAnimEnd();
							}
						}

						updatePosition();

						sendMsgDelayed(ANIM_MI, ANIM_TIME);
					} else {
						if (mFloatAnim != null)
							mFloatAnim.resetAnim();
					}
				}catch(Exception e){}

				break;
			case DESTROY_MI:
				doDestroyMI();
				break;
			case UPDATE_MI:
				setFlagShow(true);
				updatePosition();
				break;
			case SHOW_BIG:
				doShowBig();
				break;
			}
		}
	};
	
    /**
     * 监听拖曳事件
     */
    private class TouchListener implements View.OnTouchListener{
        int downX = 0;
        int downY = 0;
        float dx = 0;
        float dy = 0;
        int lastX = 0;
        int lastY = 0;
        int lastDx = 0;
        int lastDy = 0;
        long lastTime = 0;
        boolean canClick = true;

        public TouchListener(){
            downX =0;
            downY =0;
            dx =0;
            dy =0;
            isMoving = false;
            canClick = true;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	handleActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                return handleActionMove(event);
            case MotionEvent.ACTION_UP:
            	handleActionUp(event);
                break;
            }
            return true;
        }

		/**
		 * Stamping downTime drops any pending auto-hide. A docked icon returns to NORMAL and is
		 * placed half off its edge: width 160 gives x -80 on the left. The new x reaches the
		 * window on the next updatePosition.
		 */
		private void handleActionDown(MotionEvent event) {
            downX =(int)event.getRawX();
            downY =(int)event.getRawY();
            lastX =(int)event.getRawX();
            lastY =(int)event.getRawY();
            cancelAnim();
            canClick = true;
            downTime = System.currentTimeMillis();

            if (state == STATE_HIDE && mMark != null) {
            	//隐藏状态下按下时恢复为正常显示
				state = STATE_NORMAL;
				mMark.setImageResource(ResourceUtil.getDrawableId(act, "fyg_mi_normal2"));
				markParams.alpha = 1.0f;
				flagParams.alpha = 1.0f;
				markParams.x = markParams.x < (maxRight / 2) ? -width / 2 : maxRight - (width / 2);
			}
		}

		/**
		 * Returns false, so the touch is not consumed, while the mark is missing or fully hidden.
		 */
		private boolean handleActionMove(MotionEvent event) {
		    isMoving = true;
			if (mMark == null){
                isMoving = false;
                return false;
            }
			if(state == STATE_HIDE_ALL){
                isMoving = false;
                return false;
            }
			
			if (state == STATE_HIDE || state == STATE_NORMAL) {
				if (downX > 0) {
					dx =(int)event.getRawX() - lastX;
					dy =(int)event.getRawY() - lastY;
					int _y = markParams.y;
					// The vertical step is clamped to keep the mark inside minTop..maxBottom: y
					// 900, height 160, maxBottom 1080 and dy 50 gives dy 20.
					if (_y + dy < minTop) {
						dy = minTop - _y;
					}
					if (_y + height + dy > maxBottom) {
						dy = maxBottom - _y -height;
					}

					// Moves of 2 px or less are ignored, and lastX/lastY stay put, so small moves
					// add up until they pass the threshold. The synthetic cancel event matches no
					// case in onTouch, which just returns true.
					if(Math.abs(dx) > 2 || Math.abs(dy) > 2) {
						MotionEvent cancelEvent = MotionEvent.obtain(event);
						int actionIndex = event.getActionIndex();
						int actionCancel = MotionEvent.ACTION_CANCEL | (actionIndex << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
						cancelEvent.setAction(actionCancel);
						onTouch(mMark, cancelEvent);

						setTranslationXY(dx, dy);

						lastX =(int)event.getRawX();
						lastY =(int)event.getRawY();
					}

					if(canClick){
						int ddx =(int) event.getRawX() - downX;
						int ddy =(int) event.getRawY() - downY;
						// Once the finger has gone more than twice the touch slop from the down
						// point, the gesture can no longer count as a tap.
						if (Math.abs(ddx) > mSlop*2 || Math.abs(ddy) > mSlop*2) {
							canClick = false;
						}
					}
				}else{
					downX =(int)event.getRawX();
					downY =(int)event.getRawY();
					lastX =(int)event.getRawX();
					lastY =(int)event.getRawY();
				}
				
			}
			return true;
		}

        /**
         * A tap needs the finger within mSlop of the down point, a gesture that never passed twice
         * the slop, needShow set and a NORMAL or HIDE state, and it opens the web dialog. Any
         * other release ends a drag: in NORMAL the mark animates to the nearer edge, and in
         * HIDE_ALL the icon is shown again.
         */
        private void handleActionUp(MotionEvent event) {
            isMoving = false;
            
            if (mMark == null) 
            	return;
			int ddx =(int) event.getRawX() - downX;
			int ddy =(int) event.getRawY() - downY;

            if ((state == STATE_NORMAL || state == STATE_HIDE) && Math.abs(ddx) < mSlop && Math.abs(ddy) < mSlop && canClick && needShow) {
            	//窗口未移动，运行点击，执行消费窗动画
            	sendMsg(SHOW_BIG);
            } else {
                downX =-1;
                downY =-1;
                lastX =-1;
                lastY =-1;
                if (isAnimating){
                    return;
                }

				if (state == STATE_NORMAL) {
					int _x = markParams.x;

					mFloatAnim.resetAnim();
					// After a drag in normal state, x is animated to the nearer edge: 0, or
					// maxRight - width. The move listener then saves the position and starts the
					// delayed hide.
					mFloatAnim.setTXAnim(_x, _x < maxRight / 2 ? 0 : maxRight - width);
					mFloatAnim.setAnimListener(mMoveAnimListener);
					sendMsg(ANIM_MI);							
				} else if (state == STATE_HIDE_ALL) {
					//窗口隐藏的情况下，显示出窗口
					showMI();
				}
            }
        }
    }
    
	@SuppressWarnings("deprecation")
	void setFlagShow(boolean show) {
		if (mFlag != null && act != null) {
			if (show && needFlag) {
				mFlag.setImageResource(ResourceUtil.getDrawableId(act, "fyg_icon_notice_shape"));
			} else {
				mFlag.setImageResource(ResourceUtil.getDrawableId(this.act, "fyg_mi_hide_transparent"));
			}
		}
	}
    
    
	/**
	 * Re-applying the current needShow refreshes the flag image and position through checkMIState
	 * or the hide path.
	 */
	public void setFlagNeedShow(boolean flag) {
		needFlag = flag;
		setNeedShow(needShow);
	}
	
    public void showBig(){
    	sendMsg(SHOW_BIG);
    }
    
    public void removeBig(){
    	sendMsg(REMOVE_BIG);
    }
    
    /**
     * Throws when no activity is set. Otherwise the token is added to the stored url and the
     * dialog is built and shown on the activity's UI thread, with any failure printed. The static
     * hasShowDialog is cleared before each show.
     */
    public void doShowBig(){
    	if (this.act == null) {
			throw new IllegalArgumentException("Parameter is null.");
		} else {
			this.act.runOnUiThread(new Runnable() {
				public void run() {
					try {
						String url2 = FYExtendSDKConfig.addToken2Url(""+url);
						FloatWebDialog floatWebDialog = new FloatWebDialog(act, ResourceUtil.getStyleId(act, "fyg_style_dialog_login"), url2, "");
						FloatWebDialog.hasShowDialog = false;
						floatWebDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		}
    }
}
