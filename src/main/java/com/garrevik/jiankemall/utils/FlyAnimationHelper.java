/*
 * Plays a fly-to-target effect. The given view is placed in a full-screen transparent layer added
 * to the activity's DecorView, then shrinks, rotates a full turn and moves toward a point offset
 * from targetLocation over 500 ms. When the animation ends, the listener is told, the view is
 * hidden and the layer is removed from the DecorView, so each call creates and disposes of its own
 * layer.
 */
package com.garrevik.jiankemall.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** 飞入/出动画工具类 */
public class FlyAnimationHelper {

	/**
	 * context must be an Activity and view must not already have a parent, since it is added to
	 * the new layer; listener must be non-null because it is called unconditionally at the end.
	 */
	static public void flyToTarget(final View view, final Context context, int[] startLocation, int[] targetLocation, final OnAnimationFinishListener listener) {

		/* 创建动画层 */
		final ViewGroup animationLayout = createOverlayLayout(context);
		animationLayout.addView(view); // 往动画层添加 view 对象

		// The end point is the target shifted 120 px left and 150 px up: a target at (600, 1000)
		// makes the view end at (480, 850) within the layer.
		final int x = targetLocation[0] - 120;
		final int y = targetLocation[1] - 150;

		/* 大小渐变动画 */
		PropertyValuesHolder animScaleXY = PropertyValuesHolder.ofFloat("scaleX", 1.f, 0.2f, 0.1f);
		PropertyValuesHolder animScaleYZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.2f, 0.1f);
		ObjectAnimator animScale = ObjectAnimator.ofPropertyValuesHolder(view, animScaleXY, animScaleYZ);

		// X、Y轴方向移动
		ObjectAnimator animTranslateX = ObjectAnimator.ofFloat(view, "x", new float[]{x / 2, x});
		ObjectAnimator animTranslateY = ObjectAnimator.ofFloat(view, "y", new float[]{0, y});
		// 旋转动画
		ObjectAnimator animRotate = ObjectAnimator.ofFloat(view, "rotation", new float[]{0f, 360f});

		// 组合动画
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animScale, animTranslateX, animTranslateY, animRotate);
		// All four animators share this 500 ms duration because they play together.
		animatorSet.setDuration(500);

		// 启动动画
		animatorSet.start();
		animatorSet.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Cleanup order: the listener first, then hide the view and detach the whole layer
				// so nothing stays over the window.
				listener.onAnimationFinish();
				view.setVisibility(View.GONE);
				ViewGroup parent = (ViewGroup) animationLayout.getParent();
				if (parent != null) {
					parent.removeView(animationLayout);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	}

	static public interface OnAnimationFinishListener {

		public void onAnimationFinish();
	}

	/**
	 * 创建动画层，添加到DecorView中
	 */
	private static ViewGroup createOverlayLayout(Context context) {
		Activity activity = (Activity) context;

		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		ViewGroup animContentView = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animContentView.setLayoutParams(lp);
		animContentView.setId(Integer.MAX_VALUE);
		animContentView.setBackgroundResource(android.R.color.transparent);
		decorView.addView(animContentView);
		return animContentView;
	}
}
