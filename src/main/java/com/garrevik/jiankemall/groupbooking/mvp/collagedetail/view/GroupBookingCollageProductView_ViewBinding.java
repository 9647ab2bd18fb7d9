/*
 * Connects the fields of GroupBookingCollageProductView to the child views of its inflated layout
 * and later clears them. The constructor looks up each id in the source view and casts it to the
 * field's type. unbind nulls the stored target and every field, and calling it a second time
 * throws IllegalStateException.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.view.TagTextView;
import com.garrevik.jiankemall.groupbooking.R;

public class GroupBookingCollageProductView_ViewBinding implements Unbinder {
  private GroupBookingCollageProductView target;

  public GroupBookingCollageProductView_ViewBinding(GroupBookingCollageProductView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.productIv = Utils.findRequiredViewAsType(source, R.id.iv_collageInfo_img, "field 'productIv'", ImageView.class);
    target.otcTypeIv = Utils.findRequiredViewAsType(source, R.id.iv_otc_type, "field 'otcTypeIv'", ImageView.class);
    target.countLyt = Utils.findRequiredViewAsType(source, R.id.lyt_count, "field 'countLyt'", LinearLayout.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_collage_count, "field 'countTv'", TextView.class);
    target.productNameTv = Utils.findRequiredViewAsType(source, R.id.tv_groupproduct_name, "field 'productNameTv'", TagTextView.class);
    target.packingTv = Utils.findRequiredViewAsType(source, R.id.tv_packing, "field 'packingTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_collage_iprice, "field 'priceTv'", TextView.class);
    target.fPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_collage_fprice, "field 'fPriceTv'", TextView.class);
    target.ourPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_ourhead_price, "field 'ourPriceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupBookingCollageProductView target = this.target;
    // Because the target is cleared first, a second unbind finds null and throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productIv = null;
    target.otcTypeIv = null;
    target.countLyt = null;
    target.countTv = null;
    target.productNameTv = null;
    target.packingTv = null;
    target.priceTv = null;
    target.fPriceTv = null;
    target.ourPriceTv = null;
  }
}
