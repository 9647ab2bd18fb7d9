/*
 * Runs a float animation from a start value to an end value and hands each frame's value and the
 * finish event to listeners. Callers set values with configure and listeners with the setters,
 * then call start. Each start builds a new ValueAnimator from whatever the fields hold at that
 * moment. Listeners are read from the fields when each callback fires, so replacing one also
 * affects an animation already running.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 *@explain 详情页面动画辅助类
 **/
public class FloatAnimHelper {
    private Interpolator interpolator;
    private ValueAnimator animator;
    private ValueListener updateListener;
    private AnimationEndListener endListener;

    /**
     * With no call to configure, the defaults give a linear 0 to 1 sweep over 1000 ms.
     */
    private long duration = 1000;
    private float startValue = 0;
    private float endValue = 1;

    public FloatAnimHelper() {
        interpolator = new LinearInterpolator();
    }

    /**
     * Only stores the values; nothing changes until the next start.
     */
    public void configure(float startValue, float endValue, long duration) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.duration = duration;
    }

    public void start() {
        if (animator != null) {
            animator = null;
        }
        animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> {
            if (updateListener == null) {
                return;
            }
            // ofFloat produces Float values, so the cast holds, and unboxing passes a primitive to
            // the listener.
            Object value = animation.getAnimatedValue();
            updateListener.onValueChanged((Float) value);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (endListener == null) {
                    return;
                }
                endListener.onAnimationFinished(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }


    public void setUpdateListener(ValueListener listener) {
        this.updateListener = listener;
    }

    public void setEndListener(AnimationEndListener listener) {
        this.endListener = listener;
    }

    /**
     * 动画监听
     */
    public interface ValueListener {
        void onValueChanged(float val);
    }

    /**
     * 动画结束监听
     */
    public interface AnimationEndListener {
        void onAnimationFinished(Animator animator);
    }

}
