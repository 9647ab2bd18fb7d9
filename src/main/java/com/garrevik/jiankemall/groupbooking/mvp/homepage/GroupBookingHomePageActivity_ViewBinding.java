/*
 * Looks up the activity's four views by id in the given root view and assigns them to the matching
 * fields; unbind sets those fields back to null. The constructor must run before the activity uses
 * the views.
 */
package com.garrevik.jiankemall.groupbooking.mvp.homepage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.groupbooking.R;

public class GroupBookingHomePageActivity_ViewBinding implements Unbinder {
  private GroupBookingHomePageActivity target;

  public GroupBookingHomePageActivity_ViewBinding(GroupBookingHomePageActivity target,
      View source) {
    this.target = target;

    target.rvCollageTab = Utils.findRequiredViewAsType(source, R.id.rv_collage_tab, "field 'rvCollageTab'", RecyclerView.class);
    target.rvCollageList = Utils.findRequiredViewAsType(source, R.id.rv_collage_list, "field 'rvCollageList'", RecyclerView.class);
    target.llHomeContent = Utils.findRequiredViewAsType(source, R.id.ll_home_content, "field 'llHomeContent'", LinearLayout.class);
    target.jkErrorView = Utils.findRequiredViewAsType(source, R.id.jkerror_view, "field 'jkErrorView'", JKErrorView.class);
  }

  @Override
  public void unbind() {
    GroupBookingHomePageActivity target = this.target;
    // After the first unbind the target is null, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCollageTab = null;
    target.rvCollageList = null;
    target.llHomeContent = null;
    target.jkErrorView = null;
  }
}
