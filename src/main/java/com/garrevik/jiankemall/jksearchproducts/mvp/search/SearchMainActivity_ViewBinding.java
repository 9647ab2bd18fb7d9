/*
 * Connects SearchMainActivity to its layout by looking up four views by id and storing them in the
 * activity's fields. It also attaches debouncing click listeners to the search button and the
 * photo icon, and both listeners call the activity's single onClick. A missing view, or one of the
 * wrong type, makes the lookup fail during construction. unbind reverses all of this: it nulls the
 * fields and detaches the listeners, and the two button references are kept only so they can be
 * detached.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.view.SearchVoiceWordsView;

public class SearchMainActivity_ViewBinding implements Unbinder {
  private SearchMainActivity target;

  private View btnSearchView;

  private View ivPhotoView;

  public SearchMainActivity_ViewBinding(final SearchMainActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mLySearchWords = Utils.findRequiredViewAsType(source, R.id.ly_searchwords, "field 'mLySearchWords'", LinearLayout.class);
    target.mLvSearchTip = Utils.findRequiredViewAsType(source, R.id.lv_search_tip, "field 'mLvSearchTip'", ListView.class);
    target.mSearchVoiceWordsView = Utils.findRequiredViewAsType(source, R.id.view_voice_search, "field 'mSearchVoiceWordsView'", SearchVoiceWordsView.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo, "method 'onClick'");
    ivPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchMainActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mLySearchWords = null;
    target.mLvSearchTip = null;
    // From here on the activity's view fields are null, which is why its delayed callbacks check
    // them.
    target.mSearchVoiceWordsView = null;

    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
  }
}
