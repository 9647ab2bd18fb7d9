/*
 * Adds the six fifth-slot views of the ten-slot menu adapter to the parent binding, keeping its
 * own reference to the same target.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class HomePageMenuNewAdapter_ViewBinding extends HomePageMenuAdapter_ViewBinding {
  /**
   * Kept apart from the parent's private field, since each class checks and clears its own
   * reference.
   */
  private HomePageMenuNewAdapter target;

  public HomePageMenuNewAdapter_ViewBinding(HomePageMenuNewAdapter target, View source) {
    // The parent constructor binds the shared fields first, so a missing shared id fails before
    // these lookups run.
    super(target, source);

    this.target = target;

    target.m1Menu5Ly = Utils.findRequiredViewAsType(source, R.id.ly_1_menu5, "field 'm1Menu5Ly'", LinearLayout.class);
    target.m1Menu5Iv = Utils.findRequiredViewAsType(source, R.id.iv_1_menu5, "field 'm1Menu5Iv'", ImageView.class);
    target.m1Menu5Tv = Utils.findRequiredViewAsType(source, R.id.tv_1_menu5, "field 'm1Menu5Tv'", TextView.class);
    target.m2Menu5Ly = Utils.findRequiredViewAsType(source, R.id.ly_2_menu5, "field 'm2Menu5Ly'", LinearLayout.class);
    target.m2Menu5Iv = Utils.findRequiredViewAsType(source, R.id.iv_2_menu5, "field 'm2Menu5Iv'", ImageView.class);
    target.m2Menu5Tv = Utils.findRequiredViewAsType(source, R.id.tv_2_menu5, "field 'm2Menu5Tv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomePageMenuNewAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m1Menu5Ly = null;
    target.m1Menu5Iv = null;
    target.m1Menu5Tv = null;
    target.m2Menu5Ly = null;
    target.m2Menu5Iv = null;
    target.m2Menu5Tv = null;

    // This class's fields are cleared before super.unbind clears the shared ones; a second unbind
    // throws at this class's check and never reaches the parent.
    super.unbind();
  }
}
