/*
 * Wires the header view's fields and clicks to views found under a given root, and can later undo
 * that wiring. The constructor looks up each view id in source, casts it to the field's type and
 * stores it in the target. Four of those views also get a click listener that forwards to
 * target.onViewClicked. Those four are kept in fields of their own, so unbind can detach their
 * listeners after it has nulled the target's view fields. unbind may run once; a second call
 * throws.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jkhomepage.R;

public class HPNewHeadView_ViewBinding implements Unbinder {
  private HPNewHeadView target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the same holds for the
   * photo, scan and search views below.
   */
  private View actionbarView;

  private View photoView;

  private View scanView;

  private View searchView;

  /**
   * Every lookup is required. If source lacks one of these ids, or a view's type differs from its
   * field, ButterKnife throws an IllegalStateException naming the field, and any fields already
   * assigned stay set.
   */
  public HPNewHeadView_ViewBinding(HPNewHeadView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ly_actionbar_homepage, "field 'mActionbarHomepageLy' and method 'onViewClicked'");
    target.mActionbarHomepageLy = Utils.castView(view, R.id.ly_actionbar_homepage, "field 'mActionbarHomepageLy'", RelativeLayout.class);
    actionbarView = view;
    // The listener is debounced, so a burst of taps dispatches once. It passes the clicked view
    // on, which is the only way onViewClicked can tell the four sources apart, since all four call
    // the same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLyAd = Utils.findRequiredViewAsType(source, R.id.ly_ad, "field 'mLyAd'", RelativeLayout.class);
    target.mIvAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'mIvAd'", ImageView.class);
    target.mMsgNumTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mMsgNumTv'", TextView.class);
    target.mMsgDotView = Utils.findRequiredView(source, R.id.view_msg_dot, "field 'mMsgDotView'");
    target.mTvSearchWord = Utils.findRequiredViewAsType(source, R.id.tv_title_search, "field 'mTvSearchWord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'mIvScanPhoto' and method 'onViewClicked'");
    target.mIvScanPhoto = Utils.castView(view, R.id.iv_photo, "field 'mIvScanPhoto'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'mIvScan' and method 'onViewClicked'");
    target.mIvScan = Utils.castView(view, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLyScan = Utils.findRequiredViewAsType(source, R.id.ly_scan, "field 'mLyScan'", LinearLayout.class);
    target.lyHeadHotSearch = Utils.findRequiredViewAsType(source, R.id.ly_head_hot_search, "field 'lyHeadHotSearch'", LinearLayout.class);
    target.mViewBg = Utils.findRequiredViewAsType(source, R.id.view_bg, "field 'mViewBg'", ImageView.class);
    target.mSearchMidBgRly = Utils.findRequiredViewAsType(source, R.id.rly_search_mid_bg, "field 'mSearchMidBgRly'", RelativeLayout.class);
    target.mTitleLeftAd = Utils.findRequiredViewAsType(source, R.id.ly_title_left_ad, "field 'mTitleLeftAd'", LinearLayout.class);
    target.mViewNotch = Utils.findRequiredView(source, R.id.view_notch, "field 'mViewNotch'");
    target.mHeadHotSearchRcv = Utils.findRequiredViewAsType(source, R.id.rcv_hot_search, "field 'mHeadHotSearchRcv'", RecyclerView.class);
    target.mHeadToply = Utils.findRequiredViewAsType(source, R.id.ly_head_top, "field 'mHeadToply'", LinearLayout.class);
    target.mHeadAdIv = Utils.findRequiredViewAsType(source, R.id.iv_head_left_ad, "field 'mHeadAdIv'", ImageView.class);
    // The search bar has a click handler but no field in the target, so searchView holds the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.ly_search_homepage, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HPNewHeadView target = this.target;
    // The target is read into a local and the field is nulled first, so a second unbind fails here
    // instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionbarHomepageLy = null;
    target.mLyAd = null;
    target.mIvAd = null;
    target.mMsgNumTv = null;
    target.mMsgDotView = null;
    target.mTvSearchWord = null;
    target.mIvScanPhoto = null;
    target.mIvScan = null;
    target.mLyScan = null;
    target.lyHeadHotSearch = null;
    target.mViewBg = null;
    target.mSearchMidBgRly = null;
    target.mTitleLeftAd = null;
    target.mViewNotch = null;
    target.mHeadHotSearchRcv = null;
    target.mHeadToply = null;
    target.mHeadAdIv = null;

    // Listeners are removed through the saved views, not the target's fields, which are already
    // null at this point; the search bar can only be reached this way.
    actionbarView.setOnClickListener(null);
    actionbarView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
