/*
 * GridView that measures its height against a very large AT_MOST limit, so inside a ScrollView it
 * reports the full height of all its rows instead of a scrolling window.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewInScrollView extends GridView{
	public GridViewInScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewInScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以最大高度测量，使其在 ScrollView 中完整展开
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The shift keeps the size within MeasureSpec's size bits, whose top two bits hold the
		// mode.
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
}
