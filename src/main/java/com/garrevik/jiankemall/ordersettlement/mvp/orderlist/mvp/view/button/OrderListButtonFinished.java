/*
 * Button row for orderType 9 and for any orderType the factory does not list: after storing the
 * info it puts delete in slot one and buy-again in slot three.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button;

import android.content.Context;

import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListOrderInfo;

public class OrderListButtonFinished extends OrderListButtonView {

    public OrderListButtonFinished(Context context, int position, OrderButtonCallback callback) {
        super(context, position, callback);
    }

    @Override
    public void bind(OrderListOrderInfo orderInfo) {
        super.bind(orderInfo);
        bindDeleteOrder(orderInfo);
        bindBuyAgain(orderInfo);
    }
}
