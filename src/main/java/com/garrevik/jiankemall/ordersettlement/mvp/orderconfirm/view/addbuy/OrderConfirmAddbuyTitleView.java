/*
 * Shows the heading above the add-on products. It supplies only its layout; OrderConfirmAddbuyView
 * gives it the merchant through setData before adding its root view.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.addbuy;

import android.content.Context;

import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmBaseView;

/**
 * 功能:订单确认页-加购区标题
 */
public class OrderConfirmAddbuyTitleView extends OrderConfirmBaseView<JKOrderConfirmMerchant> {

    public OrderConfirmAddbuyTitleView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oc_addbuy_layout_title;
    }
}
