/*
 * Supplies a button row whose bind runs the base class binding first. It then adds the
 * delete-order action and then the view-detail action for the given order. The constructor only
 * hands its context, preview type and callback to the base class.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button.helpfind;

import android.content.Context;

import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListOrderInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button.OrderListButtonView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button.OrderButtonCallback;

public class OrderListButtonHFCancel extends OrderListButtonView {

    public OrderListButtonHFCancel(Context context, int previewType, OrderButtonCallback callback) {
        super(context, previewType, callback);
    }

    @Override
    public void bind(OrderListOrderInfo orderInfo) {
        super.bind(orderInfo);

        bindDeleteOrder(orderInfo);
        bindViewDetail(orderInfo);
    }
}
