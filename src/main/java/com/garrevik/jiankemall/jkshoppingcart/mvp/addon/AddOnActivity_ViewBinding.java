/*
 * Connects AddOnActivity's tip and list fields to their views in the given layout and clears them
 * again on unbind.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.addon;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jkshoppingcart.R;

public class AddOnActivity_ViewBinding implements Unbinder {
  private AddOnActivity target;

  public AddOnActivity_ViewBinding(AddOnActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the view is missing or of another type.
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tv_add_on_tips, "field 'mTipTv'", TextView.class);
    target.mAddOnLv = Utils.findRequiredViewAsType(source, R.id.lv_add_on, "field 'mAddOnLv'", ListView.class);
  }

  @Override
  public void unbind() {
    AddOnActivity target = this.target;
    // A second unbind throws because the first cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipTv = null;
    target.mAddOnLv = null;
  }
}
