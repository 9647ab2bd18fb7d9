/*
 * Binds LiveConfigAdapter.ViewHolder's imageView field to the required image view in an item
 * layout, and clears it on unbind. Unbinding twice throws, because the target reference is dropped
 * on the first call.
 */
package com.ralvonia.live.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.live.R;

public class LiveConfigAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveConfigAdapter.ViewHolder target;

  public LiveConfigAdapter$ViewHolder_ViewBinding(LiveConfigAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveConfigAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
