/*
 * Maps page 0 to the uncompleted-orders header and any other page to the completed one, leaving
 * the highlighting itself to updateTabs.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.support.v4.view.ViewPager;

import com.garrevik.jiankemall.R;

/**
 * Keeps the all-orders screen's tab headers on the page that a swipe shows.
 */
public class OrderPageChangeListener implements ViewPager.OnPageChangeListener {

	private PCOrderAllActivity activity;

	public OrderPageChangeListener(PCOrderAllActivity activity) {
		this.activity = activity;
	}

	/**
	 * Scroll progress and scroll state are not needed; only the settled page matters.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.updateTabs(position == 0 ? R.id.tvUnCompletedOrder : R.id.tvCompletedOrder);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
