/*
 * Binds the fragment's frame, no-network panel and progress bar fields, and routes refresh-button
 * clicks to its onClick, by looking each view up by id in a given root; unbind clears all of it.
 */
package com.garrevik.jiankemall.newmodule.discover;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class BaseViewPagerWebFragment_ViewBinding implements Unbinder {
  private BaseViewPagerWebFragment target;

  private View btnRefreshView;

  public BaseViewPagerWebFragment_ViewBinding(final BaseViewPagerWebFragment target, View source) {
    this.target = target;

    View view;
    target.mFlHeadline = Utils.findRequiredViewAsType(source, R.id.fl_headline, "field 'mFlHeadline'", FrameLayout.class);
    target.noNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'noNet'", LinearLayout.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    // The button is not stored in the fragment; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onClick'");
    btnRefreshView = view;
    // The debouncing listener forwards clicks to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BaseViewPagerWebFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlHeadline = null;
    target.noNet = null;
    target.mPbLoading = null;

    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
  }
}
