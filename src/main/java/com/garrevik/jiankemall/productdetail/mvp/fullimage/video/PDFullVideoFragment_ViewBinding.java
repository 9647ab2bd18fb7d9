/*
 * Connects the fragment's annotated fields to views in its inflated layout and routes clicks to
 * its onClick. The constructor looks up each required view in source, casts it to the field's type
 * and stores it. The surface and the play button get debounced listeners, and both views are kept.
 * unbind reverses this once by nulling every field and detaching both listeners.
 */
package com.garrevik.jiankemall.productdetail.mvp.fullimage.video;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.productdetail.R;

public class PDFullVideoFragment_ViewBinding implements Unbinder {
  private PDFullVideoFragment target;

  private View surfaceViewClick;
  private View playClick;

  public PDFullVideoFragment_ViewBinding(final PDFullVideoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when an id is absent from source, so a
    // layout missing any of these ids fails binding.
    target.mPicBgIv = Utils.findRequiredViewAsType(source, R.id.iv_big_pic_bg, "field 'mPicBgIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sv_player, "field 'mSurfaceView' and method 'onClick'");
    target.mSurfaceView = Utils.castView(view, R.id.sv_player, "field 'mSurfaceView'", SurfaceView.class);
    // The clicked view is kept so unbind can detach its listener.
    surfaceViewClick = view;
    // The debouncing listener ignores repeat clicks in quick succession, so rapid taps reach
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLyLoading = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLyLoading'");
    target.mLyProgress = Utils.findRequiredView(source, R.id.layout_progress, "field 'mLyProgress'");
    target.mNoWifiTipTv = Utils.findRequiredViewAsType(source, R.id.tv_not_wifi_tip, "field 'mNoWifiTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onClick'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    playClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCurrentPosition = Utils.findRequiredViewAsType(source, R.id.tv_currentPosition, "field 'mTvCurrentPosition'", TextView.class);
    target.mTvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tv_totalDuration, "field 'mTvTotalDuration'", TextView.class);
    target.mSbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'mSbProgress'", SeekBar.class);
    target.mIvScreen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'mIvScreen'", ImageView.class);
    target.mLyplayer = Utils.findRequiredView(source, R.id.layout_player, "field 'mLyplayer'");
  }

  @Override
  public void unbind() {
    PDFullVideoFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what lets the fragment's null checks in onUpdateUI and in the tip
    // runnable detect that the views are gone.
    target.mPicBgIv = null;
    target.mSurfaceView = null;
    target.mLyLoading = null;
    target.mLyProgress = null;
    target.mNoWifiTipTv = null;
    target.mIvPlay = null;
    target.mTvCurrentPosition = null;
    target.mTvTotalDuration = null;
    target.mSbProgress = null;
    target.mIvScreen = null;
    target.mLyplayer = null;

    surfaceViewClick.setOnClickListener(null);
    surfaceViewClick = null;
    playClick.setOnClickListener(null);
    playClick = null;
  }
}
