/*
 * Looks up the activity's five view fields by id and type when constructed and nulls them again on
 * unbind. Butter Knife's findRequiredViewAsType throws if a view is missing or has another type,
 * so this constructor must run after the layout is set.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.groupbooking.R;

public class GroupBookingCollageDetailActivity_ViewBinding implements Unbinder {
  private GroupBookingCollageDetailActivity target;

  /**
   * source is the view tree searched for the ids, usually the activity's content.
   */
  public GroupBookingCollageDetailActivity_ViewBinding(GroupBookingCollageDetailActivity target, View source) {
    this.target = target;

    target.rvCollage = Utils.findRequiredViewAsType(source, R.id.rv_collage, "field 'rvCollage'", RecyclerView.class);
    target.rvFixedTab = Utils.findRequiredViewAsType(source, R.id.rv_fixed_tab, "field 'rvFixedTab'", RecyclerView.class);
    target.llFix = Utils.findRequiredViewAsType(source, R.id.ll_fix, "field 'llFix'", LinearLayout.class);
    target.flCollageContent = Utils.findRequiredViewAsType(source, R.id.fl_collage_content, "field 'flCollageContent'", FrameLayout.class);
    target.jkErrorView = Utils.findRequiredViewAsType(source, R.id.jkerror_view, "field 'jkErrorView'", JKErrorView.class);
  }

  @Override
  public void unbind() {
    GroupBookingCollageDetailActivity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCollage = null;
    target.rvFixedTab = null;
    target.llFix = null;
    target.flCollageContent = null;
    target.jkErrorView = null;
  }
}
