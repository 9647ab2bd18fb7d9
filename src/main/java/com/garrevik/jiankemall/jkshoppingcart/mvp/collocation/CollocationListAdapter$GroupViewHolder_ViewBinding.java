/*
 * Binds GroupViewHolder's name and info text views by id in the group row; unbind nulls both and
 * throws if called twice.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.collocation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jkshoppingcart.R;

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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvInfo = null;
  }
}
