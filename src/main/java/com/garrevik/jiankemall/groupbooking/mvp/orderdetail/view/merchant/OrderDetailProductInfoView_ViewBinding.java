/*
 * Connects the five view fields of OrderDetailProductInfoView to their views in the inflated
 * product row layout, and sets them to null on unbind.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.merchant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.groupbooking.R;

public class OrderDetailProductInfoView_ViewBinding implements Unbinder {
  private OrderDetailProductInfoView target;

  public OrderDetailProductInfoView_ViewBinding(OrderDetailProductInfoView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class, so all five views must exist in the layout.
    target.mProductIv = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'mProductIv'", ImageView.class);
    target.mProductNameTv = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mProductNameTv'", TextView.class);
    target.mProductPackingTv = Utils.findRequiredViewAsType(source, R.id.tv_product_packing, "field 'mProductPackingTv'", TextView.class);
    target.mProductPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'mProductPriceTv'", TextView.class);
    target.mProductAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_product_amount, "field 'mProductAmountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailProductInfoView target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the row's references to its views once unbinding is done.
    target.mProductIv = null;
    target.mProductNameTv = null;
    target.mProductPackingTv = null;
    target.mProductPriceTv = null;
    target.mProductAmountTv = null;
  }
}
