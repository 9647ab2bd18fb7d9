/*
 * Button bar variant that shows the pay-now button, which the base dispatch sends to onPayNow.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.button;

import android.content.Context;
import android.util.AttributeSet;

import com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.OrderListActionListener;

public class GroupBookingOrderListButtonPaying extends GroupBookingOrderListButtonView {

    public GroupBookingOrderListButtonPaying(Context context, int position, OrderListActionListener listener) {
        super(context, position, listener);
    }

    public GroupBookingOrderListButtonPaying(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupBookingOrderListButtonPaying(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refreshButtons() {
        // Called from the base constructor before setRx can run, so the rx pay text appears only
        // once setRx(true) calls this again.
        super.refreshButtons();
        showPayNow();
    }
}
