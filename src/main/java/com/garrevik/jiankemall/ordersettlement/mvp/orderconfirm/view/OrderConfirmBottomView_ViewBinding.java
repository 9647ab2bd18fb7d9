/*
 * Assigns the bottom view's total TextView from source by id and clears it on unbind.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class OrderConfirmBottomView_ViewBinding implements Unbinder {

  private OrderConfirmBottomView onView;

  public OrderConfirmBottomView_ViewBinding(OrderConfirmBottomView onView, View source) {

    this.onView = onView;
    onView.mTvSettleTotal = Utils.findRequiredViewAsType(source, R.id.tv_settle_total, "field 'mTvSettleTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderConfirmBottomView onView = this.onView;
    // A second unbind throws IllegalStateException.
    if (onView == null) throw new IllegalStateException("Bindings already cleared.");
    this.onView = null;

    onView.mTvSettleTotal = null;
  }
}
