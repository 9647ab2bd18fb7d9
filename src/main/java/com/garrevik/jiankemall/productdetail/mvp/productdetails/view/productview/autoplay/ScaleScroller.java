/*
 * A Scroller whose startScroll multiplies the requested duration by durationScale and truncates it
 * to int; e.g. 250 at scale 2.0 becomes 500, and the default 1.0 leaves it unchanged.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview.autoplay;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 可按比例缩放滚动时长的Scroller
 */
public class ScaleScroller extends Scroller {
	private double durationScale = 1.0;

	public ScaleScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	/**
	 * 滚动时间因子
	 * @param durationScale
	 */
	public void setDurationScale(double durationScale) {
		this.durationScale = durationScale;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
	}
}
