/*
 * Connects the name text and product container fields of OrderDetailMerchantInfoView to the views
 * in its inflated layout, and clears them again on unbind.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.merchant;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.groupbooking.R;

public class OrderDetailMerchantInfoView_ViewBinding implements Unbinder {
  private OrderDetailMerchantInfoView target;

  public OrderDetailMerchantInfoView_ViewBinding(OrderDetailMerchantInfoView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class, so the
    // layout must contain both views.
    target.mMerchantNameTv = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'mMerchantNameTv'", TextView.class);
    target.mProductContainer = Utils.findRequiredViewAsType(source, R.id.lyt_order_detail_product_container, "field 'mProductContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderDetailMerchantInfoView target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMerchantNameTv = null;
    target.mProductContainer = null;
  }
}
