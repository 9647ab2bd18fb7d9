/*
 * Binds the fragment's pull-to-refresh list and error view, both required, and clears them in
 * unbind. Only one unbind is allowed per instance.
 */
package com.garrevik.jiankemall.newmodule.mycoupon.redenvelope.mvp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.recyclerView.JKPullToRefreshRecyclerview;

public class RedEnvelopeFragment_ViewBinding implements Unbinder {
  private RedEnvelopeFragment target;

  public RedEnvelopeFragment_ViewBinding(RedEnvelopeFragment target, View source) {
    this.target = target;

    target.mPullToRefreshRecyclerview = Utils.findRequiredViewAsType(source, R.id.pull_rv, "field 'mPullToRefreshRecyclerview'", JKPullToRefreshRecyclerview.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", RedEnvelopeErrorView.class);
  }

  @Override
  public void unbind() {
    RedEnvelopeFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws here instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshRecyclerview = null;
    target.mErrorView = null;
  }
}
