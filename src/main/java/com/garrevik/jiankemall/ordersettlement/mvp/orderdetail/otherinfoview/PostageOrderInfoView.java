/*
 * Adapts the info panel to replace both parent methods without calling them: section setup only
 * sets the label "应付款：", and binding fills the real-pay text.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.otherinfoview;

import android.content.Context;

import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;

public class PostageOrderInfoView extends OtherInfoView {

    public PostageOrderInfoView(Context context, OrderDetails orderDetails, OtherInfoListener listener) {
        super(context, orderDetails, listener);
    }

    @Override
    protected void setSectionsVisible() {
        mTvShould_pay.setText("应付款：");
    }

    @Override
    protected void bindPayAmount(OrderDetails orderDetails) {
        // orderDetails must be non-null because it is read directly.
        mTvRealPay.setText(orderDetails.getRealPayStr());

        if (orderDetails.transportCosts == 0) {
            mTvIsFreePostage.setText("");
        } else {
            mTvIsFreePostage.setText("");
        }
    }
}
