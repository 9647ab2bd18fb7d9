/*
 * Button row for a cancelled order: the shared group-detail button, then the red buy-again button,
 * added in that order so group detail comes first.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.status;

import android.content.Context;

import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.OrderDetailButtonListener;

public class OrderDetailStatusButtonCancelled extends OrderDetailStatusButtonView {

    public OrderDetailStatusButtonCancelled(Context context, OrderDetailButtonListener listener) {
        super(context, listener);
    }

    @Override
    protected void buildButtons() {
        addGroupDetailButton();
        addBuyAgainButton();
    }

}
