/*
 * A TextView styled entirely in its constructor as a small tag: centered 10sp text in a fixed red
 * colour on a bordered background. It carries LinearLayout params so it sits in a row with a gap
 * after each tag.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.productdetail.R;

/**
 * One promotion tag on the share card, e.g. "赠品".
 */
public class JKShareCardTagView extends TextView {

    public JKShareCardTagView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTextColor(getResources().getColor(R.color.pd_color_ff4b4a));
        setBackgroundResource(R.drawable.pd_promotion_bg_text_border_limit_red);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 4dp converted to pixels for the current density, which gives 8 px at density 2.0.
        lp.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setLayoutParams(lp);
    }

    /**
     * Shows the tag text.
     */
    public void setTag(String tag) {
        setText(tag);
    }
}
