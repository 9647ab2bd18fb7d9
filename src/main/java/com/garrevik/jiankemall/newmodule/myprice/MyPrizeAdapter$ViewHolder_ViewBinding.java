/*
 * Binds the six row views of a MyPrizeAdapter.ViewHolder to children of the inflated row by
 * resource id, and releases them again. The constructor fills the holder's fields, and unbind()
 * clears them and drops the holder reference.
 */
package com.garrevik.jiankemall.newmodule.myprice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class MyPrizeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyPrizeAdapter.ViewHolder target;

  public MyPrizeAdapter$ViewHolder_ViewBinding(MyPrizeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has a different type, so a renamed layout id breaks row creation at once.
    target.myPrizeIv = Utils.findRequiredViewAsType(source, R.id.iv_my_prize, "field 'myPrizeIv'", ImageView.class);
    target.myPrizeNameTv = Utils.findRequiredViewAsType(source, R.id.tv_my_prize_name, "field 'myPrizeNameTv'", TextView.class);
    target.myPrizeCountTv = Utils.findRequiredViewAsType(source, R.id.tv_my_prize_count, "field 'myPrizeCountTv'", TextView.class);
    target.myPrizeDeadlineTv = Utils.findRequiredViewAsType(source, R.id.tv_my_prize_deadline, "field 'myPrizeDeadlineTv'", TextView.class);
    target.addShoppingCarIv = Utils.findRequiredViewAsType(source, R.id.iv_add_shopping_car, "field 'addShoppingCarIv'", ImageView.class);
    target.usedIv = Utils.findRequiredViewAsType(source, R.id.iv_used, "field 'usedIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyPrizeAdapter.ViewHolder target = this.target;
    // A second call to unbind() throws rather than silently doing nothing, because target was
    // nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myPrizeIv = null;
    target.myPrizeNameTv = null;
    target.myPrizeCountTv = null;
    target.myPrizeDeadlineTv = null;
    target.addShoppingCarIv = null;
    target.usedIv = null;
  }
}
