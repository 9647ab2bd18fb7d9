/*
 * Connects JKOrderListItemView to its inflated order-item layout. The constructor, reached through
 * ButterKnife.bind in initView, looks up the nine required child views by ID and assigns them to
 * the target's protected fields. This sets them before any show method runs. unbind nulls the same
 * nine fields and releases the target.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class JKOrderListItemView_ViewBinding implements Unbinder {
  private JKOrderListItemView target;

  public JKOrderListItemView_ViewBinding(JKOrderListItemView target, View source) {
    this.target = target;

    // Every lookup is required: a view absent from the layout or of another type fails binding,
    // naming the field in the message.
    target.mMerchantNameTv = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'mMerchantNameTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mStatusTv'", TextView.class);
    target.mLogisticsNewTv = Utils.findRequiredViewAsType(source, R.id.tv_logistics_new_status, "field 'mLogisticsNewTv'", TextView.class);
    target.mLogisticsTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_logistics_time, "field 'mLogisticsTimeTv'", TextView.class);
    target.mLogisticsLyt = Utils.findRequiredViewAsType(source, R.id.lyt_logistics, "field 'mLogisticsLyt'", LinearLayout.class);
    target.mProductContainer = Utils.findRequiredViewAsType(source, R.id.lyt_product_container, "field 'mProductContainer'", LinearLayout.class);
    target.mTotalAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTotalAmountTv'", TextView.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPriceTv'", TextView.class);
    target.mButtonContainer = Utils.findRequiredViewAsType(source, R.id.lyt_order_button_container, "field 'mButtonContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    JKOrderListItemView target = this.target;
    // Clearing the target first makes a repeated unbind throw rather than silently succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMerchantNameTv = null;
    target.mStatusTv = null;
    target.mLogisticsNewTv = null;
    target.mLogisticsTimeTv = null;
    target.mLogisticsLyt = null;
    target.mProductContainer = null;
    target.mTotalAmountTv = null;
    target.mTotalPriceTv = null;
    target.mButtonContainer = null;
  }
}
