/*
 * Assigns the recommendation holder's container from lyt_car_item_child_product_container, failing
 * if that view is absent or not a LinearLayout, and sets it back to null on unbind. A second
 * unbind throws IllegalStateException instead of passing.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jkshoppingcart.R;

public class ShoppingCartHelpYouChildViewHolder_ViewBinding implements Unbinder {
  private ShoppingCartHelpYouChildViewHolder target;

  public ShoppingCartHelpYouChildViewHolder_ViewBinding(
      ShoppingCartHelpYouChildViewHolder target, View source) {
    this.target = target;

    target.mViewContainer = Utils.findRequiredViewAsType(source, R.id.lyt_car_item_child_product_container, "field 'mViewContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShoppingCartHelpYouChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewContainer = null;
  }
}
