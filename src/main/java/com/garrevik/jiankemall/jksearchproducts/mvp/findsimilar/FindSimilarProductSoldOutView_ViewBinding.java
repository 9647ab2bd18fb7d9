/*
 * Looks up the eight views of the sold-out card under the source view by R.id and assigns them to
 * the target's package-private fields, and unbind sets them all to null.
 * FindSimilarProductSoldOutView binds with its Activity, so ButterKnife resolves these ids in that
 * activity's window.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.findsimilar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jksearchproducts.R;

public class FindSimilarProductSoldOutView_ViewBinding implements Unbinder {
  private FindSimilarProductSoldOutView target;

  public FindSimilarProductSoldOutView_ViewBinding(FindSimilarProductSoldOutView target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has the wrong view type, so a layout without any
    // one of the eight views fails when the card is constructed, before bindProduct runs.
    target.mLySoldOut = Utils.findRequiredViewAsType(source, R.id.ly_sold_out, "field 'mLySoldOut'", LinearLayout.class);
    target.mIvProductPic = Utils.findRequiredViewAsType(source, R.id.iv_product_pic, "field 'mIvProductPic'", ImageView.class);
    target.mTvSoldOut = Utils.findRequiredViewAsType(source, R.id.tv_sold_out, "field 'mTvSoldOut'", TextView.class);
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mTvProductDimension = Utils.findRequiredViewAsType(source, R.id.tv_product_dimension, "field 'mTvProductDimension'", TextView.class);
    target.mTvManufacture = Utils.findRequiredViewAsType(source, R.id.tv_manufacture, "field 'mTvManufacture'", TextView.class);
    target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mTvIntroduction'", TextView.class);
    target.mTvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'mTvProductPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    FindSimilarProductSoldOutView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a second unbind throws instead of clearing the fields again.
    this.target = null;

    // Only the field references are cleared; the click listener already set on this view stays
    // attached to it.
    target.mLySoldOut = null;
    target.mIvProductPic = null;
    target.mTvSoldOut = null;
    target.mTvProductName = null;
    target.mTvProductDimension = null;
    target.mTvManufacture = null;
    target.mTvIntroduction = null;
    target.mTvProductPrice = null;
  }
}
