/*
 * Binds the fragment's layout views and its refresh button by id, and undoes that on unbind. The
 * constructor fills the four view fields and routes refresh clicks to the fragment's onClick;
 * unbind clears them and may run only once.
 */
package com.garrevik.jiankemall.newmodule.healthHeadLine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class HealthHeadLineFragment_ViewBinding implements Unbinder {
  private HealthHeadLineFragment target;

  private View btnRefreshView;

  public HealthHeadLineFragment_ViewBinding(final HealthHeadLineFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mLyHealthHeadline = Utils.findRequiredViewAsType(source, R.id.ly_health_headline, "field 'mLyHealthHeadline'", LinearLayout.class);
    target.mFlHeadline = Utils.findRequiredViewAsType(source, R.id.fl_headline, "field 'mFlHeadline'", FrameLayout.class);
    target.noNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'noNet'", LinearLayout.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    btnRefreshView = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onClick'");
    // The debouncing listener suppresses rapid repeat clicks.
    btnRefreshView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HealthHeadLineFragment target = this.target;
    // A second unbind throws because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLyHealthHeadline = null;
    target.mFlHeadline = null;
    target.noNet = null;
    target.mPbLoading = null;

    // Removing the listener drops the button's reference to this binding and, through it, to the
    // fragment.
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
  }
}
