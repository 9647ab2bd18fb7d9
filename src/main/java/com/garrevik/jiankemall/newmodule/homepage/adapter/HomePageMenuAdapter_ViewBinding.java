/*
 * Fills the @BindView fields of the menu adapter from its inflated layout and clears them again on
 * unbind. The constructor looks up each id in source and casts the view to the field's type.
 * unbind nulls the same fields so the adapter no longer holds them.
 * HomePageMenuNewAdapter_ViewBinding extends this class and relies on this constructor and this
 * unbind for the shared fields.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class HomePageMenuAdapter_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private HomePageMenuAdapter target;

  /**
   * All 26 lookups are required: the layout passed as source, including a subclass's layout, must
   * contain each id with a matching view type, or construction throws.
   */
  public HomePageMenuAdapter_ViewBinding(HomePageMenuAdapter target, View source) {
    this.target = target;

    // The description string names the field in the exception raised when the view is missing or
    // has the wrong type.
    target.mBackgroundMenuIv = Utils.findRequiredViewAsType(source, R.id.iv_background_menu, "field 'mBackgroundMenuIv'", ImageView.class);
    // Eight slots, each made of a layout, an icon and a title, in row one then row two order; the
    // adapter's list builders rely on these fields being set.
    target.m1Menu1Ly = Utils.findRequiredViewAsType(source, R.id.ly_1_menu1, "field 'm1Menu1Ly'", LinearLayout.class);
    target.m1Menu1Iv = Utils.findRequiredViewAsType(source, R.id.iv_1_menu1, "field 'm1Menu1Iv'", ImageView.class);
    target.m1Menu1Tv = Utils.findRequiredViewAsType(source, R.id.tv_1_menu1, "field 'm1Menu1Tv'", TextView.class);
    target.m1Menu2Ly = Utils.findRequiredViewAsType(source, R.id.ly_1_menu2, "field 'm1Menu2Ly'", LinearLayout.class);
    target.m1Menu2Iv = Utils.findRequiredViewAsType(source, R.id.iv_1_menu2, "field 'm1Menu2Iv'", ImageView.class);
    target.m1Menu2Tv = Utils.findRequiredViewAsType(source, R.id.tv_1_menu2, "field 'm1Menu2Tv'", TextView.class);
    target.m1Menu3Ly = Utils.findRequiredViewAsType(source, R.id.ly_1_menu3, "field 'm1Menu3Ly'", LinearLayout.class);
    target.m1Menu3Iv = Utils.findRequiredViewAsType(source, R.id.iv_1_menu3, "field 'm1Menu3Iv'", ImageView.class);
    target.m1Menu3Tv = Utils.findRequiredViewAsType(source, R.id.tv_1_menu3, "field 'm1Menu3Tv'", TextView.class);
    target.m1Menu4Ly = Utils.findRequiredViewAsType(source, R.id.ly_1_menu4, "field 'm1Menu4Ly'", LinearLayout.class);
    target.m1Menu4Iv = Utils.findRequiredViewAsType(source, R.id.iv_1_menu4, "field 'm1Menu4Iv'", ImageView.class);
    target.m1Menu4Tv = Utils.findRequiredViewAsType(source, R.id.tv_1_menu4, "field 'm1Menu4Tv'", TextView.class);
    target.m2Menu1Ly = Utils.findRequiredViewAsType(source, R.id.ly_2_menu1, "field 'm2Menu1Ly'", LinearLayout.class);
    target.m2Menu1Iv = Utils.findRequiredViewAsType(source, R.id.iv_2_menu1, "field 'm2Menu1Iv'", ImageView.class);
    target.m2Menu1Tv = Utils.findRequiredViewAsType(source, R.id.tv_2_menu1, "field 'm2Menu1Tv'", TextView.class);
    target.m2Menu2Ly = Utils.findRequiredViewAsType(source, R.id.ly_2_menu2, "field 'm2Menu2Ly'", LinearLayout.class);
    target.m2Menu2Iv = Utils.findRequiredViewAsType(source, R.id.iv_2_menu2, "field 'm2Menu2Iv'", ImageView.class);
    target.m2Menu2Tv = Utils.findRequiredViewAsType(source, R.id.tv_2_menu2, "field 'm2Menu2Tv'", TextView.class);
    target.m2Menu3Ly = Utils.findRequiredViewAsType(source, R.id.ly_2_menu3, "field 'm2Menu3Ly'", LinearLayout.class);
    target.m2Menu3Iv = Utils.findRequiredViewAsType(source, R.id.iv_2_menu3, "field 'm2Menu3Iv'", ImageView.class);
    target.m2Menu3Tv = Utils.findRequiredViewAsType(source, R.id.tv_2_menu3, "field 'm2Menu3Tv'", TextView.class);
    target.m2Menu4Ly = Utils.findRequiredViewAsType(source, R.id.ly_2_menu4, "field 'm2Menu4Ly'", LinearLayout.class);
    target.m2Menu4Iv = Utils.findRequiredViewAsType(source, R.id.iv_2_menu4, "field 'm2Menu4Iv'", ImageView.class);
    target.m2Menu4Tv = Utils.findRequiredViewAsType(source, R.id.tv_2_menu4, "field 'm2Menu4Tv'", TextView.class);
    target.mMenuLy = Utils.findRequiredViewAsType(source, R.id.ly_menu, "field 'mMenuLy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the check and the nulling below
    // work on the same object.
    HomePageMenuAdapter target = this.target;
    // A second unbind throws IllegalStateException rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only these fields are nulled; mMenuView and the slot lists in the adapter still hold the
    // views.
    target.mBackgroundMenuIv = null;
    target.m1Menu1Ly = null;
    target.m1Menu1Iv = null;
    target.m1Menu1Tv = null;
    target.m1Menu2Ly = null;
    target.m1Menu2Iv = null;
    target.m1Menu2Tv = null;
    target.m1Menu3Ly = null;
    target.m1Menu3Iv = null;
    target.m1Menu3Tv = null;
    target.m1Menu4Ly = null;
    target.m1Menu4Iv = null;
    target.m1Menu4Tv = null;
    target.m2Menu1Ly = null;
    target.m2Menu1Iv = null;
    target.m2Menu1Tv = null;
    target.m2Menu2Ly = null;
    target.m2Menu2Iv = null;
    target.m2Menu2Tv = null;
    target.m2Menu3Ly = null;
    target.m2Menu3Iv = null;
    target.m2Menu3Tv = null;
    target.m2Menu4Ly = null;
    target.m2Menu4Iv = null;
    target.m2Menu4Tv = null;
    target.mMenuLy = null;
  }
}
