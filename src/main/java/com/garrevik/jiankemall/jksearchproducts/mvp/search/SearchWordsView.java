/*
 * Declares the callbacks a search-words screen implements, so that hot search words and search
 * history can each be handed to it as a ready-made view object.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.view.SearchHistoryWordsView;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.view.SearchHotWordsView;

public interface SearchWordsView extends BaseView {

    void onUpdateSearchHot(SearchHotWordsView hotWordsView);

    void onUpdateSearchHistory(SearchHistoryWordsView searchHistoryWordsView);

}
