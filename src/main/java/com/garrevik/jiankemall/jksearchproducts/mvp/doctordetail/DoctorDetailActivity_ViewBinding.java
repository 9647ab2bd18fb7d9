/*
 * Looks up each view the doctor detail activity needs by id, assigns the views to its fields and
 * attaches click listeners that all call onClickView. The constructor does all the binding. unbind
 * clears the fields and listeners, and it can run only once: it throws if the target is already
 * cleared. The four viewNNNN fields keep the clickable views so their listeners can be removed
 * later.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.jksearchproducts.R;

public class DoctorDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind. The null check on it stops a second unbind.
   */
  private DoctorDetailActivity target;

  private View view2516;

  private View view1949;

  private View view2131;

  private View view2120;

  public DoctorDetailActivity_ViewBinding(final DoctorDetailActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when the id is missing from the layout and name the field in
    // the message. The AsType and castView calls also check the view's class.
    target.mEvaluationRv = Utils.findRequiredViewAsType(source, R.id.rv_evaluations, "field 'mEvaluationRv'", RecyclerView.class);
    // tv_reception is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_reception, "field 'mReceptionTv' and method 'onClickView'");
    target.mReceptionTv = Utils.castView(view, R.id.tv_reception, "field 'mReceptionTv'", TextView.class);
    view2516 = view;
    // The debouncing listener ignores a tap that arrives right after another, so a double tap does
    // not call onClickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mBottomDivider = Utils.findRequiredView(source, R.id.view_divider_bottom, "field 'mBottomDivider'");
    target.mFollowIv = Utils.findRequiredViewAsType(source, R.id.iv_follow_doctor, "field 'mFollowIv'", ImageView.class);
    target.mConsultTv = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'mConsultTv'", TextView.class);
    target.mRlyTitleBar = Utils.findRequiredViewAsType(source, R.id.rly_titlebar, "field 'mRlyTitleBar'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tvBindDoctor = Utils.findRequiredViewAsType(source, R.id.tv_bind_doctor, "field 'tvBindDoctor'", TextView.class);
    target.lytBottom = Utils.findRequiredViewAsType(source, R.id.lyt_bottom, "field 'lytBottom'", LinearLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", JKErrorView.class);
    target.lytDividerBottom = Utils.findRequiredViewAsType(source, R.id.lyt_divider_bottom, "field 'lytDividerBottom'", LinearLayout.class);
    // iv_back, lyt_follow_doctor and lyt_consult are only click targets; they are not stored in
    // activity fields.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    view1949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_follow_doctor, "method 'onClickView'");
    view2131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_consult, "method 'onClickView'");
    view2120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoctorDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity holds no view references after unbind.
    target.mEvaluationRv = null;
    target.mReceptionTv = null;
    target.mBottomDivider = null;
    target.mFollowIv = null;
    target.mConsultTv = null;
    target.mRlyTitleBar = null;
    target.mTvTitle = null;
    target.tvBindDoctor = null;
    target.lytBottom = null;
    target.errorView = null;
    target.lytDividerBottom = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the activity.
    view2516.setOnClickListener(null);
    view2516 = null;
    view1949.setOnClickListener(null);
    view1949 = null;
    view2131.setOnClickListener(null);
    view2131 = null;
    view2120.setOnClickListener(null);
    view2120 = null;
  }
}
