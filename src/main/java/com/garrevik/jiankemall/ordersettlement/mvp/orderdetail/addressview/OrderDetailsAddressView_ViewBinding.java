/*
 * ButterKnife-style binder for OrderDetailsAddressView. The constructor looks up each required
 * view under source and assigns it to the target's fields. It also attaches debounced click
 * listeners to the refund and logistics rows, and both listeners call target.onClick. unbind
 * clears the fields and listeners and can run only once.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.addressview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class OrderDetailsAddressView_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses it as the marker that bindings are already cleared.
   */
  private OrderDetailsAddressView target;

  /**
   * Kept separately so unbind can still detach the listeners after the target's fields are nulled.
   */
  private View refundView;
  private View logisticsView;

  public OrderDetailsAddressView_ViewBinding(OrderDetailsAddressView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.rly_refund_order_details, "field 'mLyRefund' and method 'onClick'");
    target.mLyRefund = view;
    refundView = view;
    // The debouncing listener filters rapid repeated clicks before doClick forwards to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType also fails if the found view is not a TextView.
    target.mRefundLogTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_last_log, "field 'mRefundLogTv'", TextView.class);
    target.mTvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'mTvReceiver'", TextView.class);
    target.mTvReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'mTvReceiverPhone'", TextView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'mTvAddr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rly_logistics_order_details, "field 'mLogisticsView' and method 'onClick'");
    target.mLogisticsView = view;
    logisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.tv_logistics_last, "field 'mTvLogisticsInfo'", TextView.class);
    target.mTvLogisticsTime = Utils.findRequiredViewAsType(source, R.id.tv_logistics_time, "field 'mTvLogisticsTime'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailsAddressView target = this.target;
    // A second unbind call throws here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLyRefund = null;
    target.mRefundLogTv = null;
    target.mTvReceiver = null;
    target.mTvReceiverPhone = null;
    target.mTvAddr = null;
    target.mLogisticsView = null;
    target.mTvLogisticsInfo = null;
    target.mTvLogisticsTime = null;

    // Removing the listeners stops the rows from holding the target through the anonymous listener
    // classes.
    refundView.setOnClickListener(null);
    refundView = null;
    logisticsView.setOnClickListener(null);
    logisticsView = null;
  }
}
