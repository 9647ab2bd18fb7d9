/*
 * Button row for orderType 7; it binds the same pair as OrderListButtonWaitReceiving,
 * view-logistics in slot one and confirm-receipt in slot three, relying on each binder's own null
 * check.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button;

import android.content.Context;

import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListOrderInfo;

public class OrderListButtonWaitReceivingForCOD extends OrderListButtonView {


    public OrderListButtonWaitReceivingForCOD(Context context, int position, OrderButtonCallback callback) {
        super(context, position, callback);
    }

    @Override
    public void bind(OrderListOrderInfo orderInfo) {
        super.bind(orderInfo);
        bindViewLogistics(orderInfo);
        bindConfirmReceipt(orderInfo);
    }
}
