/*
 * Button row for orderType 2, showing only the consult-pharmacist action in slot three.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button;

import android.content.Context;

import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListOrderInfo;

public class OrderListButtonReview extends OrderListButtonView {

    public OrderListButtonReview(Context context, int position, OrderButtonCallback callback) {
        super(context, position, callback);
    }

    @Override
    public void bind(OrderListOrderInfo orderInfo) {
        super.bind(orderInfo);
        // The early return only repeats what bindConsultPharmacist does itself on a null info.
        if (orderInfo == null)
            return;

        bindConsultPharmacist(orderInfo);
    }

}
