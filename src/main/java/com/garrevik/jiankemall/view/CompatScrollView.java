/*
 * ScrollView whose stealing of touch gestures from its children can be turned off through
 * setIntercept, leaving drags to the child under the finger.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CompatScrollView extends ScrollView {
	private boolean intercept = true;

	public CompatScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompatScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setIntercept(boolean isIntercept) {
		intercept = isIntercept;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When interception is off, returning false never takes a gesture away from the children.
		if (intercept)
			return super.onInterceptTouchEvent(ev);
		else return false;
	}

}
