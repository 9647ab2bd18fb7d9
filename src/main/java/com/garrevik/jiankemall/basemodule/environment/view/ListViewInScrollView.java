/*
 * ListView that replaces its height spec during measuring so it takes the full height of its items
 * when placed inside a scrolling parent.
 */
package com.garrevik.jiankemall.basemodule.environment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewInScrollView extends ListView {

	public ListViewInScrollView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewInScrollView(Context context,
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
