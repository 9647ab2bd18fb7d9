/*
 * Turns a given view group into a draggable floating button that fades when idle. Touch handling
 * moves the view inside the parent's bounds, snaps it to the left or right edge on release, and
 * restarts a three-second FadeTimer. When that timer finishes it starts a 500 ms fade to 30%
 * opacity, and a new touch cancels the fade and the timer and restores full opacity. A drag of
 * more than 150 px suppresses the click that follows; otherwise the click is forwarded with the
 * tag. The parent's size is read once at construction, so the parent should already be measured by
 * then.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;

public class FloatingCountdownView<T>{

	private Context context;
	private FadeTimer timer;
	private AnimatorSet fadeAnimator;
	private ViewGroup dragView;
	private ItemClickListener clickListener;
	private ViewGroup parentView;
	private T tag;//附加数据,选填
	private boolean clickable = true;
	private int parentHeight;
	private int parentWidth;

	public FloatingCountdownView(Context context, ViewGroup parentView, ViewGroup dragView, T tag) {
		this.context = context;
		parentHeight = parentView.getMeasuredHeight();
		parentWidth = parentView.getMeasuredWidth();
		this.parentView = parentView;
		this.dragView = dragView;
		this.tag = tag;
		setupTouch();
		createFadeAnimation();
		// The timer runs 3000 ms with 1000 ms ticks; only onFinish acts, so the tick interval has
		// no visible effect.
		timer = new FadeTimer(3000, 1000);
		timer.start();
	}

	private void setupTouch() {
		dragView.setVisibility(View.VISIBLE);
		dragView.setOnTouchListener(new View.OnTouchListener() {

			private float downRawX;

			private float downRawY;
			private float lastRawX;
			private float lastRawY;

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				int action = motionEvent.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						if (fadeAnimator != null) {
							fadeAnimator.cancel();
						}
						dragView.setAlpha(1);
						timer.cancel();
						downRawX = motionEvent.getRawX();
						downRawY = motionEvent.getRawY();
						lastRawX = downRawX;
						lastRawY = downRawY;
						clickable = true;
						break;
					case MotionEvent.ACTION_MOVE:
						// Deltas are taken from the previous move event, not from the down point,
						// so each event shifts the view only by the finger's latest movement.
						int distanceX = (int) (motionEvent.getRawX() - lastRawX);
						int distanceY = (int) (motionEvent.getRawY() - lastRawY);
						float newX = dragView.getX() + distanceX;
						float newY = dragView.getY() + distanceY;
						if (parentView != null) {
							// Vertical bounds use the parent's current top and bottom, while
							// horizontal bounds use the width captured in the constructor.
							if (newY < parentView.getTop()) {
								newY = parentView.getTop();
							} else if (newY > (parentView.getBottom() - dragView.getMeasuredHeight())) {
								newY = parentView.getBottom() - dragView.getMeasuredHeight();
							}
							if (newX < 0) {
								newX = 0;
							} else if (newX > parentWidth - dragView.getMeasuredWidth()) {
								newX = parentWidth - dragView.getMeasuredWidth();
							}
						}
						dragView.setX(newX);
						dragView.setY(newY);
						lastRawX = motionEvent.getRawX();
						lastRawY = motionEvent.getRawY();
						int mdistanceX = (int) (lastRawX - downRawX);
						int mdistanceY = (int) (lastRawY - downRawY);
						LogUtils2.log("mdistanceX>>>>>>>>>"+mdistanceX+"mdistanceY>>>>>>>>>"+mdistanceY);
						// Total displacement from the down point decides the click: once either
						// axis exceeds 150 px, the gesture counts as a drag for the rest of it.
						if (Math.abs(mdistanceX) > 150 || Math.abs(mdistanceY) > 150) {
							clickable = false;
						}
						break;
					case MotionEvent.ACTION_UP:
						timer.start();
						float startX = 0;
						// Snaps to whichever half holds the finger's screen X. For example, with
						// parent width 1080 and view width 200, raw X 700 gives X 880 and raw X
						// 400 gives 0.
						if (motionEvent.getRawX() > (parentWidth / 2)) {
							startX = parentWidth - dragView.getMeasuredWidth();
						}
						dragView.setX(startX);
						break;
				}

				// Returning false lets the view's own touch handling still run, and that handling
				// produces the click delivered to the listener below.
				return false;
			}
		});

		dragView.setOnClickListener(new SafeClickListener() {
			@Override
			public void onDoClick(View view) {
				if (clickable && clickListener != null) {
					clickListener.onClick(view, tag);
				}
			}
		});
	}

	public void setClickListener(ItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void cancel() {
		if (timer != null) {
			timer.cancel();
		}
		if (fadeAnimator != null) {
			fadeAnimator.cancel();
		}
	}

	private void createFadeAnimation() {
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(dragView, "alpha", 1.0f, 0.3f);
		fadeAnimator = new AnimatorSet();
		fadeAnimator.play(objectAnimator);
		fadeAnimator.setDuration(500);
	}

	public class FadeTimer extends CountDownTimer {

		/**
		 * @param millisInFuture The number of millis in the future from the call to {@link #start()}
		 *                       until the countdown is done and {@link #onFinish()} is called.
		 * @param countDownInterval The interval along the way to receive
		 *                          {@link #onTick(long)} callbacks.
		 */
		public FadeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long l) {
		}

		@Override
		public void onFinish() {
			if (fadeAnimator != null) {
				fadeAnimator.start();
			}
		}
	}

	public interface ItemClickListener {
		void onClick(View view, Object tag);
	}

}
