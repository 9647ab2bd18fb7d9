/*
 * Wires OrderDetailAmountView's two text fields to views found by id in the source view, and
 * clears them again in unbind.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.groupbooking.R;

public class OrderDetailAmountView_ViewBinding implements Unbinder {
    private OrderDetailAmountView target;

    public OrderDetailAmountView_ViewBinding(OrderDetailAmountView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view found is
        // not a TextView.
        target.mTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTotalAmount'", TextView.class);
        target.mRealAmount = Utils.findRequiredViewAsType(source, R.id.tv_real_pay, "field 'mRealAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderDetailAmountView target = this.target;
        // A second unbind fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTotalAmount = null;
        target.mRealAmount = null;
    }
}
