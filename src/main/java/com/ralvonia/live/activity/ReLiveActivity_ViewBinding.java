/*
 * Connects ReLiveActivity's view fields to its layout. The constructor looks up each required view
 * under the given root, casts it to the field's type, and installs debounced click listeners on
 * the play and share views that forward to the activity's onClick. unbind reverses this by nulling
 * the fields and detaching the listeners, and it can succeed only once.
 */
package com.ralvonia.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.live.R;
import com.ralvonia.live.view.AliVideoView;
import com.ralvonia.live.view.LiveHeaderView;
import com.ralvonia.live.view.heartanim.HeartLayout;

public class ReLiveActivity_ViewBinding implements Unbinder {
  private ReLiveActivity target;

  /**
   * Kept so unbind can detach the click listener after target.playIV has already been cleared.
   */
  private View viewPlayIV;

  private View viewBtnShare;

  public ReLiveActivity_ViewBinding(final ReLiveActivity target, View source) {
    this.target = target;

    View view;
    target.replayPV = Utils.findRequiredViewAsType(source, R.id.replayPV, "field 'replayPV'", AliVideoView.class);
    target.liveHeaderView = Utils.findRequiredViewAsType(source, R.id.liveHeaderView, "field 'liveHeaderView'", LiveHeaderView.class);
    // findRequiredView throws when the id is absent, and the quoted description names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.playIV, "field 'playIV' and method 'onClick'");
    target.playIV = Utils.castView(view, R.id.playIV, "field 'playIV'", ImageView.class);
    viewPlayIV = view;
    // The debouncing listener drops rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'shareIV' and method 'onClick'");
    target.shareIV = view;
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.heartLayout = Utils.findRequiredViewAsType(source, R.id.heartLayout, "field 'heartLayout'", HeartLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
  }

  @Override
  public void unbind() {
    ReLiveActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replayPV = null;
    target.liveHeaderView = null;
    target.playIV = null;
    target.shareIV = null;
    target.heartLayout = null;
    target.seekBar = null;
    target.timeTV = null;

    viewPlayIV.setOnClickListener(null);
    viewPlayIV = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
  }
}
