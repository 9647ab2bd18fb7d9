/*
 * Button row for orderType 1, built by OrderListButtonFactory: slot one becomes the delete action
 * and slot three the buy-again action, each labeled according to the order's isRx flag.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button;

import android.content.Context;

import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListOrderInfo;

public class OrderListButtonCancelled extends OrderListButtonView {

    public OrderListButtonCancelled(Context context, int position, OrderButtonCallback callback) {
        super(context, position, callback);
    }

    @Override
    public void bind(OrderListOrderInfo orderInfo) {
        super.bind(orderInfo);
        bindDeleteOrder(orderInfo);
        bindBuyAgain(orderInfo);
    }
}
