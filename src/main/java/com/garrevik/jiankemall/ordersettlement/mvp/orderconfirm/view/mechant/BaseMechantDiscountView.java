/*
 * Base for merchant discount rows. During construction it copies the merchant's discount bean into
 * the shared discounts field, so each subclass's initView and bindData can read it.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmDiscounts;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmListener;

public abstract class BaseMechantDiscountView extends BaseMechantView implements View.OnClickListener{
    /**
     * Set by prepareData before the layout is inflated. It is null when the merchant carries no
     * discount bean, and subclass bindData methods check for that.
     */
    protected JKOrderConfirmDiscounts discounts;
    public BaseMechantDiscountView(Context context, JKOrderConfirmMerchant merchant, OrderConfirmListener listener) {
        super(context, merchant, listener);
    }

    @Override
    protected void prepareData() {
        discounts = merchant.mJKOrderConfirmDiscounts;
    }
}
