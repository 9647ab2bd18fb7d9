/*
 * A LinearLayout that can keep touches from its children. While childClickable is false,
 * onInterceptTouchEvent claims every touch event, so the children get none and the layout handles
 * them itself.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ChildClickableLinearLayout extends LinearLayout {

    private boolean childClickable = true;

    /**
     * Both constructors take an AttributeSet; there is no context-only constructor.
     */
    public ChildClickableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildClickableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !childClickable;
    }

    public void setChildClickable(boolean clickable) {
        childClickable = clickable;
    }

}
