/*
 * Button bar variant that shows only the buy-again button, which the base dispatch sends to
 * onBuyAgain.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.button;

import android.content.Context;
import android.util.AttributeSet;

import com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.OrderListActionListener;

public class GroupBookingOrderListButtonRefunded extends GroupBookingOrderListButtonView {

    public GroupBookingOrderListButtonRefunded(Context context, int position, OrderListActionListener listener) {
        super(context, position, listener);
    }

    public GroupBookingOrderListButtonRefunded(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupBookingOrderListButtonRefunded(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refreshButtons() {
        super.refreshButtons();
        // Runs during construction with rx false; setRx(true) runs it again to swap in the
        // resubmit text.
        showBuyAgain();
    }
}
