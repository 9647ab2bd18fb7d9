/*
 * Button bar variant that shows only the buy-again button; its clicks fall through to the base
 * dispatch, which calls onBuyAgain.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.button;

import android.content.Context;
import android.util.AttributeSet;

import com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.OrderListActionListener;

public class GroupBookingOrderListButtonCancelled extends GroupBookingOrderListButtonView {

    public GroupBookingOrderListButtonCancelled(Context context, int position, OrderListActionListener listener) {
        super(context, position, listener);
    }

    public GroupBookingOrderListButtonCancelled(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupBookingOrderListButtonCancelled(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refreshButtons() {
        super.refreshButtons();
        // Runs from the base constructor while rx is still false, so the default label shows until
        // setRx(true) runs this again and applies the resubmit text.
        showBuyAgain();
    }
}
