/*
 * Connects OrderBuyServiceActivity to its layout the way ButterKnife's generated bindings do. The
 * constructor finds the three required rows in the source view and stores them in the activity's
 * fields. It gives each row a debouncing click listener that forwards to onClickView. The view
 * references are kept so that unbind can remove those listeners and clear the activity fields.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.buyservice;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class OrderBuyServiceActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private OrderBuyServiceActivity target;

  private View addressModifyView;

  private View invoiceModifyView;

  private View refundView;

  public OrderBuyServiceActivity_ViewBinding(final OrderBuyServiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, and
    // castView checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.lyt_address_modify, "field 'mAddressLyt' and method 'onClickView'");
    target.mAddressLyt = Utils.castView(view, R.id.lyt_address_modify, "field 'mAddressLyt'", LinearLayout.class);
    addressModifyView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // run onClickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_invoice_modify, "field 'mInvoiceModify' and method 'onClickView'");
    target.mInvoiceModify = Utils.castView(view, R.id.lyt_invoice_modify, "field 'mInvoiceModify'", LinearLayout.class);
    invoiceModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_refund, "field 'mRefundLyt' and method 'onClickView'");
    target.mRefundLyt = Utils.castView(view, R.id.lyt_refund, "field 'mRefundLyt'", LinearLayout.class);
    refundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderBuyServiceActivity target = this.target;
    // A second call to unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressLyt = null;
    target.mInvoiceModify = null;
    target.mRefundLyt = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    addressModifyView.setOnClickListener(null);
    addressModifyView = null;
    invoiceModifyView.setOnClickListener(null);
    invoiceModifyView = null;
    refundView.setOnClickListener(null);
    refundView = null;
  }
}
