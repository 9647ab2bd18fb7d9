/*
 * Binds the header view and the pager of HomeTabFragment by id, failing through
 * findRequiredViewAsType when either view is absent, and clears both fields again on unbind.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.HPNewHeadView;

public class HomeTabFragment_ViewBinding implements Unbinder {
  private HomeTabFragment target;

  public HomeTabFragment_ViewBinding(HomeTabFragment target, View source) {
    this.target = target;

    target.mHPHeadView = Utils.findRequiredViewAsType(source, R.id.view_headview, "field 'mHPHeadView'", HPNewHeadView.class);
    target.mHomePageVp = Utils.findRequiredViewAsType(source, R.id.vp_homepage, "field 'mHomePageVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeTabFragment target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHPHeadView = null;
    target.mHomePageVp = null;
  }
}
