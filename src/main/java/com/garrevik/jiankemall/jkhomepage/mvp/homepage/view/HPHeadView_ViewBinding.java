/*
 * Binds the HPHeadView header's child views by resource id and routes their clicks to its
 * onViewClicked handler. The constructor looks up each view inside the given source view and
 * assigns it to a field on the target. It keeps each clickable view in a private field of its own.
 * unbind later clears the target's fields and removes every listener the constructor set. The
 * constructor runs before unbind, and unbind may run only once.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jkhomepage.R;

public class HPHeadView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the binding has already been released.
   */
  private HPHeadView target;

  /**
   * Each clickable view is held here only so unbind can remove the listener it was given.
   */
  private View actionbarHomepageView;

  private View photoView;

  private View scanView;

  private View homepageTitleView;

  private View title1View;

  private View title2View;

  private View searchHomepageView;

  /**
   * Every lookup is required, so a layout missing any of these ids makes the constructor throw
   * instead of leaving a field null. All seven debouncing listeners pass the raw view to
   * target.onViewClicked, which has to tell the sources apart by id.
   */
  public HPHeadView_ViewBinding(final HPHeadView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ly_actionbar_homepage, "field 'mActionbarHomepageLy' and method 'onViewClicked'");
    target.mActionbarHomepageLy = Utils.castView(view, R.id.ly_actionbar_homepage, "field 'mActionbarHomepageLy'", LinearLayout.class);
    actionbarHomepageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'mIvAd'", ImageView.class);
    target.mTvSearchWord = Utils.findRequiredViewAsType(source, R.id.tv_title_search, "field 'mTvSearchWord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'mIvScanPhoto' and method 'onViewClicked'");
    target.mIvScanPhoto = Utils.castView(view, R.id.iv_photo, "field 'mIvScanPhoto'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'mIvScan' and method 'onViewClicked'");
    target.mIvScan = Utils.castView(view, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_homepage_title, "field 'mTvHomepageTitle' and method 'onViewClicked'");
    target.mTvHomepageTitle = Utils.castView(view, R.id.tv_homepage_title, "field 'mTvHomepageTitle'", TextView.class);
    homepageTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title1, "field 'mTvTitle1' and method 'onViewClicked'");
    target.mTvTitle1 = Utils.castView(view, R.id.tv_title1, "field 'mTvTitle1'", TextView.class);
    title1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title2, "field 'mTvTitle2' and method 'onViewClicked'");
    target.mTvTitle2 = Utils.castView(view, R.id.tv_title2, "field 'mTvTitle2'", TextView.class);
    title2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The search container gets a click listener but no target field, so unbind clears only its
    // listener.
    view = Utils.findRequiredView(source, R.id.ly_search_homepage, "method 'onViewClicked'");
    searchHomepageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HPHeadView target = this.target;
    // A second unbind call fails here instead of dereferencing listeners that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that the check above catches every later call.
    this.target = null;

    target.mActionbarHomepageLy = null;
    target.mIvAd = null;
    target.mTvSearchWord = null;
    target.mIvScanPhoto = null;
    target.mIvScan = null;
    target.mTvHomepageTitle = null;
    target.mTvTitle1 = null;
    target.mTvTitle2 = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners and, through them, the target.
    actionbarHomepageView.setOnClickListener(null);
    actionbarHomepageView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    homepageTitleView.setOnClickListener(null);
    homepageTitleView = null;
    title1View.setOnClickListener(null);
    title1View = null;
    title2View.setOnClickListener(null);
    title2View = null;
    searchHomepageView.setOnClickListener(null);
    searchHomepageView = null;
  }
}
