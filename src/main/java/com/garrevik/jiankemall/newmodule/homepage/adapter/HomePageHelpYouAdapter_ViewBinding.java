/*
 * Binds the grid view of HomePageHelpYouAdapter from an inflated view and clears it on unbind; a
 * second unbind throws, because the first one already nulled the target reference.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.view.GridViewInScrollView;

public class HomePageHelpYouAdapter_ViewBinding implements Unbinder {
  private HomePageHelpYouAdapter target;

  public HomePageHelpYouAdapter_ViewBinding(HomePageHelpYouAdapter target, View source) {
    this.target = target;

    // Throws if source has no gv_help_you_homgepage view or that view is not a
    // GridViewInScrollView.
    target.mHelpYouHomgepageGv = Utils.findRequiredViewAsType(source, R.id.gv_help_you_homgepage, "field 'mHelpYouHomgepageGv'", GridViewInScrollView.class);
  }

  @Override
  public void unbind() {
    HomePageHelpYouAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHelpYouHomgepageGv = null;
  }
}
