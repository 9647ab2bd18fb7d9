/*
 * Button bar variant that shows the invite button; the base dispatch sends its clicks to onInvite.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.button;

import android.content.Context;
import android.util.AttributeSet;

import com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.OrderListActionListener;

public class GroupBookingOrderListButtonGrouping extends GroupBookingOrderListButtonView {

    public GroupBookingOrderListButtonGrouping(Context context, int position, OrderListActionListener listener) {
        super(context, position, listener);
    }

    public GroupBookingOrderListButtonGrouping(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupBookingOrderListButtonGrouping(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refreshButtons() {
        super.refreshButtons();
        // setInviteText only works once the invite button is visible. This runs in the
        // constructor, so custom invite text can be applied any time after construction.
        showInvite();
    }
}
