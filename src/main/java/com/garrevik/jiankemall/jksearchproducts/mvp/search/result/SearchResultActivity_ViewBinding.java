/*
 * Finds the search result activity's views inside a source view, stores them in the activity's
 * fields, and sends clicks on the search bar and the photo icon to the activity's onClick. It
 * keeps its own references to those two clickable views so that unbind can detach their listeners.
 * unbind then nulls every bound field and may only run once.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.view.SearchResultFilterPopView;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.view.SearchResultFilterSortView;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.view.SearchResultFloatingView;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  /**
   * These are kept only so that unbind can remove the click listeners, which capture the target
   * activity.
   */
  private View rySearchView;
  private View ivPhotoView;

  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing from the layout or the view has the
    // wrong type, so the layout and the field types must stay in step.
    target.mTvSearchWord = Utils.findRequiredViewAsType(source, R.id.tv_search_word, "field 'mTvSearchWord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ry_search, "field 'mRySearch' and method 'onClick'");
    target.mRySearch = Utils.castView(view, R.id.ry_search, "field 'mRySearch'", RelativeLayout.class);
    rySearchView = view;
    // Debouncing collapses rapid repeated taps. Both clickable views share target.onClick, which
    // must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto' and method 'onClick'");
    target.mIvPhoto = Utils.castView(view, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    ivPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mMsgNewRedTv = Utils.findRequiredViewAsType(source, R.id.v_menu_red_point, "field 'mMsgNewRedTv'", TextView.class);
    target.mFilterSortView = Utils.findRequiredViewAsType(source, R.id.sf_filter, "field 'mFilterSortView'", SearchResultFilterSortView.class);
    target.mSearchFloatingView = Utils.findRequiredViewAsType(source, R.id.view_searchresult_floating, "field 'mSearchFloatingView'", SearchResultFloatingView.class);
    target.mFilterPopView = Utils.findRequiredViewAsType(source, R.id.filter_pop_view, "field 'mFilterPopView'", SearchResultFilterPopView.class);
    target.mResultLv = Utils.findRequiredViewAsType(source, R.id.lv_search_result, "field 'mResultLv'", ListView.class);
  }

  @Override
  public void unbind() {
    SearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call hits the exception above.
    this.target = null;

    target.mTvSearchWord = null;
    target.mRySearch = null;
    target.mIvPhoto = null;
    target.mMsgNewRedTv = null;
    target.mFilterSortView = null;
    target.mSearchFloatingView = null;
    target.mFilterPopView = null;
    target.mResultLv = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    rySearchView.setOnClickListener(null);
    rySearchView = null;
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
  }
}
