/*
 * Wires the invoice view's ButterKnife fields and click handler. The constructor looks up the
 * text, container and icon views by ID in the inflated source, failing with the given field
 * description if one is absent or of the wrong type. It then attaches a debouncing listener to the
 * container that forwards taps to the target's onClick. unbind reverses all of this.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderconfirm.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.groupbooking.R;

public class GroupBookingOrderConfirmInvoiceView_ViewBinding implements Unbinder {
    private GroupBookingOrderConfirmInvoiceView target;

    /**
     * Kept so unbind can detach the click listener from the container view.
     */
    private View clickView;

    public GroupBookingOrderConfirmInvoiceView_ViewBinding(GroupBookingOrderConfirmInvoiceView target, View source) {
        this.target = target;
        target.mInvoiceTv = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'mInvoiceTv'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.ly_invoice, "field 'mLyInvoice' and method 'onClick'");
        target.mLyInvoice = Utils.castView(view, R.id.ly_invoice, "field 'mLyInvoice'", LinearLayout.class);
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mIvInvoice = Utils.findRequiredViewAsType(source, R.id.iv_invoice, "field 'mIvInvoice'", ImageView.class);
    }

    @Override
    public void unbind() {
        GroupBookingOrderConfirmInvoiceView target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mInvoiceTv = null;
        target.mLyInvoice = null;
        target.mIvInvoice = null;
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
