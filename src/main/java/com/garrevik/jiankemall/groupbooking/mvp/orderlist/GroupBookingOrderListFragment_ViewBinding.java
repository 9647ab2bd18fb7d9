/*
 * Binds the fragment's mErrorView field to the layout's order_list_error_view and fails if that
 * view is missing or has another type; unbind clears the field again.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.groupbooking.R;

public class GroupBookingOrderListFragment_ViewBinding implements Unbinder {
  private GroupBookingOrderListFragment target;

  public GroupBookingOrderListFragment_ViewBinding(GroupBookingOrderListFragment target,
      View source) {
    this.target = target;

    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.order_list_error_view, "field 'mErrorView'", JKErrorView.class);
  }

  @Override
  public void unbind() {
    GroupBookingOrderListFragment target = this.target;
    // A second unbind throws, because the target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorView = null;
  }
}
