/*
 * Button row for orderType 5, binding view-logistics into slot one and urge into slot three; the
 * orderStatus test below makes the same calls on both branches, so the result does not depend on
 * orderStatus.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button;

import android.content.Context;

import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListOrderInfo;

public class OrderListButtonWaitDeliveryForCOD extends OrderListButtonView {

    public OrderListButtonWaitDeliveryForCOD(Context context, int position, OrderButtonCallback callback) {
        super(context, position, callback);
    }


    @Override
    public void bind(OrderListOrderInfo orderInfo) {
        super.bind(orderInfo);
        // A null info returns after storing null, leaving the slots as the inflated layout set
        // them.
        if (orderInfo == null) {
            return;
        }
        //状态 35、37、38 与其他状态显示相同的按钮
        if (orderInfo.orderStatus == 35 ||
                orderInfo.orderStatus == 37 ||
                orderInfo.orderStatus == 38) {
            bindViewLogistics(orderInfo);
            bindUrge(orderInfo);
        } else {
            bindViewLogistics(orderInfo);
            bindUrge(orderInfo);
        }


    }

}
