/*
 * Binds the activity's view fields to views found under a source view, which is the window's decor
 * view by default, and attaches click listeners to five views that all forward to the activity's
 * onViewClicked. The binder keeps the activity and those five clickable views so that unbind can
 * later remove the listeners and null every bound field. The constructor must run after the
 * activity's layout is in place, because each required lookup fails if its id is not found. Unbind
 * may be called only once; a second call throws.
 */
package com.garrevik.jiankemall.newmodule.homepage.preview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.view.pulltorefresh.JKPullToRefreshScrollView;

public class HomePagePreViewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private HomePagePreViewActivity target;

  /**
   * These five views are stored only so unbind can detach their click listeners; the scan layout
   * has no field on the activity, so this is its only reference.
   */
  private View searchHomepageLyView;
  private View voiceSearchIvView;
  private View newsHomepageLyView;
  private View noNetworkRefreshBtnView;
  private View scanHomepageLyView;

  public HomePagePreViewActivity_ViewBinding(HomePagePreViewActivity target) {
    // Uses the decor view, so all ids are searched across the whole window, not just the content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public HomePagePreViewActivity_ViewBinding(final HomePagePreViewActivity target, View source) {
    this.target = target;

    // Each required lookup finds the id under the source view and casts it; the quoted text names
    // the field in the error raised when the view is missing or of the wrong type.
    target.mContainerHomepageLy = Utils.findRequiredViewAsType(source, R.id.ly_container_homepage, "field 'mContainerHomepageLy'", LinearLayout.class);
    target.mHomepageSv = Utils.findRequiredViewAsType(source, R.id.sv_homepage, "field 'mHomepageSv'", JKPullToRefreshScrollView.class);
    target.mScanIv = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mScanIv'", ImageView.class);
    target.mTitleSearchTv = Utils.findRequiredViewAsType(source, R.id.tv_title_search, "field 'mTitleSearchTv'", TextView.class);
    View view;
    // Lookup and cast are split here because the same untyped view also gets the click listener
    // and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ly_search_homepage, "field 'mSearchHomepageLy' and method 'onViewClicked'");
    target.mSearchHomepageLy = Utils.castView(view, R.id.ly_search_homepage, "field 'mSearchHomepageLy'", LinearLayout.class);
    searchHomepageLyView = view;
    // The debouncing listener suppresses rapid repeated clicks; since all five listeners call the
    // same onViewClicked, that method has to tell the views apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_search, "field 'mVoiceSearchIv' and method 'onViewClicked'");
    target.mVoiceSearchIv = Utils.castView(view, R.id.iv_voice_search, "field 'mVoiceSearchIv'", ImageView.class);
    voiceSearchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNewsIv = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'mNewsIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_news_homepage, "field 'mNewsHomepageLy' and method 'onViewClicked'");
    target.mNewsHomepageLy = Utils.castView(view, R.id.ly_news_homepage, "field 'mNewsHomepageLy'", LinearLayout.class);
    newsHomepageLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNewsHomepageRly = Utils.findRequiredViewAsType(source, R.id.rly_news_homepage, "field 'mNewsHomepageRly'", RelativeLayout.class);
    target.mActionbarHomepageLy = Utils.findRequiredViewAsType(source, R.id.ly_actionbar_homepage, "field 'mActionbarHomepageLy'", LinearLayout.class);
    target.mFloatHomepageIv = Utils.findRequiredViewAsType(source, R.id.iv_float_homepage, "field 'mFloatHomepageIv'", ImageView.class);
    target.mFloatHomepageRly = Utils.findRequiredViewAsType(source, R.id.rly_float_homepage, "field 'mFloatHomepageRly'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_no_network_refresh, "field 'mNoNetworkRefreshBtn' and method 'onViewClicked'");
    target.mNoNetworkRefreshBtn = Utils.castView(view, R.id.btn_no_network_refresh, "field 'mNoNetworkRefreshBtn'", Button.class);
    noNetworkRefreshBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mShoppingcartNoNetworkLy = Utils.findRequiredViewAsType(source, R.id.ly_shoppingcart_no_network, "field 'mShoppingcartNoNetworkLy'", LinearLayout.class);
    target.mCoverLy = Utils.findRequiredViewAsType(source, R.id.ly_cover, "field 'mCoverLy'", LinearLayout.class);
    target.mSearchMidRly = Utils.findRequiredViewAsType(source, R.id.rly_search_mid_bg, "field 'mSearchMidRly'", RelativeLayout.class);
    // Only a listener is attached here; no activity field is assigned for this layout.
    view = Utils.findRequiredView(source, R.id.ly_scan_homepage, "method 'onViewClicked'");
    scanHomepageLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first makes any later call hit the check above and
    // throw.
    HomePagePreViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference the activity holds, so the fields are null after unbind and
    // must not be used.
    target.mContainerHomepageLy = null;
    target.mHomepageSv = null;
    target.mScanIv = null;
    target.mTitleSearchTv = null;
    target.mSearchHomepageLy = null;
    target.mVoiceSearchIv = null;
    target.mNewsIv = null;
    target.mNewsHomepageLy = null;
    target.mNewsHomepageRly = null;
    target.mActionbarHomepageLy = null;
    target.mFloatHomepageIv = null;
    target.mFloatHomepageRly = null;
    target.mNoNetworkRefreshBtn = null;
    target.mShoppingcartNoNetworkLy = null;
    target.mCoverLy = null;
    target.mSearchMidRly = null;

    // The listeners capture the activity, so removing them stops these views from calling back
    // into it after unbinding.
    searchHomepageLyView.setOnClickListener(null);
    searchHomepageLyView = null;
    voiceSearchIvView.setOnClickListener(null);
    voiceSearchIvView = null;
    newsHomepageLyView.setOnClickListener(null);
    newsHomepageLyView = null;
    noNetworkRefreshBtnView.setOnClickListener(null);
    noNetworkRefreshBtnView = null;
    scanHomepageLyView.setOnClickListener(null);
    scanHomepageLyView = null;
  }
}
