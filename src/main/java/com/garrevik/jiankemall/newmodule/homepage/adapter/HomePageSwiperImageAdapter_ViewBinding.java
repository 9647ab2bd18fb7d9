/*
 * Looks up the adapter's three annotated views by id in the inflated layout and stores them into
 * its package-private fields. unbind clears those fields again. findRequiredViewAsType fails if a
 * view is missing or has a different type, so the layout must contain all three ids.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class HomePageSwiperImageAdapter_ViewBinding implements Unbinder {
  private HomePageSwiperImageAdapter target;

  public HomePageSwiperImageAdapter_ViewBinding(HomePageSwiperImageAdapter target, View source) {
    this.target = target;

    target.mSwiperBgIv = Utils.findRequiredViewAsType(source, R.id.iv_swiper, "field 'mSwiperBgIv'", ImageView.class);
    target.mSwiperImgContainerLyt = Utils.findRequiredViewAsType(source, R.id.lyt_homepage_swiper_img_container, "field 'mSwiperImgContainerLyt'", LinearLayout.class);
    target.mSwiperLyt = Utils.findRequiredViewAsType(source, R.id.ry_swiper_img, "field 'mSwiperLyt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomePageSwiperImageAdapter target = this.target;
    // Bindings can be cleared only once, because target is nulled below and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwiperBgIv = null;
    target.mSwiperImgContainerLyt = null;
    target.mSwiperLyt = null;
  }
}
