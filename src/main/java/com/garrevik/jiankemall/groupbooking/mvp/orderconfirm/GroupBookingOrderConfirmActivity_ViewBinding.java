/*
 * Connects GroupBookingOrderConfirmActivity to its layout. It looks up five views by id and
 * assigns them to the activity's fields. It also attaches a debouncing click listener to the
 * commit button that forwards each accepted click to the activity's onClick. unbind nulls every
 * bound field and removes that listener. Clearing target first makes a second unbind throw
 * IllegalStateException.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderconfirm;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.groupbooking.R;

public class GroupBookingOrderConfirmActivity_ViewBinding implements Unbinder {
    private GroupBookingOrderConfirmActivity target;
    /**
     * Kept only so unbind can detach the listener set below.
     */
    private View commitView;

    public GroupBookingOrderConfirmActivity_ViewBinding(final GroupBookingOrderConfirmActivity target, View source) {
        this.target = target;

        View view;
        target.mOrderConfirmInfoContainer = Utils.findRequiredViewAsType(source, R.id.order_confirm_container, "field 'mOrderConfirmInfoContainer'", LinearLayout.class);
        target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_settle_total, "field 'mTotalPriceTv'", TextView.class);
        target.mBottomTipLyt = Utils.findRequiredViewAsType(source, R.id.lyt_bottom_tip, "field 'mBottomTipLyt'", LinearLayout.class);
        target.mExpireTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_expire_tip, "field 'mExpireTimeTv'", TextView.class);
        target.mBottomView = Utils.findRequiredViewAsType(source, R.id.lyt_order_confirm_bottom, "field 'mBottomView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_settle_commit, "method 'onClick'");
        commitView = view;
        // Quick repeat taps are dropped by the debouncing listener, so one press does not submit
        // the order twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        GroupBookingOrderConfirmActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOrderConfirmInfoContainer = null;
        target.mTotalPriceTv = null;
        target.mBottomTipLyt = null;
        target.mExpireTimeTv = null;
        target.mBottomView = null;

        // Removes the listener so the button no longer holds a reference to the activity after
        // unbinding.
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
