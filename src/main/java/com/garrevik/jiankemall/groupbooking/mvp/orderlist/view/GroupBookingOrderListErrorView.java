/*
 * Empty and error state for the order list, drawn on the grey background colour resource.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.groupbooking.R;

public class GroupBookingOrderListErrorView extends JKErrorView {

    public GroupBookingOrderListErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupBookingOrderListErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setNoData() {
        super.setNoData();
        // super runs first so that this "no orders yet" message and the hidden refresh button
        // override whatever the base no-data state sets.
        String text = "你还没有订单哦~";
        setErrorText(text);
        setRefreshBtnVisibility(View.GONE);
    }

    @Override
    public int getBackgroundColor() {
        // Returns a colour resource id, not a resolved colour value.
        return R.color.color_grey_background;
    }
}
