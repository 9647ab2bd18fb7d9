/*
 * Binds the home page fragment's layout views into the fragment's fields and wires six of them to
 * the fragment's single onViewClicked handler. The constructor looks up each view by id in the
 * given root, casts it to the field's type and stores it on the target, and it also keeps the
 * clickable views in the viewSource fields. unbind reverses all of this, so it must follow the
 * constructor, be called only once and run before the views are discarded.
 */
package com.garrevik.jiankemall.newmodule.homepage.mvvm.view;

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

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that null also marks the bindings as already
   * cleared.
   */
  private HomePageFragment target;

  /**
   * Clicked views are kept only so unbind can detach their listeners. viewSource through
   * viewSource5 hold, in order, the scan, search, voice search, news, no-network refresh and photo
   * views.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  /**
   * Every lookup is required: a missing id or a view of another type throws IllegalStateException,
   * with the quoted field description in the message. The layout inflated into source must
   * therefore contain all of these ids.
   */
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    target.mContainerHomepageLy = Utils.findRequiredViewAsType(source, R.id.ly_container_homepage, "field 'mContainerHomepageLy'", LinearLayout.class);
    target.mHomepageSv = Utils.findRequiredViewAsType(source, R.id.sv_homepage, "field 'mHomepageSv'", JKPullToRefreshScrollView.class);
    target.mScanIv = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mScanIv'", ImageView.class);
    target.mTvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'mTvScan'", TextView.class);
    target.mScanNew = Utils.findRequiredViewAsType(source, R.id.iv_scan_news, "field 'mScanNew'", ImageView.class);
    // Click targets are first found as a plain View so that the same reference can be cast into
    // the field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ly_scan_homepage, "field 'mScanHomepageLy' and method 'onViewClicked'");
    target.mScanHomepageLy = Utils.castView(view, R.id.ly_scan_homepage, "field 'mScanHomepageLy'", RelativeLayout.class);
    viewSource = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches the fragment once. All six listeners call the same onViewClicked, which
    // has to tell the views apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTitleSearchTv = Utils.findRequiredViewAsType(source, R.id.tv_title_search, "field 'mTitleSearchTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_search_homepage, "field 'mSearchHomepageLy' and method 'onViewClicked'");
    target.mSearchHomepageLy = Utils.castView(view, R.id.ly_search_homepage, "field 'mSearchHomepageLy'", LinearLayout.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_search, "field 'mVoiceSearchIv' and method 'onViewClicked'");
    target.mVoiceSearchIv = Utils.castView(view, R.id.iv_voice_search, "field 'mVoiceSearchIv'", ImageView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mNewsIv = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'mNewsIv'", ImageView.class);
    target.mTvNews = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'mTvNews'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_news_homepage, "field 'mNewsHomepageLy' and method 'onViewClicked'");
    target.mNewsHomepageLy = Utils.castView(view, R.id.ly_news_homepage, "field 'mNewsHomepageLy'", LinearLayout.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Despite the iv prefix, this id is bound as a TextView, so the layout must declare a TextView
    // or subclass here or the cast throws.
    target.mRedpointNewsIv = Utils.findRequiredViewAsType(source, R.id.iv_redpoint_news, "field 'mRedpointNewsIv'", TextView.class);
    target.mNewsHomepageRly = Utils.findRequiredViewAsType(source, R.id.rly_news_homepage, "field 'mNewsHomepageRly'", RelativeLayout.class);
    target.mActionbarHomepageLy = Utils.findRequiredViewAsType(source, R.id.ly_actionbar_homepage, "field 'mActionbarHomepageLy'", LinearLayout.class);
    target.mFloatHomepageIv = Utils.findRequiredViewAsType(source, R.id.iv_float_homepage, "field 'mFloatHomepageIv'", ImageView.class);
    target.mFloatHomepageRly = Utils.findRequiredViewAsType(source, R.id.rly_float_homepage, "field 'mFloatHomepageRly'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_no_network_refresh, "field 'mNoNetworkRefreshBtn' and method 'onViewClicked'");
    target.mNoNetworkRefreshBtn = Utils.castView(view, R.id.btn_no_network_refresh, "field 'mNoNetworkRefreshBtn'", Button.class);
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mShoppingcartNoNetworkLy = Utils.findRequiredViewAsType(source, R.id.ly_shoppingcart_no_network, "field 'mShoppingcartNoNetworkLy'", LinearLayout.class);
    target.mCoverLy = Utils.findRequiredViewAsType(source, R.id.ly_cover, "field 'mCoverLy'", LinearLayout.class);
    target.mSearchMidRly = Utils.findRequiredViewAsType(source, R.id.rly_search_mid_bg, "field 'mSearchMidRly'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'mPhoto' and method 'onViewClicked'");
    target.mPhoto = Utils.castView(view, R.id.iv_photo, "field 'mPhoto'", ImageView.class);
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    // Reading target and then clearing it first makes unbind one-shot: a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding the old view tree after its views are
    // destroyed. Any fragment code that touches these fields afterwards sees null.
    target.mContainerHomepageLy = null;
    target.mHomepageSv = null;
    target.mScanIv = null;
    target.mTvScan = null;
    target.mScanNew = null;
    target.mScanHomepageLy = null;
    target.mTitleSearchTv = null;
    target.mSearchHomepageLy = null;
    target.mVoiceSearchIv = null;
    target.mNewsIv = null;
    target.mTvNews = null;
    target.mNewsHomepageLy = null;
    target.mRedpointNewsIv = null;
    target.mNewsHomepageRly = null;
    target.mActionbarHomepageLy = null;
    target.mFloatHomepageIv = null;
    target.mFloatHomepageRly = null;
    target.mNoNetworkRefreshBtn = null;
    target.mShoppingcartNoNetworkLy = null;
    target.mCoverLy = null;
    target.mSearchMidRly = null;
    target.mPhoto = null;

    // Each listener captures target, so removing it stops the views from keeping the fragment
    // reachable. The constructor always sets these six fields or throws, so no null check is
    // needed.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
  }
}
