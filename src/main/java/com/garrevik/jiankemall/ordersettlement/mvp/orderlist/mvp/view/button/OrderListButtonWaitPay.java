/*
 * Button row for orderType 0: cancel goes in slot one and pay in slot three, whose label carries
 * the remaining payment time that refreshCountdown can later update.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button;

import android.content.Context;

import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListOrderInfo;

public class OrderListButtonWaitPay extends OrderListButtonView {

    public OrderListButtonWaitPay(Context context, int position, OrderButtonCallback callback) {
        super(context, position, callback);
    }

    @Override
    public void bind(OrderListOrderInfo orderInfo) {
        super.bind(orderInfo);
        bindCancelOrder(orderInfo);
        bindPay(orderInfo);
    }
}
