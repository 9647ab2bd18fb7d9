/*
 * Keeps the parent's section visibility and then sets the pay label to "应付款：", replacing any label
 * the parent set there.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.otherinfoview;

import android.content.Context;

import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;

public class ShouldPayInfoView extends OtherInfoView {

    public ShouldPayInfoView(Context context, OrderDetails orderDetails, OtherInfoListener listener) {
        super(context, orderDetails, listener);
    }

    @Override
    protected void setSectionsVisible() {
        super.setSectionsVisible();
        mTvShould_pay.setText("应付款：");
    }
}
