/*
 * Connects the fields OrderListItemView adds to views found in the row's layout, on top of what
 * the base binding sets. The constructor looks up each id as a required view of the expected type,
 * and unbind nulls those fields before running the base unbind; a second unbind throws.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.view.JKOrderListItemView_ViewBinding;

public class OrderListItemView_ViewBinding extends JKOrderListItemView_ViewBinding {
  /**
   * Non-null while bound; unbind clears it and uses that to detect a repeated call.
   */
  private OrderListItemView target;

  public OrderListItemView_ViewBinding(OrderListItemView target, View source) {
    // The base binding runs first, so its fields are set before this class's.
    super(target, source);

    this.target = target;

    // Each lookup passes a field description, so a missing or wrongly typed view makes
    // Utils.findRequiredViewAsType fail with a message naming that field.
    target.priceTextTv = Utils.findRequiredViewAsType(source, R.id.tv_total_price_text, "field 'priceTextTv'", TextView.class);
    target.advanceTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_advance_order_tips, "field 'advanceTipsTv'", TextView.class);
    target.advanceDeliveryTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_advance_order_delivery_time, "field 'advanceDeliveryTimeTv'", TextView.class);
    target.advanceOrderTagIv = Utils.findRequiredViewAsType(source, R.id.iv_hf_order_tag, "field 'advanceOrderTagIv'", ImageView.class);
    target.mServiceLyt = Utils.findRequiredViewAsType(source, R.id.lyt_service, "field 'mServiceLyt'", LinearLayout.class);
    target.mHFQuestionIv = Utils.findRequiredViewAsType(source, R.id.iv_hf_question, "field 'mHFQuestionIv'", ImageView.class);
    target.mServiceStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_service_status, "field 'mServiceStatusTv'", TextView.class);
    target.mServicePriceTv = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'mServicePriceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks this binding as spent; the fields are then nulled and the base unbind
    // runs last.
    this.target = null;

    target.priceTextTv = null;
    target.advanceTipsTv = null;
    target.advanceDeliveryTimeTv = null;
    target.advanceOrderTagIv = null;
    target.mServiceLyt = null;
    target.mHFQuestionIv = null;
    target.mServiceStatusTv = null;
    target.mServicePriceTv = null;

    super.unbind();
  }
}
