/*
 * Binds FindMedicineFragment's views and click handlers from its inflated layout. The constructor
 * finds each required view by id, assigns it to the fragment's field, and attaches debouncing
 * click listeners that all call onViewClicked. The three clicked views are held so unbind can
 * detach their listeners. unbind clears all fields and may run only once.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.medicine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.recyclerView.JKPullToRefreshRecyclerview;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.jksearchproducts.R;

public class FindMedicineFragment_ViewBinding implements Unbinder {
  private FindMedicineFragment target;

  /**
   * The clicked views are held here so unbind can remove their listeners without another lookup.
   */
  private View lySearchParentClick;

  private View lySearchClick;

  private View ivPhotoClick;

  public FindMedicineFragment_ViewBinding(final FindMedicineFragment target, View source) {
    this.target = target;

    View view;
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ViewGroup.class);
    // ly_search_parent is both a bound field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.ly_search_parent, "field 'mLySearchParent' and method 'onViewClicked'");
    target.mLySearchParent = Utils.castView(view, R.id.ly_search_parent, "field 'mLySearchParent'", LinearLayout.class);
    lySearchParentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSearchWord = Utils.findRequiredViewAsType(source, R.id.tv_title_search, "field 'mTvSearchWord'", TextView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.hp_error_view, "field 'mErrorView'", JKErrorView.class);
    target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mPullToRefreshView'", JKPullToRefreshRecyclerview.class);
    // ly_search and iv_photo only receive clicks and are not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.ly_search, "method 'onViewClicked'");
    lySearchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo, "method 'onViewClicked'");
    ivPhotoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindMedicineFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mLySearchParent = null;
    target.mTvSearchWord = null;
    target.mErrorView = null;
    target.mPullToRefreshView = null;

    // Detaching the listeners drops their references to the fragment.
    lySearchParentClick.setOnClickListener(null);
    lySearchParentClick = null;
    lySearchClick.setOnClickListener(null);
    lySearchClick = null;
    ivPhotoClick.setOnClickListener(null);
    ivPhotoClick = null;
  }
}
