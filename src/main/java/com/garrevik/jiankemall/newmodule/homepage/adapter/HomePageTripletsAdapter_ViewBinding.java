/*
 * Fills the triplets adapter's seven view fields from the inflated layout by id: three columns,
 * their three images and the outer container. unbind nulls the same seven fields.
 * findRequiredViewAsType fails on a missing id or on a view of the wrong type, so the triplet
 * layout must define every id listed here. The target reference is kept so that unbind can reach
 * the adapter later and detect a repeated call.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class HomePageTripletsAdapter_ViewBinding implements Unbinder {
  private HomePageTripletsAdapter target;

  public HomePageTripletsAdapter_ViewBinding(HomePageTripletsAdapter target, View source) {
    this.target = target;

    // Each string names the field in the failure message, and the class argument checks the view's
    // type.
    target.mLeftColumnClassifyIv = Utils.findRequiredViewAsType(source, R.id.iv_left_column_classify, "field 'mLeftColumnClassifyIv'", ImageView.class);
    target.mLeftColumnClassifyLy = Utils.findRequiredViewAsType(source, R.id.ly_left_column_classify, "field 'mLeftColumnClassifyLy'", LinearLayout.class);
    target.mMiddleColumnClassifyIv = Utils.findRequiredViewAsType(source, R.id.iv_middle_column_classify, "field 'mMiddleColumnClassifyIv'", ImageView.class);
    target.mMiddleColumnClassifyLy = Utils.findRequiredViewAsType(source, R.id.ly_middle_column_classify, "field 'mMiddleColumnClassifyLy'", LinearLayout.class);
    target.mRightColumnClassifyIv = Utils.findRequiredViewAsType(source, R.id.iv_right_column_classify, "field 'mRightColumnClassifyIv'", ImageView.class);
    target.mRightColumnClassifyLy = Utils.findRequiredViewAsType(source, R.id.ly_right_column_classify, "field 'mRightColumnClassifyLy'", LinearLayout.class);
    target.mContainerColumn3ClassifyLy = Utils.findRequiredViewAsType(source, R.id.ly_container_column3_classify, "field 'mContainerColumn3ClassifyLy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomePageTripletsAdapter target = this.target;
    // Clearing is allowed once. target is nulled right after, so any later unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the adapter's references to the layout's views.
    target.mLeftColumnClassifyIv = null;
    target.mLeftColumnClassifyLy = null;
    target.mMiddleColumnClassifyIv = null;
    target.mMiddleColumnClassifyLy = null;
    target.mRightColumnClassifyIv = null;
    target.mRightColumnClassifyLy = null;
    target.mContainerColumn3ClassifyLy = null;
  }
}
