/*
 * Binds the container LinearLayout of OrderConfirmAddbuyView by id and clears that field on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.addbuy;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class OrderConfirmAddbuyView_ViewBinding implements Unbinder {
  private OrderConfirmAddbuyView target;

  public OrderConfirmAddbuyView_ViewBinding(OrderConfirmAddbuyView target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks this id or the view is not a LinearLayout.
    target.mContainerView = Utils.findRequiredViewAsType(source, R.id.lyt_addbuy_container, "field 'mContainerView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderConfirmAddbuyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerView = null;
  }
}
