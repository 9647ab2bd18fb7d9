/*
 * Button row for a refunded order, the same pair as the cancelled and refund-failed rows: group
 * detail followed by the red buy-again button.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.status;

import android.content.Context;

import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.OrderDetailButtonListener;

public class OrderDetailStatusButtonRefunded extends OrderDetailStatusButtonView {

    public OrderDetailStatusButtonRefunded(Context context, OrderDetailButtonListener listener) {
        super(context, listener);
    }

    @Override
    protected void buildButtons() {
        addGroupDetailButton();
        addBuyAgainButton();
    }
}
