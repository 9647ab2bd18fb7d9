/*
 * Binds the activity's title, pager, text, rating and bar views from its layout and routes
 * back-button clicks to onClickView. The constructor looks up each required view and keeps the
 * back view. unbind, which may run only once, nulls the fields and detaches that listener.
 */
package com.garrevik.jiankemall.productdetail.mvp.imagebrowse;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.productdetail.R;

public class PDEvaluationImageBrowseActivity_ViewBinding implements Unbinder {
  private PDEvaluationImageBrowseActivity target;

  private View backClick;

  public PDEvaluationImageBrowseActivity_ViewBinding(final PDEvaluationImageBrowseActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from source.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'mViewPager'", ViewPager.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_content, "field 'mContentTv'", TextView.class);
    target.mSpecificationTv = Utils.findRequiredViewAsType(source, R.id.tv_product_specification, "field 'mSpecificationTv'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar_evaluation, "field 'mRatingBar'", RatingBar.class);
    target.mTitleView = Utils.findRequiredView(source, R.id.ryt_title, "field 'mTitleView'");
    target.mBottomView = Utils.findRequiredView(source, R.id.lyt_bottom_view, "field 'mBottomView'");
    // The back button has no field; it is looked up only to attach the debounced click listener
    // that calls onClickView.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PDEvaluationImageBrowseActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mViewPager = null;
    target.mContentTv = null;
    target.mSpecificationTv = null;
    target.mRatingBar = null;
    target.mTitleView = null;
    target.mBottomView = null;

    // The back view's listener is detached so it no longer refers to the activity.
    backClick.setOnClickListener(null);
    backClick = null;
  }
}
