package com.garrevik.jiankemall.basemodule.environment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that shows every row when placed inside a ScrollView, instead of a one-row-high
 * scrolling box.
 */
public class GridViewInScrollView extends GridView {

	public GridViewInScrollView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewInScrollView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 按全部内容测量高度，以便嵌套在ScrollView中完整显示
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
