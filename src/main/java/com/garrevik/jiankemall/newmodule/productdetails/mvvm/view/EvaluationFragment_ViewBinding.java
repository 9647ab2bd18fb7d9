/*
 * Binds EvaluationFragment's thirteen annotated view fields to views in the inflated layout by id,
 * casting each one to its declared type, and unbind sets the same thirteen fields back to null.
 * Unlike the details binding it attaches no listeners, so unbind only clears fields. Every lookup
 * is required, so a layout lacking any of these ids fails in the constructor.
 */
package com.garrevik.jiankemall.newmodule.productdetails.mvvm.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrevik.jiankemall.R;

public class EvaluationFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private EvaluationFragment target;

  /**
   * Writes straight into the fragment's fields, which works because they are package-private and
   * this class is in the fragment's package.
   */
  public EvaluationFragment_ViewBinding(EvaluationFragment target, View source) {
    this.target = target;

    target.mGradeEvaluationTv = Utils.findRequiredViewAsType(source, R.id.tv_grade_evaluation, "field 'mGradeEvaluationTv'", TextView.class);
    target.mTotalnumEvaluationTv = Utils.findRequiredViewAsType(source, R.id.tv_totalnum_evaluation, "field 'mTotalnumEvaluationTv'", TextView.class);
    target.mRating1EvaluationFragmentIv = Utils.findRequiredViewAsType(source, R.id.iv_rating1_evaluation_fragment, "field 'mRating1EvaluationFragmentIv'", ImageView.class);
    target.mRating2EvaluationFragmentIv = Utils.findRequiredViewAsType(source, R.id.iv_rating2_evaluation_fragment, "field 'mRating2EvaluationFragmentIv'", ImageView.class);
    target.mRating3EvaluationFragmentIv = Utils.findRequiredViewAsType(source, R.id.iv_rating3_evaluation_fragment, "field 'mRating3EvaluationFragmentIv'", ImageView.class);
    target.mRating4EvaluationFragmentIv = Utils.findRequiredViewAsType(source, R.id.iv_rating4_evaluation_fragment, "field 'mRating4EvaluationFragmentIv'", ImageView.class);
    target.mRating5EvaluationFragmentIv = Utils.findRequiredViewAsType(source, R.id.iv_rating5_evaluation_fragment, "field 'mRating5EvaluationFragmentIv'", ImageView.class);
    // The fragment's initView configures this list view, so binding must come before initView, as
    // it does in onCreateView.
    target.mContentEvaluationFragmentPrlv = Utils.findRequiredViewAsType(source, R.id.prlv_content_evaluation_fragment, "field 'mContentEvaluationFragmentPrlv'", PullToRefreshListView.class);
    target.mEvaluationDetailsLy = Utils.findRequiredViewAsType(source, R.id.ly_evaluation_details, "field 'mEvaluationDetailsLy'", LinearLayout.class);
    target.mEvaluationRxLy = Utils.findRequiredViewAsType(source, R.id.ly_evaluation_rx, "field 'mEvaluationRxLy'", LinearLayout.class);
    target.mRefreshBtn = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'mRefreshBtn'", Button.class);
    target.mNoNetLy = Utils.findRequiredViewAsType(source, R.id.ly_no_net, "field 'mNoNetLy'", LinearLayout.class);
    target.mTvEvaluationRXText1 = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_rx_text1, "field 'mTvEvaluationRXText1'", TextView.class);
  }

  @Override
  public void unbind() {
    EvaluationFragment target = this.target;
    // Because target was nulled on the first call, a second unbind throws here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGradeEvaluationTv = null;
    target.mTotalnumEvaluationTv = null;
    target.mRating1EvaluationFragmentIv = null;
    target.mRating2EvaluationFragmentIv = null;
    target.mRating3EvaluationFragmentIv = null;
    target.mRating4EvaluationFragmentIv = null;
    target.mRating5EvaluationFragmentIv = null;
    target.mContentEvaluationFragmentPrlv = null;
    target.mEvaluationDetailsLy = null;
    target.mEvaluationRxLy = null;
    target.mRefreshBtn = null;
    target.mNoNetLy = null;
    target.mTvEvaluationRXText1 = null;
  }
}
