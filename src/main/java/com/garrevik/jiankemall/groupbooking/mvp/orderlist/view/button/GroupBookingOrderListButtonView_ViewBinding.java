/*
 * Wires six clickable text views from an inflated layout into the button view's fields and routes
 * each one's clicks to the target's single onClick. The constructor binds everything at once, and
 * unbind reverses it. Unbind may run only once, because a second call throws
 * IllegalStateException. The six views are also held here, so unbind can still detach their
 * listeners after it has nulled the target's fields.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.button;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.groupbooking.R;

public class GroupBookingOrderListButtonView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and this null is how a repeated unbind is detected.
     */
    private GroupBookingOrderListButtonView target;
    /**
     * These six references mirror the target's fields. They let unbind remove click listeners
     * without relying on the target, whose fields are cleared first.
     */
    private View viewLogisticsDetail;
    private View viewRefundDetail;
    private View viewBuyAgain;
    private View viewPayNow;
    private View viewInvite;
    private View viewAction;

    public GroupBookingOrderListButtonView_ViewBinding(final GroupBookingOrderListButtonView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source. The description string only
        // names the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.btn_logistics_detail, "field 'mLogisticsDetailTv' and method 'onClick'");
        target.mLogisticsDetailTv = Utils.castView(view, R.id.btn_logistics_detail, "field 'mLogisticsDetailTv'", TextView.class);
        viewLogisticsDetail = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six buttons call the same onClick, so the target must tell them apart by the
                // clicked view's id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refund_detail, "field 'mRefundDetailTv' and method 'onClick'");
        target.mRefundDetailTv = Utils.castView(view, R.id.btn_refund_detail, "field 'mRefundDetailTv'", TextView.class);
        viewRefundDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_buy_again, "field 'mBuyAgainTv' and method 'onClick'");
        target.mBuyAgainTv = Utils.castView(view, R.id.btn_buy_again, "field 'mBuyAgainTv'", TextView.class);
        viewBuyAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay_now, "field 'mPayNowTv' and method 'onClick'");
        target.mPayNowTv = Utils.castView(view, R.id.btn_pay_now, "field 'mPayNowTv'", TextView.class);
        viewPayNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_invite, "field 'mInviteTv' and method 'onClick'");
        target.mInviteTv = Utils.castView(view, R.id.btn_invite, "field 'mInviteTv'", TextView.class);
        viewInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_action, "field 'mTvAction' and method 'onClick'");
        target.mTvAction = Utils.castView(view, R.id.tv_action, "field 'mTvAction'", TextView.class);
        viewAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        GroupBookingOrderListButtonView target = this.target;
        // Calling unbind a second time fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before any other work, so even a partly completed unbind counts as
        // done.
        this.target = null;

        target.mLogisticsDetailTv = null;
        target.mRefundDetailTv = null;
        target.mBuyAgainTv = null;
        target.mPayNowTv = null;
        target.mInviteTv = null;
        target.mTvAction = null;

        // Removing each listener drops the anonymous class that holds the target, so the views no
        // longer reach it.
        viewLogisticsDetail.setOnClickListener(null);
        viewLogisticsDetail = null;
        viewRefundDetail.setOnClickListener(null);
        viewRefundDetail = null;
        viewBuyAgain.setOnClickListener(null);
        viewBuyAgain = null;
        viewPayNow.setOnClickListener(null);
        viewPayNow = null;
        viewInvite.setOnClickListener(null);
        viewInvite = null;
        viewAction.setOnClickListener(null);
        viewAction = null;
    }
}
