/*
 * Supplies the button row for a help-find order awaiting payment. Bind runs the base class binding
 * first, then adds the cancel-order action and then the pay action. Both are built from the same
 * order info passed in.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button.helpfind;

import android.content.Context;

import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListOrderInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button.OrderListButtonView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button.OrderButtonCallback;

/**
 * 待付款（帮我找的订单）
 */
public class OrderListButtonToPay extends OrderListButtonView {

    public OrderListButtonToPay(Context context, int previewType, OrderButtonCallback callback) {
        super(context, previewType, callback);
    }


    @Override
    public void bind(OrderListOrderInfo orderInfo) {
        super.bind(orderInfo);

        bindCancelOrder(orderInfo);
        bindPay(orderInfo);
    }

}
