/*
 * Binds three views from an activity's layout into its fields and later clears them. The
 * constructor looks each one up by id under the given root view, and unbind nulls the same fields.
 */
package com.ralvonia.live.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.live.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveListActivity_ViewBinding implements Unbinder {
  private LiveListActivity target;

  public LiveListActivity_ViewBinding(LiveListActivity target, View source) {
    this.target = target;

    target.emptyLL = Utils.findRequiredView(source, R.id.emptyLL, "field 'emptyLL'");
    // Unlike emptyLL, these lookups also check the view's class, so a missing id or wrong type
    // fails at bind time.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.liveListRV = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'liveListRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveListActivity target = this.target;
    // A second unbind call throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLL = null;
    target.smartRefreshLayout = null;
    target.liveListRV = null;
  }
}
