/*
 * Plays a short fly-to-cart effect: the given view is placed in a transparent full-size layer
 * added to the Activity's decor view, then scaled down, moved toward a target point and spun once,
 * all in parallel over 500 ms. When the set ends, the caller's listener is notified, the view is
 * hidden and the layer is detached from its parent. Each call builds its own layer and animator
 * set, so nothing is shared between calls.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CartFlyAnimator {

    /**
     * Callback run once the animation ends, before the flown view is hidden and its layer removed.
     */
    public interface AnimationEndListener {
        void onFinish();
    }

    /**
     * mContext must be an Activity, since the overlay is attached to its decor view. Each call
     * adds a new overlay, removed again when the animation ends.
     */
    public static void startFlyAnimation(final View mView, Context mContext, int[] mEndLocation, final AnimationEndListener endListener) {

        //在Activity的顶层创建一个和内容等高的 透明的 ViewGroup 作为 动画 载体
        final ViewGroup rootViewTop = createOverlay(mContext);
        //将外部View添加到该容器中
        rootViewTop.addView(mView);

        // The target is shifted 120 px left and 150 px up; e.g. an end location of (620, 900)
        // gives (500, 750), and x then runs from 250 to 500 because its start is half the target,
        // using integer division.
        int endLocationX = mEndLocation[0] - 120;
        int endLocationY = mEndLocation[1] - 150;
        // With three evenly timed keyframes the view shrinks to 0.2 in the first half and only to
        // 0.1 in the second, so it is nearly gone as it reaches the target.
        ObjectAnimator doScaleMax = ObjectAnimator.ofPropertyValuesHolder(mView,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.2f, 0.1f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.2f, 0.1f));

        //位移动画
        ObjectAnimator doMoveXAnimator = ObjectAnimator.ofFloat(mView, "x", endLocationX / 2, endLocationX);
        ObjectAnimator doMoveYAnimator = ObjectAnimator.ofFloat(mView, "y", 0, endLocationY);
        ObjectAnimator doRotationAnimator = ObjectAnimator.ofFloat(mView, "rotation", 0, 360f);

        //动画集合
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(doScaleMax, doMoveXAnimator, doMoveYAnimator, doRotationAnimator);
        //设置执行时间
        animatorSet.setDuration(500);
        //执行动画
        animatorSet.start();

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only the end event is handled, since start, cancel and repeat are empty, and the
                // layer is removed only while it still has a parent.
                if (endListener != null) {
                    endListener.onFinish();
                }
                mView.setVisibility(View.GONE);
                ViewGroup parent = (ViewGroup) rootViewTop.getParent();
                if (parent != null) {
                    parent.removeView(rootViewTop);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }


    /**
     * 在Activity的顶层创建一个和内容等高的 透明的 ViewGroup 作为 动画 载体
     * @param context Activity
     * @return ViewGroup
     */
    private static ViewGroup createOverlay(Context context) {

        ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        LinearLayout rootViewTop = new LinearLayout(context);
        rootViewTop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rootViewTop.setId(Integer.MAX_VALUE);
        rootViewTop.setBackgroundResource(android.R.color.transparent);
        decorView.addView(rootViewTop);

        return rootViewTop;
    }


}
