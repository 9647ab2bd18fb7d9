/*
 * Button row for orderType 6: view-logistics goes in slot one and confirm-receipt in slot three.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button;

import android.content.Context;

import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListOrderInfo;

public class OrderListButtonWaitReceiving extends OrderListButtonView {

    public OrderListButtonWaitReceiving(Context context, int position, OrderButtonCallback callback) {
        super(context, position, callback);
    }

    @Override
    public void bind(OrderListOrderInfo orderInfo) {
        super.bind(orderInfo);
        // Returning here skips both binders, which would each return on a null info anyway.
        if (orderInfo == null)
            return;
        bindViewLogistics(orderInfo);
        bindConfirmReceipt(orderInfo);
    }
}
