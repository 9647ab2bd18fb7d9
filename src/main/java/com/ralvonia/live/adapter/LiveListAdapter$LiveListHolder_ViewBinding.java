/*
 * Fills the eleven view fields of LiveListAdapter.LiveListHolder from a row view and clears them
 * again on unbind. root and moreDetailFL are typed as plain View and are only looked up. The
 * others are also cast to ImageView or TextView, so a layout whose view has the wrong type fails
 * here rather than during binding.
 */
package com.ralvonia.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.live.R;

public class LiveListAdapter$LiveListHolder_ViewBinding implements Unbinder {
  private LiveListAdapter.LiveListHolder target;

  public LiveListAdapter$LiveListHolder_ViewBinding(LiveListAdapter.LiveListHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws when the id is absent, so each row layout must contain all eleven
    // ids.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.coverIV = Utils.findRequiredViewAsType(source, R.id.coverIV, "field 'coverIV'", ImageView.class);
    target.doctorAvatarIV = Utils.findRequiredViewAsType(source, R.id.doctorAvatarIV, "field 'doctorAvatarIV'", ImageView.class);
    target.liveStatusIV = Utils.findRequiredViewAsType(source, R.id.liveStatusIV, "field 'liveStatusIV'", ImageView.class);
    target.liveStartTimeTV = Utils.findRequiredViewAsType(source, R.id.liveStartTimeTV, "field 'liveStartTimeTV'", TextView.class);
    target.audienceCountTV = Utils.findRequiredViewAsType(source, R.id.audienceCountTV, "field 'audienceCountTV'", TextView.class);
    target.liveNameTV = Utils.findRequiredViewAsType(source, R.id.liveNameTV, "field 'liveNameTV'", TextView.class);
    target.doctorNameTV = Utils.findRequiredViewAsType(source, R.id.doctorNameTV, "field 'doctorNameTV'", TextView.class);
    target.doctorInfoTV = Utils.findRequiredViewAsType(source, R.id.doctorInfoTV, "field 'doctorInfoTV'", TextView.class);
    target.hospitalNameTV = Utils.findRequiredViewAsType(source, R.id.hospitalNameTV, "field 'hospitalNameTV'", TextView.class);
    target.moreDetailFL = Utils.findRequiredView(source, R.id.moreDetailFL, "field 'moreDetailFL'");
  }

  @Override
  public void unbind() {
    LiveListAdapter.LiveListHolder target = this.target;
    // A second unbind throws because the target reference was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.coverIV = null;
    target.doctorAvatarIV = null;
    target.liveStatusIV = null;
    target.liveStartTimeTV = null;
    target.audienceCountTV = null;
    target.liveNameTV = null;
    target.doctorNameTV = null;
    target.doctorInfoTV = null;
    target.hospitalNameTV = null;
    target.moreDetailFL = null;
  }
}
