/*
 * Binds the fragment's five layout views to its annotated fields and clears them on unbind. The
 * constructor looks up each view by id in the given root and casts it to the field's type;
 * Utils.findRequiredViewAsType throws when a view is missing. unbind nulls the same fields and
 * drops the target reference, so it may run only once.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.recyclerView.JKPullToRefreshRecyclerview;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.jkhomepage.R;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment homePageFragment;

  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.homePageFragment = target;

    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.hp_error_view, "field 'mErrorView'", JKErrorView.class);
    target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.rv_homepage, "field 'mPullToRefreshView'", JKPullToRefreshRecyclerview.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.homepage_root_view, "field 'mRootView'", FrameLayout.class);
    target.mNewUserGiftLyt = Utils.findRequiredViewAsType(source, R.id.lyt_newuser_gift, "field 'mNewUserGiftLyt'", LinearLayout.class);
    target.mNewUserGiftTipTv = Utils.findRequiredViewAsType(source, R.id.tv_newuser_tip, "field 'mNewUserGiftTipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomePageFragment target = homePageFragment;
    // A second unbind has no target left and fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    homePageFragment = null;

    target.mErrorView = null;
    target.mPullToRefreshView = null;
    target.mRootView = null;
    target.mNewUserGiftLyt = null;
    target.mNewUserGiftTipTv = null;
  }
}
