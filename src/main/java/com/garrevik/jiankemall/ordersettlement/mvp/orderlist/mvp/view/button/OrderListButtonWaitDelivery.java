/*
 * Button row for orderType 4: view-logistics goes in slot one and the urge action in slot three,
 * both reporting the row position to the callback on click.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button;

import android.content.Context;

import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListOrderInfo;

public class OrderListButtonWaitDelivery extends OrderListButtonView {

    public OrderListButtonWaitDelivery(Context context, int position, OrderButtonCallback callback) {
        super(context, position, callback);
    }

    @Override
    public void bind(OrderListOrderInfo orderInfo) {
        super.bind(orderInfo);
        bindViewLogistics(orderInfo);
        bindUrge(orderInfo);
    }
}
