/*
 * Binds and unbinds the TextView field of OrderDetailStatusButton, found by id in the given source
 * view.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.status;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.groupbooking.R;

public class OrderDetailStatusButton_ViewBinding implements Unbinder {
    private OrderDetailStatusButton target;

    public OrderDetailStatusButton_ViewBinding(OrderDetailStatusButton target, View source) {
        this.target = target;

        // The lookup fails when btn_order_status is missing or is not a TextView, instead of
        // leaving the field null.
        target.mButtonTv = Utils.findRequiredViewAsType(source, R.id.btn_order_status, "field 'mButtonTv'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderDetailStatusButton target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind the field is null, so setButtonText and applyRedStyle on that button do
        // nothing.
        target.mButtonTv = null;
    }
}
