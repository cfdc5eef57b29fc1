/*
 * Holds the state of one stepped animation that a caller drives one frame at a time. A setter
 * picks the kind (translation, alpha, step or hide) and seeds the current value, the target and
 * the per-call delta. Each call to the matching getter then advances one increment, clamps at the
 * target and fires the end notification. resetAnim fills every value with ERROR_RESULT, so getters
 * for a kind not set afterwards return that sentinel. The optional listener hears about end and
 * cancel.
 */
package com.priretix.gamesdk.extend.floating;

public class FloatAnim {

    final String TAG = FloatAnim.class.getSimpleName();
    /**
     * Usual divisor: the distance is covered in about 15 increments, e.g. 0→100 gives dx = 100/15
     * = 6.
     */
    private static final int ANIM_DSTEP = 15;
    /**
     * Used when the distance is under 15, so short moves still take several steps, e.g. 10 gives
     * 10/5 = 2.
     */
    private static final int ANIM_DSTEP2 = 5;
    /**
     * Sentinel for an unset value; each getter returns it when its current or target value holds
     * it.
     */
    public static final int ERROR_RESULT = -10000;

    /**
     * Distinct bit values 1, 16, 256 and 4096; each setter stores just one of them in type.
     */
    public int TYPE_TRANSLATION_X = 1;
    public int TYPE_ALPHA = 1 << 4;
    public int TYPE_STEP = 1 << 8;
    public int TYPE_HIDE = 1 << 12;

    public interface AnimListener {

        public void onAnimationEnd();

        public void onAnimationCancel();
    }

    public AnimListener mAnimListener;

    public int type = 0;

    public int nowX = 0;

    public int destX = 0;

    public int dx = 0;

    public float nowA = 0;

    public float destA = 0;

    public float da = 0;

    public int nowStep = 0;

    public int destStep = 0;

    public int ds = 0;

    public int nowH = 0;

    public int destH = 0;

    public int dh = 0;

    public boolean isEnd = false;

    public boolean isCancel = false;

    public FloatAnim() {
        super();
    }

    /**
     * Clears the listener too, so setAnimListener must be called after a reset, not before.
     */
    public void resetAnim() {
        this.type = 0;
        this.nowX = ERROR_RESULT;
        this.destX = ERROR_RESULT;
        this.dx = ERROR_RESULT;
        this.nowA = ERROR_RESULT;
        this.destA = ERROR_RESULT;
        this.da = ERROR_RESULT;
        this.nowStep = ERROR_RESULT;
        this.destStep = ERROR_RESULT;
        this.ds = ERROR_RESULT;
        this.nowH = ERROR_RESULT;
        this.destH = ERROR_RESULT;
        this.dh = ERROR_RESULT;
        this.isEnd = false;
        this.isCancel = false;
        this.mAnimListener = null;
    }

    public void setTXAnim(int startValue, int endValue) {
        this.type = TYPE_TRANSLATION_X;
        this.destX = endValue;
        this.nowX = startValue;
        this.dx = endValue - startValue;
        // Integer division truncates toward zero, so any distance from -4 to 4 ends at 0 and falls
        // to the one-pixel rule below.
        if (Math.abs((dx / ANIM_DSTEP)) < 1)
            dx = dx / ANIM_DSTEP2;
        else
            dx = dx / ANIM_DSTEP;

        // keep a minimal step of one pixel towards the destination
        if (dx == 0) {
            // Equal start and end also lands here with dx = 1, so the first getXValue call clamps
            // and ends at once.
            if (nowX > endValue)
                dx = -1;
            else
                dx = 1;
        }
    }

    public void setAAnim(int startValue, int endValue) {
        this.type = TYPE_ALPHA;
        this.nowA = startValue;
        this.destA = endValue;
        // The step is 0.1 towards endValue, so 0→1 or 1→0 takes about ten calls.
        this.da = endValue < startValue ? -0.1f : 0.1f;
    }

    /**
     * ds is fixed at 1, so only upward runs animate; an endValue at or below startValue is clamped
     * and ends on the first get.
     */
    public void setSAnim(int startValue, int endValue) {
        this.type = TYPE_STEP;
        this.nowStep = startValue;
        this.destStep = endValue;
        this.ds = 1;
    }

    public void setHAnim(int startValue, int endValue) {
        this.type = TYPE_HIDE;
        this.nowH = startValue;
        this.destH = endValue;
        this.dh = 1;
    }

    public int getType() {
        return type;
    }

    /**
     * Each call moves the value, so call it once per frame. For 0→100 with dx 6, the 17th call
     * reaches 102, is clamped to 100 and ends. Calls after that clamp again and fire
     * onAnimationEnd again.
     */
    public int getXValue() {
        if (nowX == ERROR_RESULT || destX == ERROR_RESULT)
            return ERROR_RESULT;

        nowX += dx;

        if (dx > 0 && nowX >= destX) {
            nowX = destX;
            setAnimEnd();
        } else if (dx < 0 && nowX <= destX) {
            nowX = destX;
            setAnimEnd();
        }

        return nowX;
    }

    public float getAValue() {
        if (nowA == ERROR_RESULT || destA == ERROR_RESULT)
            return ERROR_RESULT;

        nowA += da;

        if (da > 0 && nowA >= destA) {
            nowA = destA;
            setAnimEnd();
        } else if (da < 0 && nowA <= destA) {
            nowA = destA;
            setAnimEnd();
        }

        return nowA;
    }

    public float getSValue() {
        if (nowStep == ERROR_RESULT || destStep == ERROR_RESULT)
            return ERROR_RESULT;

        nowStep += ds;

        if (ds > 0 && nowStep >= destStep) {
            nowStep = destStep;
            setAnimEnd();
        } else if (ds < 0 && nowStep <= destStep) {
            nowStep = destStep;
            setAnimEnd();
        }

        // Keeps the result at 0 when the target is 0, where the division below would give NaN.
        if (nowStep == 0)
            return 0f;

        return nowStep / (float) destStep;
    }

    public float getHValue() {
        if (nowH == ERROR_RESULT || destH == ERROR_RESULT)
            return ERROR_RESULT;

        nowH += dh;

        if (dh > 0 && nowH >= destH) {
            nowH = destH;
            setAnimEnd();
        } else if (dh < 0 && nowH <= destH) {
            nowH = destH;
            setAnimEnd();
        }

        if (nowH == 0)
            return 0f;

        return nowH / (float) destH;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public boolean isEnd() {
        return isEnd;
    }

    /**
     * Only raises the flag and notifies; the getters keep advancing regardless.
     */
    public void setCancel() {
        this.isCancel = true;
        if (mAnimListener != null)
            mAnimListener.onAnimationCancel();

    }

    public void setAnimEnd() {
        this.isEnd = true;
        if (mAnimListener != null)
            mAnimListener.onAnimationEnd();
    }

    public void setAnimListener(AnimListener listener) {
        this.mAnimListener = listener;
    }
}
