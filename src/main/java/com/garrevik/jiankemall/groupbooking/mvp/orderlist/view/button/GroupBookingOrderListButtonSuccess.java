/*
 * Button bar variant that shows the logistics and buy-again buttons, both dispatched by the base
 * to onLogisticsDetail and onBuyAgain.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.button;

import android.content.Context;
import android.util.AttributeSet;

import com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.OrderListActionListener;

public class GroupBookingOrderListButtonSuccess extends GroupBookingOrderListButtonView {

    public GroupBookingOrderListButtonSuccess(Context context, int position, OrderListActionListener listener) {
        super(context, position, listener);
    }

    public GroupBookingOrderListButtonSuccess(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupBookingOrderListButtonSuccess(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refreshButtons() {
        super.refreshButtons();
        showLogistics();
        // Runs during construction with rx false; setRx(true) runs it again, so only the buy-again
        // label changes.
        showBuyAgain();
    }
}
