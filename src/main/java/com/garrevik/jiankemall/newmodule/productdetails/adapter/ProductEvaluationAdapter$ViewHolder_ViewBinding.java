/*
 * Binds one evaluation row for the product-evaluation list. The constructor finds four required
 * views (user name, time, rating bar and review text) in the given row view and stores them on the
 * holder. unbind nulls them again. No click listeners are set, so the holder's fields are the only
 * state released.
 */
package com.garrevik.jiankemall.newmodule.productdetails.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class ProductEvaluationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductEvaluationAdapter.ViewHolder target;

  /**
   * source must be the inflated row. Each lookup throws if its id is missing from that layout.
   */
  public ProductEvaluationAdapter$ViewHolder_ViewBinding(ProductEvaluationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mUsernameEvaluationTv = Utils.findRequiredViewAsType(source, R.id.tv_username_evaluation, "field 'mUsernameEvaluationTv'", TextView.class);
    target.mTimeEvaluationTv = Utils.findRequiredViewAsType(source, R.id.tv_time_evaluation, "field 'mTimeEvaluationTv'", TextView.class);
    target.mEvaluationRb = Utils.findRequiredViewAsType(source, R.id.rb_evaluation, "field 'mEvaluationRb'", RatingBar.class);
    target.mEvaluateTv = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'mEvaluateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductEvaluationAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind call fail fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsernameEvaluationTv = null;
    target.mTimeEvaluationTv = null;
    target.mEvaluationRb = null;
    target.mEvaluateTv = null;
  }
}
