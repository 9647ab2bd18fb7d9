/*
 * Looks up the ten row views of an add-on list item inside a given root view and stores them on an
 * AddOnAdapter.ViewHolder, then clears those references again in unbind. The constructor does all
 * lookups at once, so a missing id or a wrong view type fails when the row is bound, not when a
 * field is first used. unbind may run only once per binding.
 */
package com.garrevik.jiankemall.newmodule.addon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class AddOnAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddOnAdapter.ViewHolder target;

  /**
   * Utils.findRequiredViewAsType throws if the id is not found under source or the view is not of
   * the given class, and the quoted field name appears in that error message.
   */
  public AddOnAdapter$ViewHolder_ViewBinding(AddOnAdapter.ViewHolder target, View source) {
    this.target = target;

    target.medicationPicIv = Utils.findRequiredViewAsType(source, R.id.iv_medication_pic, "field 'medicationPicIv'", ImageView.class);
    target.medicationNameTv = Utils.findRequiredViewAsType(source, R.id.tv_medication_name, "field 'medicationNameTv'", TextView.class);
    target.medicationDimensionTv = Utils.findRequiredViewAsType(source, R.id.tv_medication_dimension, "field 'medicationDimensionTv'", TextView.class);
    target.medicationManufactureTv = Utils.findRequiredViewAsType(source, R.id.tv_medication_manufacture, "field 'medicationManufactureTv'", TextView.class);
    target.ralvoniaPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_ralvonia_price, "field 'ralvoniaPriceTv'", TextView.class);
    target.marketPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'marketPriceTv'", TextView.class);
    target.addShoppingCarIv = Utils.findRequiredViewAsType(source, R.id.iv_add_shopping_car, "field 'addShoppingCarIv'", ImageView.class);
    target.mTvCollocationContent = Utils.findRequiredViewAsType(source, R.id.tv_collocation_content, "field 'mTvCollocationContent'", TextView.class);
    // These two fields are plain View, so only their presence is checked, not their class.
    target.mLyCollocation = Utils.findRequiredView(source, R.id.layout_collocation, "field 'mLyCollocation'");
    target.mTvSoldOut = Utils.findRequiredView(source, R.id.tv_sold_out, "field 'mTvSoldOut'");
  }

  @Override
  public void unbind() {
    AddOnAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medicationPicIv = null;
    target.medicationNameTv = null;
    target.medicationDimensionTv = null;
    target.medicationManufactureTv = null;
    target.ralvoniaPriceTv = null;
    target.marketPriceTv = null;
    target.addShoppingCarIv = null;
    target.mTvCollocationContent = null;
    target.mLyCollocation = null;
    target.mTvSoldOut = null;
  }
}
