/*
 * Binds OrderDetailStatusButton's views and click handlers in the ButterKnife binding pattern. The
 * constructor looks up each required view by id, casts it into the target's field and keeps its
 * own reference. It then installs a debouncing listener that forwards to target.onClick. unbind
 * undoes this exactly once: it clears the target's fields, detaches every listener and drops the
 * stored views, and a second call throws.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.groupbooking.R;

public class OrderDetailStatusButton_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null value here to detect a repeated
     * call.
     */
    private OrderDetailStatusButton target;

    /**
     * Kept separately from the target's fields so unbind can still detach the listeners after
     * those fields are nulled.
     */
    private View groupDetailView;
    private View logisticsDetailView;
    private View refundDetailView;
    private View buyAgainView;
    private View payNowView;
    private View inviteView;

    public OrderDetailStatusButton_ViewBinding(final OrderDetailStatusButton target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, with the quoted description in its
        // message, if the layout lacks the id or the view has the wrong type.
        target.mButtonContainer = Utils.findRequiredViewAsType(source, R.id.lyt_button, "field 'mButtonContainer'", LinearLayout.class);
        // The single local view is reused for every button; each one is stored in its own field
        // before being reassigned.
        View view = Utils.findRequiredView(source, R.id.btn_group_detail, "field 'mGroupDetailTv' and method 'onClick'");
        target.mGroupDetailTv = Utils.castView(view, R.id.btn_group_detail, "field 'mGroupDetailTv'", TextView.class);
        groupDetailView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches
        // target.onClick only once. The same wrapper is used for all six buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_logistics_detail, "field 'mLogisticsDetailTv' and method 'onClick'");
        target.mLogisticsDetailTv = Utils.castView(view, R.id.btn_logistics_detail, "field 'mLogisticsDetailTv'", TextView.class);
        logisticsDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refund_detail, "field 'mRefundDetailTv' and method 'onClick'");
        target.mRefundDetailTv = Utils.castView(view, R.id.btn_refund_detail, "field 'mRefundDetailTv'", TextView.class);
        refundDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_buy_again, "field 'mBuyAgainTv' and method 'onClick'");
        target.mBuyAgainTv = Utils.castView(view, R.id.btn_buy_again, "field 'mBuyAgainTv'", TextView.class);
        buyAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay_now, "field 'mPayNowTv' and method 'onClick'");
        target.mPayNowTv = Utils.castView(view, R.id.btn_pay_now, "field 'mPayNowTv'", TextView.class);
        payNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_invite, "field 'mInviteTv' and method 'onClick'");
        target.mInviteTv = Utils.castView(view, R.id.btn_invite, "field 'mInviteTv'", TextView.class);
        inviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        OrderDetailStatusButton target = this.target;
        // Throws on a second call rather than dereferencing the stored views, which are null by
        // then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding no longer holds the view once unbinding starts.
        this.target = null;

        target.mButtonContainer = null;
        target.mGroupDetailTv = null;
        target.mLogisticsDetailTv = null;
        target.mRefundDetailTv = null;
        target.mBuyAgainTv = null;
        target.mPayNowTv = null;
        target.mInviteTv = null;

        // Detaching the listeners removes the anonymous classes' hold on the target, so the view
        // can be released.
        groupDetailView.setOnClickListener(null);
        groupDetailView = null;
        logisticsDetailView.setOnClickListener(null);
        logisticsDetailView = null;
        refundDetailView.setOnClickListener(null);
        refundDetailView = null;
        buyAgainView.setOnClickListener(null);
        buyAgainView = null;
        payNowView.setOnClickListener(null);
        payNowView = null;
        inviteView.setOnClickListener(null);
        inviteView = null;
    }
}
