/*
 * Binds OrderDetailBottomButton's three labelled views and four click targets in the ButterKnife
 * binding pattern. Each required view is looked up by id, and the labelled ones are cast into the
 * target's fields. Each view gets a debouncing listener that forwards to target.onClick. unbind
 * clears those fields and detaches all four listeners, and it throws if called again.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.bottom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.groupbooking.R;

public class OrderDetailBottomButton_ViewBinding implements Unbinder {
    private OrderDetailBottomButton target;

    /**
     * Kept so unbind can detach listeners; consultPhoneView exists only here because the target
     * has no field for it.
     */
    private View deleteOrderView;
    private View cancelOrderView;
    private View consultOnlineView;
    private View consultPhoneView;

    public OrderDetailBottomButton_ViewBinding(final OrderDetailBottomButton target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if the id is missing from the inflated
        // layout, naming the field in the message.
        view = Utils.findRequiredView(source, R.id.tv_order_delete, "field 'mDeleteOrderTv' and method 'onClick'");
        target.mDeleteOrderTv = Utils.castView(view, R.id.tv_order_delete, "field 'mDeleteOrderTv'", TextView.class);
        deleteOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_cancel, "field 'mCancelOrderTv' and method 'onClick'");
        target.mCancelOrderTv = Utils.castView(view, R.id.tv_order_cancel, "field 'mCancelOrderTv'", TextView.class);
        cancelOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_consult_online, "field 'mConsultOnlineTv' and method 'onClick'");
        target.mConsultOnlineTv = Utils.castView(view, R.id.tv_consult_online, "field 'mConsultOnlineTv'", TextView.class);
        consultOnlineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound only for its click, so it is never cast or stored on the target.
        view = Utils.findRequiredView(source, R.id.tv_consult_phone, "method 'onClick'");
        consultPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        OrderDetailBottomButton target = this.target;
        // A second unbind fails here, since the target reference was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDeleteOrderTv = null;
        target.mCancelOrderTv = null;
        target.mConsultOnlineTv = null;

        deleteOrderView.setOnClickListener(null);
        deleteOrderView = null;
        cancelOrderView.setOnClickListener(null);
        cancelOrderView = null;
        consultOnlineView.setOnClickListener(null);
        consultOnlineView = null;
        // The phone view gets its listener removed even though no target field is cleared for it.
        consultPhoneView.setOnClickListener(null);
        consultPhoneView = null;
    }
}
