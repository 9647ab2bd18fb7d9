/*
 * Copies the four button views from the inflated layout into OrderListButtonView's slot fields,
 * and clears them again on unbind.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class OrderListButtonView_ViewBinding implements Unbinder {
  private OrderListButtonView target;

  public OrderListButtonView_ViewBinding(OrderListButtonView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at construction if an id is missing or is not a TextView.
    target.mOneBtn = Utils.findRequiredViewAsType(source, R.id.btn_one, "field 'mOneBtn'", TextView.class);
    target.mTwoBtn = Utils.findRequiredViewAsType(source, R.id.btn_two, "field 'mTwoBtn'", TextView.class);
    target.mThreeBtn = Utils.findRequiredViewAsType(source, R.id.btn_three, "field 'mThreeBtn'", TextView.class);
    target.mFourBtn = Utils.findRequiredViewAsType(source, R.id.btn_four, "field 'mFourBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderListButtonView target = this.target;
    // A second unbind throws IllegalStateException; after unbind the slot fields are null, so no
    // binder may run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOneBtn = null;
    target.mTwoBtn = null;
    target.mThreeBtn = null;
    target.mFourBtn = null;
  }
}
