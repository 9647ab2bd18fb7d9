/*
 * Connects OrderDetailInvoiceView to its layout: the content text view is looked up by id, and the
 * look link is both stored on the target and given a debouncing click listener that calls
 * target.onClick.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.groupbooking.R;

public class OrderDetailInvoiceView_ViewBinding implements Unbinder {
    private OrderDetailInvoiceView target;

    private View lookView;

    public OrderDetailInvoiceView_ViewBinding(OrderDetailInvoiceView target, View source) {
        this.target = target;

        target.mInvoiceContentTv = Utils.findRequiredViewAsType(source, R.id.tv_invoice_content, "field 'mInvoiceContentTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_invoice_look, "field 'mInvoiceLookTv' and method 'onClick'");
        target.mInvoiceLookTv = Utils.castView(view, R.id.tv_invoice_look, "field 'mInvoiceLookTv'", TextView.class);
        // The link is also kept here so unbind can detach its click listener after the target
        // reference is released.
        lookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        OrderDetailInvoiceView target = this.target;
        // Calling unbind twice throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInvoiceContentTv = null;
        target.mInvoiceLookTv = null;
        

        lookView.setOnClickListener(null);
        lookView = null;
    }
}
