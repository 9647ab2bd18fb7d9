/*
 * A RelativeLayout built in code rather than inflated: its constructor adds a fixed-width return
 * ImageView pinned to the left and a centred TextView title, both as tall as the bar. Both views
 * exist from construction, so callers can wire the return button with setOnReturnClickListener and
 * set the text with setTitle at any time afterwards.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A screen's title bar: a return button on the left and the title in the middle.
 */
public class TitleBar extends RelativeLayout {

    private final ImageView returnView;
    private final TextView titleView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 45 dp in pixels, truncated rather than rounded: at density 3 the button is 135 px wide.
        int size = (int) (45 * getResources().getDisplayMetrics().density);
        returnView = new ImageView(context);
        returnView.setImageResource(android.R.drawable.ic_menu_revert);
        returnView.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams returnParams = new LayoutParams(size, LayoutParams.MATCH_PARENT);
        returnParams.addRule(ALIGN_PARENT_LEFT);
        addView(returnView, returnParams);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(17);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centred on the whole bar rather than on the space to the right of the return button.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);
    }

    public void setOnReturnClickListener(View.OnClickListener listener) {
        returnView.setOnClickListener(listener);
    }

    public void setTitle(int resId) {
        // resId must be the id of a string resource.
        titleView.setText(resId);
    }
}
