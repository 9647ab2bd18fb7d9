/*
 * Binds OrderDetailOrderInfoView's four fields to views found by id and attaches a debouncing
 * click listener to the copy control that forwards to target.onClick; unbind reverses both.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.groupbooking.R;

public class OrderDetailOrderInfoView_ViewBinding implements Unbinder {
    private OrderDetailOrderInfoView target;

    private View copyView;

    public OrderDetailOrderInfoView_ViewBinding(OrderDetailOrderInfoView target, View source) {
        this.target = target;

        target.mOrderIdTv = Utils.findRequiredViewAsType(source, R.id.tv_orderid, "field 'mOrderIdTv'", TextView.class);
        target.mOrderIdTagTv = Utils.findRequiredViewAsType(source, R.id.tv_orderid_name, "field 'mOrderIdTagTv'", TextView.class);
        target.mCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_createtime, "field 'mCreateTimeTv'", TextView.class);
        target.mOrderBtnContainer = Utils.findRequiredViewAsType(source, R.id.lyt_order_button_container, "field 'mOrderBtnContainer'", LinearLayout.class);
        View view;
        // The copy control has no field on the target; it is required only as a click source, and
        // the lookup throws if the layout lacks it.
        view = Utils.findRequiredView(source, R.id.tv_order_code_copy, "method 'onClick'");
        // Held here because the target keeps no reference to it, yet unbind must remove its
        // listener.
        copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        OrderDetailOrderInfoView target = this.target;
        // A repeated unbind throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOrderIdTv = null;
        target.mOrderIdTagTv = null;
        target.mCreateTimeTv = null;
        target.mOrderBtnContainer = null;
        

        copyView.setOnClickListener(null);
        copyView = null;
    }
}
