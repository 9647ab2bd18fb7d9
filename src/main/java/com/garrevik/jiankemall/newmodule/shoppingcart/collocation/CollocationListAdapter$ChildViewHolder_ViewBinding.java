/*
 * Binds the seven child-row views of CollocationListAdapter.ChildViewHolder by resource id into
 * the holder's fields, and nulls them again on unbind. The constructor looks each view up inside
 * the given source view and fails if a required one is absent. unbind may run only once, because
 * it clears the stored target before nulling the fields.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.collocation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class CollocationListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private CollocationListAdapter.ChildViewHolder target;

  public CollocationListAdapter$ChildViewHolder_ViewBinding(CollocationListAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // Each lookup passes the holder field's name, so a missing or wrongly typed view reports which
    // field it was meant for.
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mTvIntroduction'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mIvAddShoppingCart = Utils.findRequiredViewAsType(source, R.id.iv_add_shopping_car, "field 'mIvAddShoppingCart'", ImageView.class);
    target.mLineView = Utils.findRequiredView(source, R.id.view, "field 'mLineView'");
    target.mTvSoldOut = Utils.findRequiredViewAsType(source, R.id.tv_sold_out, "field 'mTvSoldOut'", TextView.class);
  }

  @Override
  public void unbind() {
    CollocationListAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
    target.mTvName = null;
    target.mTvIntroduction = null;
    target.mTvPrice = null;
    target.mIvAddShoppingCart = null;
    target.mLineView = null;
    target.mTvSoldOut = null;
  }
}
