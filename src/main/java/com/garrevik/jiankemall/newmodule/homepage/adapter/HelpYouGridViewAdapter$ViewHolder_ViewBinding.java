/*
 * Fills the eight view fields of HelpYouGridViewAdapter.ViewHolder from one inflated grid cell by
 * resource id, and unbind sets those same fields back to null. The constructor runs when
 * ViewHolder calls ButterKnife.bind, so each holder gets one binding for its cell.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class HelpYouGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HelpYouGridViewAdapter.ViewHolder target;

  /**
   * Every lookup is required: if the layout lacks one of these ids, Utils throws at bind time
   * instead of leaving a null field, and the quoted field name appears in the message.
   */
  public HelpYouGridViewAdapter$ViewHolder_ViewBinding(HelpYouGridViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mPicGridviewIv = Utils.findRequiredViewAsType(source, R.id.iv_pic_gridview, "field 'mPicGridviewIv'", ImageView.class);
    target.mNameGridviewTv = Utils.findRequiredViewAsType(source, R.id.tv_name_gridview, "field 'mNameGridviewTv'", TextView.class);
    target.mEffectGridviewTv = Utils.findRequiredViewAsType(source, R.id.tv_effect_gridview, "field 'mEffectGridviewTv'", TextView.class);
    target.mPriceGridviewTv = Utils.findRequiredViewAsType(source, R.id.tv_price_gridview, "field 'mPriceGridviewTv'", TextView.class);
    target.mItemGridviewLy = Utils.findRequiredViewAsType(source, R.id.ly_item_gridview, "field 'mItemGridviewLy'", LinearLayout.class);
    // ly_collocation is declared as a plain View, so it is looked up without a type cast.
    target.ly_collocation = Utils.findRequiredView(source, R.id.ly_collocation, "field 'ly_collocation'");
    target.mCollocationStr = Utils.findRequiredViewAsType(source, R.id.tv_collocationStr, "field 'mCollocationStr'", TextView.class);
    target.mItemTags = Utils.findRequiredViewAsType(source, R.id.ly_helpyou_tag, "field 'mItemTags'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HelpYouGridViewAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means a second unbind call fails here instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicGridviewIv = null;
    target.mNameGridviewTv = null;
    target.mEffectGridviewTv = null;
    target.mPriceGridviewTv = null;
    target.mItemGridviewLy = null;
    target.ly_collocation = null;
    target.mCollocationStr = null;
    target.mItemTags = null;
  }
}
