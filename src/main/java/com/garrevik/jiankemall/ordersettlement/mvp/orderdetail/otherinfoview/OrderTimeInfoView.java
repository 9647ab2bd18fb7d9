/*
 * Adapts the info panel to show the time section with its creation-time and payment-time rows, and
 * fills in the payment time and real-pay text.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.otherinfoview;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;

public class OrderTimeInfoView extends OtherInfoView {

    public OrderTimeInfoView(Context context, OrderDetails orderDetails, OtherInfoListener listener) {
        super(context, orderDetails, listener);
    }

    @Override
    protected void setSectionsVisible() {
        // No super call, so only these three sections are made visible here.
        mLyTimeInfo.setVisibility(View.VISIBLE);
        mLyCreateTime.setVisibility(View.VISIBLE);
        mLyPayTime.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindPayAmount(OrderDetails orderDetails) {
        // Replaces the parent binding entirely; orderDetails must be non-null because it is read
        // directly.
        mTvPayTime.setText(orderDetails.getPaymentTimeStr());
        mTvRealPay.setText(orderDetails.getRealPayStr());

        if (orderDetails.transportCosts == 0) {
            mTvIsFreePostage.setText("");
        } else {
            mTvIsFreePostage.setText("");
        }
    }
}
