/*
 * Button row for a failed refund: group detail, then the red buy-again button, whose label the
 * base class switches to the rx text once setRx(true) has rebuilt the row.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.status;

import android.content.Context;

import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.OrderDetailButtonListener;

// 退款失败
public class OrderDetailStatusButtonRefundFail extends OrderDetailStatusButtonView {

    public OrderDetailStatusButtonRefundFail(Context context, OrderDetailButtonListener listener) {
        super(context, listener);
    }

    @Override
    protected void buildButtons() {
        addGroupDetailButton();
        addBuyAgainButton();
    }
}
