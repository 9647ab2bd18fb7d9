/*
 * Button bar variant that shows only the refund-detail button, which the base dispatch sends to
 * onRefundDetail.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.button;

import android.content.Context;
import android.util.AttributeSet;

import com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.OrderListActionListener;

public class GroupBookingOrderListButtonRefunding extends GroupBookingOrderListButtonView {

    public GroupBookingOrderListButtonRefunding(Context context, int position, OrderListActionListener listener) {
        super(context, position, listener);
    }

    public GroupBookingOrderListButtonRefunding(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupBookingOrderListButtonRefunding(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refreshButtons() {
        super.refreshButtons();
        // Called from the base constructor; the refund button has no rx-specific label, so a later
        // setRx changes nothing here.
        showRefundDetail();
    }
}
