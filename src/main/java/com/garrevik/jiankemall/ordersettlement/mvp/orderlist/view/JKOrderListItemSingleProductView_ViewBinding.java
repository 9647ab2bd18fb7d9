/*
 * Connects JKOrderListItemSingleProductView to its inflated layout. The constructor, reached
 * through ButterKnife.bind in bindViews, looks up each of the seven required child views by ID. It
 * casts each one to its declared type and stores it in the matching field of the target. unbind
 * later sets those same seven fields back to null.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class JKOrderListItemSingleProductView_ViewBinding implements Unbinder {
  private JKOrderListItemSingleProductView target;

  public JKOrderListItemSingleProductView_ViewBinding(JKOrderListItemSingleProductView target,
      View source) {
    this.target = target;

    // Each lookup names its field in the description, so a view missing from the layout or of
    // another type is reported against that field.
    target.mProductIv = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'mProductIv'", ImageView.class);
    target.mProductNameTv = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mProductNameTv'", TextView.class);
    target.mProductPackingTv = Utils.findRequiredViewAsType(source, R.id.tv_product_packing, "field 'mProductPackingTv'", TextView.class);
    target.mProductPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'mProductPriceTv'", TextView.class);
    target.mProductAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_product_amount, "field 'mProductAmountTv'", TextView.class);
    target.mHFTagLyt = Utils.findRequiredViewAsType(source, R.id.lyt_hf_tag, "field 'mHFTagLyt'", LinearLayout.class);
    target.mHFTagIv = Utils.findRequiredViewAsType(source, R.id.iv_hf_tag, "field 'mHFTagIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    JKOrderListItemSingleProductView target = this.target;
    // The target reference is dropped before the fields are cleared, so a second unbind call fails
    // here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductIv = null;
    target.mProductNameTv = null;
    target.mProductPackingTv = null;
    target.mProductPriceTv = null;
    target.mProductAmountTv = null;
    target.mHFTagLyt = null;
    target.mHFTagIv = null;
  }
}
