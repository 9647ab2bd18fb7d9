/*
 * Supplies the button row for a help-find order through bind. Bind runs the base class binding
 * first, then adds the cancel-order action and then the view-detail action. Both actions are built
 * from the same order info.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button.helpfind;

import android.content.Context;

import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListOrderInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button.OrderListButtonView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button.OrderButtonCallback;

/**
 * 帮我找的订单按钮
 */
public class OrderListButtonDetails extends OrderListButtonView {


    public OrderListButtonDetails(Context context, int previewType, OrderButtonCallback callback) {
        super(context, previewType, callback);
    }

    @Override
    public void bind(OrderListOrderInfo orderInfo) {
        super.bind(orderInfo);

        bindCancelOrder(orderInfo);
        bindViewDetail(orderInfo);
    }
}
