/*
 * Makes an ExpandableListView report the full height of all its rows rather than scrolling inside
 * itself, by replacing the height measure spec before the normal measure pass.
 */
package com.garrevik.jiankemall.basemodule.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class JKCustomExpandableListView extends ExpandableListView {

	public JKCustomExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JKCustomExpandableListView(Context context, AttributeSet attrs,
                                      int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure with an unbounded height so all groups and children are laid out
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
