/*
 * Layout sizing helpers. setListViewHeight sizes a ListView to show all of its rows, optionally
 * capped. applyLayoutParams sets a LinearLayout's height and bottom margin from numbers given by
 * the caller.
 */
package com.garrevik.jiankemall.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;

/** 主要功能描述：高度计算，布局设置相关 */
public class ViewSizeUtils {

	/**
	 * Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304; with maxHeight 250
	 * the height becomes 250, and maxHeight 0 or less means no cap.
	 */
	public static void setListViewHeight(ListView listView, int maxHeight) {

		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// A null row view aborts without changing the height.
			if (listItem == null) {
				return;
			}
			// Measuring with 0 specs (UNSPECIFIED) gives each row its natural height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

		if (maxHeight > 0) {
			params.height = params.height <= maxHeight ? params.height : maxHeight;
		}

		listView.setLayoutParams(params);
	}

	/**
	 * 根据设计稿的布局大小设置LinearLayout的高度
	 */
	public static void applyLayoutParams(LinearLayout mLlTop, String bottomMargin, double height, double width, String type) {

		if (mLlTop == null) {
			return;
		}

		// The view's layout params must be LinearLayout.LayoutParams, as the cast requires.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mLlTop.getLayoutParams();

		if (height != 0) {
			// The new height is width divided by height, truncated: width 750 and height 2.5 give
			// 300. A height of 0 keeps the current value.
			param.height = (int) (width / height);
		}

		// Only a numeric bottom margin is applied, converted through CommonUtils2.dp2pxHalf; the
		// other three margins are set to 0.
		if (StringUtils.isNotEmpty(bottomMargin) && StringUtils.isNumeric(bottomMargin)) {

			param.setMargins(0, 0, 0, CommonUtils2.dp2pxHalf(BaseApplication.getInstance(), Float.parseFloat(bottomMargin)));
		}

		mLlTop.setLayoutParams(param);
	}

}
