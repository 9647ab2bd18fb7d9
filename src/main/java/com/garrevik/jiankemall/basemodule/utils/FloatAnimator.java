/*
 * Wraps a ValueAnimator that sweeps a float from a start to an end value, forwarding each frame's
 * value and the finish to optional listeners. Configure it with setRange and the listener setters,
 * then call start(). Each start builds a fresh animator from the current settings and cancels the
 * earlier one. Without setRange it runs from 0 to 1 over 1000 ms.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class FloatAnimator {

    /**
     * Replaced in the constructor, so every instance eases with AccelerateDecelerateInterpolator.
     */
    private Interpolator interpolator = new LinearInterpolator();

    /**
     * Current run, or null before the first start().
     */
    private ValueAnimator valueAnimator;

    private long duration = 1000; // 动画持续的时间 单位 ms
    private float startValue = 0; // 动画起始值
    private float endValue = 1; // 动画截至值

    private FloatUpdateListener updateListener; // 数值更新监听
    private AnimatorEndListener endListener; // 动画结束监听

    public FloatAnimator() {
        // With this curve, progress is cos((t+1)π)/2 + 0.5. A 0 to 100 range over 500 ms gives
        // about 14.6 at 125 ms and exactly 50 at 250 ms.
        interpolator = new AccelerateDecelerateInterpolator();
    }

    /**
     * 设置动画执行的范围
     *
     * @param startValue 起始值
     * @param endValue   终止值
     * @param duration   动画持续时间
     */
    public void setRange(float startValue, float endValue, long duration) {
        // Only stored; a running animation is unaffected until the next start().
        this.startValue = startValue;
        this.endValue = endValue;
        this.duration = duration;
    }

    /**
     * start animator
     */
    public void start() {
        // Cancelling a still-running animator makes Android call its onAnimationEnd, so
        // endListener also fires for the replaced run.
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
        valueAnimator = ValueAnimator.ofFloat(startValue, endValue);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The listener is read on every frame, so it may be set or cleared while the
                // animation runs.
                if (updateListener == null) {
                    return;
                }
                // ofFloat produces Float values, so the unboxing cast holds.
                float value = (float) animation.getAnimatedValue();
                updateListener.onUpdate(value);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // nothing to do
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Fires after normal completion and also after cancel(), because Android ends a
                // cancelled animation.
                if (endListener == null) {
                    return;
                }
                endListener.onEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // nothing to do
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // nothing to do
            }
        });
        valueAnimator.start();
    }

    public void setUpdateListener(FloatUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void setEndListener(AnimatorEndListener endListener) {
        this.endListener = endListener;
    }

    /**
     * float update listener
     */
    public interface FloatUpdateListener {
        void onUpdate(float value);
    }

    /**
     * animator end listener
     */
    public interface AnimatorEndListener {
        void onEnd(Animator animation);
    }

}
