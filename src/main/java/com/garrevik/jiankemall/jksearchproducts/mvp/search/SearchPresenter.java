/*
 * Connects the search page to SearchModelImpl and acts as the model's LoadListener, turning
 * flagged results into views for the page. Hot words (flag 1) become a new SearchHotWordsView
 * every time, while history (flag 4) fills one SearchHistoryWordsView kept in a field, so the page
 * re-inserts the same view. Clear and delete (flags 2 and 3) empty that view and reload history.
 * mModel and mView are checked for null before use, and detachVM drops the history view and its
 * listener before the base detach.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.bean.Tag;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.view.SearchHistoryWordsView;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.view.SearchHotWordsView;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter2<SearchWordsView,
        SearchModelImpl> {

    /**
     * Created on the first history result and reused after that; detachVM clears it.
     */
    private SearchHistoryWordsView historyView;


    /**
     * Hot words are fetched over HTTP, while history is read from the database.
     */
    public void loadData(Context context) {
        loadHotWords(context);
        loadHistory();
    }

    public void loadHistory() {
        if (mModel != null) {
            mModel.loadHistory(this);
        }
    }

    public void saveHistory(String keyWord) {
        // Blank words are never stored.
        if (mModel != null && StringUtils.isNotEmpty(keyWord)) {
            mModel.saveHistory(keyWord);
        }
    }

    public void loadHotWords(Context context) {
        if (mModel != null) {
            mModel.loadHotWords(context,this);
        }
    }

    public void loadTipWords(Context context, String value) {
        if (mModel != null) {
            mModel.loadTipWords(context, value, this);
        }
    }

    @Override
    public void onLoadSuccess(Object object, int flag) {
        switch (flag) {
            case 1:
                if (mView != null) {
                    // Views are built with the application context.
                    SearchHotWordsView searchHotWordsView = new SearchHotWordsView(BaseApplication.getInstance());
                    searchHotWordsView.setHotTags((List<Tag>) object);
                    // The same tag list also goes to the page's onSuccess, which feeds the voice
                    // panel.
                    mView.onSuccess(object, flag);
                    mView.onUpdateSearchHot(searchHotWordsView);
                }
                break;
            case 2://清空历史记录
            case 3://删除历史记录
                // The view is emptied first because loadHistory reports nothing when no history
                // remains; without this step, the last deleted tags would stay on screen.
                if (historyView != null) {
                    historyView.setHistoryTags(new ArrayList<Tag>());
                }
                loadHistory();
                break;
            case 4:
                if (mView != null && object != null) {
                    List<Tag> tags = (List<Tag>) object;
                    if (historyView == null) {
                        historyView = new SearchHistoryWordsView(BaseApplication.getInstance());
                    }
                    historyView.setHistoryTags(tags);
                    mView.onUpdateSearchHistory(historyView);
                }
                break;
            case 5:
                if (mView != null) {
                    mView.onUpdateUI(object, flag);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadError(String errMsg, int flag) {

    }

    @Override
    public void onLoadFailure(String errMsg, int flag) {

    }

    @Override
    public void onLoadNoRecord(int flag) {

    }

    /**
     * 清空历史搜索记录
     */
    public void clearHistory() {
        if (mModel != null) {
            mModel.clearHistory(this);
        }
    }

    /**
     * 删除历史搜索记录
     * @param keyWord 删除搜索词
     */
    public void deleteHistory(String keyWord) {
        if (mModel != null && StringUtils.isNotEmpty(keyWord)) {
            mModel.deleteHistory(keyWord, this);
        }
    }

    @Override
    public void detachVM() {
        if (historyView != null) {
            // The tag listener points at the page, so it is cleared before the view reference is
            // dropped.
            historyView.setOnTagClickListener(null);
            historyView = null;
        }

        super.detachVM();
    }
}
