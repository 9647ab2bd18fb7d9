/*
 * Wraps the baselib_line_gray_big_interval layout in a LinearLayout so it can be placed as one
 * divider view in XML or in code; all three constructors inflate the same layout.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.R;

public class JKBigDividerView extends LinearLayout {

    public JKBigDividerView(Context context) {
        super(context);
        init(context);
    }

    public JKBigDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JKBigDividerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Passing this with attachToRoot true adds the inflated layout as this view's child; nothing
     * else is set up.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.baselib_line_gray_big_interval, this, true);
    }

}
