/*
 * Connects OrderConfirmFreightCouponActivity to its layout. The constructor stores the three
 * required views in the activity's fields and sends clicks on the confirm and reset buttons to its
 * single onClick method through debouncing listeners. unbind undoes all of this and may run only
 * once.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.freightcoupon;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class OrderConfirmFreightCouponActivity_ViewBinding implements Unbinder {
    private OrderConfirmFreightCouponActivity target;

    /**
     * Kept so that unbind can detach the click listeners it attached.
     */
    private View viewDiscountAmountOk;
    private View viewDiscountAmountReset;

    public OrderConfirmFreightCouponActivity_ViewBinding(final OrderConfirmFreightCouponActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or wrong type fails here at bind time, and the description string names
        // the field in the error.
        target.mTvFreightTips = Utils.findRequiredViewAsType(source, R.id.tv_freight_tips, "field 'mTvFreightTips'", TextView.class);
        target.mFreightCouponLv = Utils.findRequiredViewAsType(source, R.id.lv_freight_coupon, "field 'mFreightCouponLv'", ListView.class);
        target.mDiscountAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'mDiscountAmountTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_discount_amount_ok, "method 'onClick'");
        viewDiscountAmountOk = view;
        // Both buttons share target.onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_discount_amount_reset, "method 'onClick'");
        viewDiscountAmountReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        OrderConfirmFreightCouponActivity target = this.target;
        // A second unbind is rejected, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvFreightTips = null;
        target.mFreightCouponLv = null;
        target.mDiscountAmountTv = null;

        viewDiscountAmountOk.setOnClickListener(null);
        viewDiscountAmountOk = null;
        viewDiscountAmountReset.setOnClickListener(null);
        viewDiscountAmountReset = null;
    }
}
