/*
 * Button row for orderType 3; like OrderListButtonReview it shows only the consult-pharmacist
 * action in slot three, labeled from JKRXSettingManager when isRx is set.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button;

import android.content.Context;

import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListOrderInfo;

public class OrderListButtonReviewForCOD extends OrderListButtonView {


    public OrderListButtonReviewForCOD(Context context, int position, OrderButtonCallback callback) {
        super(context, position, callback);
    }

    @Override
    public void bind(OrderListOrderInfo orderInfo) {
        super.bind(orderInfo);
        bindConsultPharmacist(orderInfo);

    }
}
