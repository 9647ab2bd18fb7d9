/*
 * The order-detail screen takes its data in separate calls: the order itself, its refund state and
 * its logistics each arrive in their own method, so each part can be filled on its own.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail;

import android.view.View;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.ordersettlement.bean.JKLogisticsDetail;
import com.garrevik.jiankemall.ordersettlement.bean.JKRefund;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;

/**
 * Callbacks the order-detail presenter uses to show one order: its state and address, its
 * merchants and products, the bottom action buttons, its refund and its logistics.
 */
public interface OrderDetailsView extends BaseView {

    void fillOrderInfo(OrderDetails details);

    void orderRefundStatus(JKRefund status);

    void logisticsDetail(JKLogisticsDetail details);

    /**
     * Takes a view that is already built rather than data, so the caller decides what the bottom
     * buttons look like and the screen only places them.
     */
    void addBottomView(View view);

    void addMerchantViews(OrderDetails details);
}
