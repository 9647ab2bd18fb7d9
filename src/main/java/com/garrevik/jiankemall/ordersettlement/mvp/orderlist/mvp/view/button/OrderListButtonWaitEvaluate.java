/*
 * Button row for orderType 8: buy-again goes in slot three, and evaluate goes in slot two only
 * when the remote switch allows it.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListOrderInfo;

public class OrderListButtonWaitEvaluate extends OrderListButtonView {

    public OrderListButtonWaitEvaluate(Context context, int position, OrderButtonCallback callback) {
        super(context, position, callback);
    }

    @Override
    public void bind(OrderListOrderInfo orderInfo) {
        super.bind(orderInfo);
        // When RemoteConfig.isEvaluateShown() is false, slot two is left untouched here.
        if (RemoteConfig.isEvaluateShown()) {
            bindEvaluate(orderInfo);
        }
        bindBuyAgain(orderInfo);
    }
}
