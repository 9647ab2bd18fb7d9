/*
 * A selectable tab item for the order list. It inflates a layout holding a name label and an
 * indicator bar, then restyles both when selection changes. setTab sets the label text. setSelect
 * switches the label's color, size and weight and shows or hides the indicator. On selection it
 * paints the indicator through setBgSelected, using the color given at construction, or a default
 * blue when that color is 0.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.ordersettlement.R;

public class JKOrderTabView extends LinearLayout {
    private Context context;

    TextView tabName;
    View indicatorView;

    /**
     * Indicator color from the two-argument constructor. The XML constructors leave it 0, which
     * setSelect reads as "use the default blue".
     */
    private int bgColor;
    
    public JKOrderTabView(Context context,int bgColor) {
        super(context);
        initViews(context);
        this.bgColor = bgColor;
    }

    public JKOrderTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public JKOrderTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout's children to this LinearLayout, so
        // the findViewById calls below search the inflated content.
        View view = LayoutInflater.from(context).inflate(R.layout.ordersettlement_item_order_tab,this);
        tabName = view.findViewById(R.id.tv_tab_name);
        indicatorView = view.findViewById(R.id.view_tab_indicator);
    }

    public void setTab(String name) {
        tabName.setText(name);
    }

    public void setSelect(boolean isSelect) {
        tabName.setTextColor(context.getResources().getColor(isSelect ? R.color.color_black_primary : R.color.baselib_color_grey_666));
        tabName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,isSelect ? 15 : 14);
        tabName.setTypeface(Typeface.defaultFromStyle(isSelect ? Typeface.BOLD : Typeface.NORMAL));
        // INVISIBLE rather than GONE keeps the indicator's space, so the tab's height does not
        // jump between selected and unselected.
        indicatorView.setVisibility(isSelect ? VISIBLE : INVISIBLE);
        if (isSelect) {
            int indicatorBgColor = bgColor == 0 ? context.getResources().getColor(R.color.baselib_color_blue_1096fa) : bgColor;
            setBgSelected(indicatorBgColor);
        }
    }

    /**
     * Builds a fresh rounded drawable on each call, so a later color replaces the earlier one
     * entirely.
     */
    public void setBgSelected(int bgColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor);
        gradientDrawable.setCornerRadius(CommonUtils2.dp2px(context,2));
        indicatorView.setBackground(gradientDrawable);
    }
}
