/*
 * Copies the menu-ad image and its container from the inflated layout into the adapter's fields by
 * id, and nulls them on unbind. A missing id or wrong view type makes the lookup fail.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class HomePageTitleAdapter_ViewBinding implements Unbinder {
  private HomePageTitleAdapter target;

  public HomePageTitleAdapter_ViewBinding(HomePageTitleAdapter target, View source) {
    this.target = target;

    target.mMenuAdIv = Utils.findRequiredViewAsType(source, R.id.iv_menu_ad, "field 'mMenuAdIv'", ImageView.class);
    target.mMenuAdLy = Utils.findRequiredViewAsType(source, R.id.ly_menu_ad, "field 'mMenuAdLy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomePageTitleAdapter target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuAdIv = null;
    target.mMenuAdLy = null;
  }
}
