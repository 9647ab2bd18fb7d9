/*
 * Binds the two text views of OrderConfirmPaymentView and sends debounced clicks on the payment
 * row to showPaymentDialog. The constructor looks up every view in the source, and a missing one
 * makes the required lookups fail. unbind clears the fields and the listener, and a second call
 * throws.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class OrderConfirmPaymentView_ViewBinding implements Unbinder {
  private OrderConfirmPaymentView target;

  private View lyPayment;

  public OrderConfirmPaymentView_ViewBinding(final OrderConfirmPaymentView target, View source) {
    this.target = target;

    View view;
    target.payMethodTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'payMethodTv'", TextView.class);
    target.onlineActivityTv = Utils.findRequiredViewAsType(source, R.id.tv_online_pay_activity, "field 'onlineActivityTv'", TextView.class);
    // The row view is kept so that unbind can detach its click listener.
    view = Utils.findRequiredView(source, R.id.ly_payment, "method 'showPaymentDialog'");
    lyPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPaymentDialog();
      }
    });
  }

  @Override
  public void unbind() {
    OrderConfirmPaymentView target = this.target;
    // Clearing target first makes a second unbind call fail fast instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payMethodTv = null;
    target.onlineActivityTv = null;

    lyPayment.setOnClickListener(null);
    lyPayment = null;
  }
}
