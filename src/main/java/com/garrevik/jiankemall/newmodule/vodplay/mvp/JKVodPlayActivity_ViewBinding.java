/*
 * Binds the playback page's annotated fields to views found by id, and sends clicks on the play
 * button, fullscreen button and player container to the page's onClick. Construction must happen
 * after the layout is set, since each lookup requires its view. unbind clears every field and
 * listener and can run only once.
 */
package com.garrevik.jiankemall.newmodule.vodplay.mvp;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class JKVodPlayActivity_ViewBinding implements Unbinder {
  private JKVodPlayActivity target;

  /**
   * The click-bound views are kept so unbind can remove their listeners after the page's own
   * fields are nulled.
   */
  private View ivPlayClickView;
  private View ivScreenClickView;
  private View layoutPlayerClickView;

  public JKVodPlayActivity_ViewBinding(JKVodPlayActivity target) {
    // Lookups start from the window's decor view, so any view in the page's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public JKVodPlayActivity_ViewBinding(final JKVodPlayActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view is of the wrong type, so the
    // layout must contain every bound id.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.sv_player, "field 'mSurfaceView'", SurfaceView.class);
    target.mLyLoading = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLyLoading'");
    target.mRlNav = Utils.findRequiredView(source, R.id.layout_nav, "field 'mRlNav'");
    target.mLyProgress = Utils.findRequiredView(source, R.id.layout_progress, "field 'mLyProgress'");
    View view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onClick'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    ivPlayClickView = view;
    // A debouncing listener drops a click that comes right after another, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvCurrentPosition = Utils.findRequiredViewAsType(source, R.id.tv_currentPosition, "field 'mTvCurrentPosition'", TextView.class);
    target.mTvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tv_totalDuration, "field 'mTvTotalDuration'", TextView.class);
    target.mSbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'mSbProgress'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_screen, "field 'mIvScreen' and method 'onClick'");
    target.mIvScreen = Utils.castView(view, R.id.iv_screen, "field 'mIvScreen'", ImageView.class);
    ivScreenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The player container is bound as a plain View, since the page only changes its background
    // and receives its clicks.
    view = Utils.findRequiredView(source, R.id.layout_player, "field 'mLyplayer' and method 'onClick'");
    target.mLyplayer = view;
    layoutPlayerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    JKVodPlayActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;
    target.mLyLoading = null;
    target.mRlNav = null;
    target.mLyProgress = null;
    target.mIvPlay = null;
    target.mTvCurrentPosition = null;
    target.mTvTotalDuration = null;
    target.mSbProgress = null;
    target.mIvScreen = null;
    target.mLyplayer = null;

    // Removing listeners lets no later click call into the released page.
    ivPlayClickView.setOnClickListener(null);
    ivPlayClickView = null;
    ivScreenClickView.setOnClickListener(null);
    ivScreenClickView = null;
    layoutPlayerClickView.setOnClickListener(null);
    layoutPlayerClickView = null;
  }
}
