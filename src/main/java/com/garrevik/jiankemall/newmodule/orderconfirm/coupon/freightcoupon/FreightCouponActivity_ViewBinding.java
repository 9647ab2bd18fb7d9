/*
 * Wires FreightCouponActivity's views and clicks through Butter Knife. The constructor finds the
 * three annotated views in the activity's decor view and assigns them directly to its
 * package-visible fields. It then routes both buttons to the activity's onClick. unbind reverses
 * all of this once.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.freightcoupon;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class FreightCouponActivity_ViewBinding implements Unbinder {
    private FreightCouponActivity target;

    private View viewDiscountAmountOk;
    private View viewDiscountAmountReset;

    public FreightCouponActivity_ViewBinding(FreightCouponActivity target) {
        // Uses the activity's whole window decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public FreightCouponActivity_ViewBinding(final FreightCouponActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or of a different type, naming the
        // field in the message.
        target.mTvFreightTips = Utils.findRequiredViewAsType(source, R.id.tv_freight_tips, "field 'mTvFreightTips'", TextView.class);
        target.mFreightCouponLv = Utils.findRequiredViewAsType(source, R.id.lv_freight_coupon, "field 'mFreightCouponLv'", ListView.class);
        target.mDiscountAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'mDiscountAmountTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_discount_amount_ok, "method 'onClick'");
        viewDiscountAmountOk = view;
        // DebouncingOnClickListener ignores a repeated click that arrives before the first one has
        // been processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both buttons share the activity's onClick, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.btn_discount_amount_reset, "method 'onClick'");
        viewDiscountAmountReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FreightCouponActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvFreightTips = null;
        target.mFreightCouponLv = null;
        target.mDiscountAmountTv = null;

        // Removing the listeners drops their references to the activity before the binding forgets
        // the views.
        viewDiscountAmountOk.setOnClickListener(null);
        viewDiscountAmountOk = null;
        viewDiscountAmountReset.setOnClickListener(null);
        viewDiscountAmountReset = null;
    }
}
