/*
 * Binds the group row's name and info text views of CollocationListAdapter.GroupViewHolder by
 * resource id, and nulls them on unbind.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.collocation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class CollocationListAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private CollocationListAdapter.GroupViewHolder target;

  public CollocationListAdapter$GroupViewHolder_ViewBinding(CollocationListAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    CollocationListAdapter.GroupViewHolder target = this.target;
    // A null target means unbind already ran for this binding, so a second call throws instead of
    // repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvInfo = null;
  }
}
