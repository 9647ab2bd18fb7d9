/*
 * Wires the inquiry fragment's views to its fields and its click handler. The constructor looks up
 * each view in the given root, stores five of them on the target, and routes clicks from six views
 * to target.onViewClicked. Each clickable view is also kept in a field here so unbind can detach
 * its listener later. unbind clears the target's view fields and every listener, and it throws if
 * called a second time.
 */
package com.garrevik.jiankemall.newmodule.inquiry;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.recyclerView.JKPullToRefreshRecyclerview;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;

public class JKInquiryFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null means the bindings have already been cleared.
   */
  private JKInquiryFragment target;

  /**
   * Kept only so unbind can remove the listener; the close, search, doctor, health-file and back
   * views below are kept for the same reason.
   */
  private View viewMenuMore;

  private View viewMenuClose;

  private View viewSearchHomepage;

  private View viewMyDoctor;

  private View viewHealthFileSearch;

  private View viewBack;

  public JKInquiryFragment_ViewBinding(final JKInquiryFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class fails here with an exception whose message names
    // the field, so the layout must contain every id used below.
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.hp_error_view, "field 'mErrorView'", JKErrorView.class);
    target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mPullToRefreshView'", JKPullToRefreshRecyclerview.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_baselib_titlebar_right_menu, "field 'llMenu'", LinearLayout.class);
    // One lookup serves both the mMenuMore field and the click listener, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.iv_base_titlebar_menu_more, "field 'mMenuMore' and method 'onViewClicked'");
    target.mMenuMore = Utils.castView(view, R.id.iv_base_titlebar_menu_more, "field 'mMenuMore'", ImageView.class);
    viewMenuMore = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap reaches onViewClicked once; the handler tells the six views apart by
    // the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTopSearch = Utils.findRequiredViewAsType(source, R.id.ll_top_search, "field 'llTopSearch'", LinearLayout.class);
    // From here on the views are bound only for clicks and are not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.iv_base_titlebar_menu_close, "method 'onViewClicked'");
    viewMenuClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_search_homepage, "method 'onViewClicked'");
    viewSearchHomepage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_doctor, "method 'onViewClicked'");
    viewMyDoctor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_health_file_search, "method 'onViewClicked'");
    viewHealthFileSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    JKInquiryFragment target = this.target;
    // Reading the field into a local lets it be nulled before the fragment's fields are cleared; a
    // second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorView = null;
    target.mPullToRefreshView = null;
    target.llMenu = null;
    target.mMenuMore = null;
    target.llTopSearch = null;

    // Removing the listeners drops the anonymous listener objects, each of which holds a reference
    // to the fragment.
    viewMenuMore.setOnClickListener(null);
    viewMenuMore = null;
    viewMenuClose.setOnClickListener(null);
    viewMenuClose = null;
    viewSearchHomepage.setOnClickListener(null);
    viewSearchHomepage = null;
    viewMyDoctor.setOnClickListener(null);
    viewMyDoctor = null;
    viewHealthFileSearch.setOnClickListener(null);
    viewHealthFileSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
