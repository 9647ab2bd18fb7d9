/*
 * Runs the search entry page: a text box whose typing fetches suggestion words into a list, a
 * column holding the history and hot-word tag views, and a voice panel that appears above the soft
 * keyboard. The presenter does all loading and calls back through SearchWordsView methods keyed by
 * an int: 1 carries hot-word tags and 5 carries suggestions, while ready-made history and hot
 * views arrive through their own update methods. Every route to a search (typed word, default
 * word, suggestion, tag or voice) ends in onExcuteSearch, which records history and opens the
 * result page. initView uses the bound view fields, so they must be bound before it runs.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper;
import com.garrevik.jiankemall.basemodule.utils.KeyboardHeightWatcher;
import com.garrevik.jiankemall.basemodule.utils.PermissionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.R2;
import com.garrevik.jiankemall.jksearchproducts.bean.TipKeyWord;
import com.garrevik.jiankemall.jksearchproducts.bean.Tag;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.adapter.TipKeyWordAdapter;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.view.SearchHistoryListener;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.view.SearchHistoryWordsView;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.view.SearchHotWordsView;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.view.SearchVoiceListener;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.view.SearchVoiceWordsView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 搜索主页面：搜索框并加载联想搜索、可滑动标签搜索记录、热门搜索
 */
public class SearchMainActivity extends JKTitleBarBaseActivity<SearchPresenter> implements SearchWordsView,
            SearchHistoryListener, SearchVoiceListener {

    /**
     * Reports keyboard show and hide events with the keyboard height; these drive the voice
     * panel's visibility and its bottom margin.
     */
    private KeyboardHeightWatcher keyboardWatcher;//软键盘高度监听工具类

    @BindView(R2.id.et_search)
    EditText mEtSearch;
    @BindView(R2.id.ly_searchwords)
    LinearLayout mLySearchWords;
    @BindView(R2.id.lv_search_tip)
    ListView mLvSearchTip;
    @BindView(R2.id.view_voice_search)
    SearchVoiceWordsView mSearchVoiceWordsView;

    private TipKeyWordAdapter tipAdapter;
    /**
     * Set on the first keyboard show, so the panel's opening animation plays once per page
     * instance even if the keyboard opens many times.
     */
    private boolean voiceAnimStarted = false;//语音布局展开只执行一次

    /**
     * Filled only when the page is opened with searchFrom equal to main; performSearch falls back
     * to it when the box is blank.
     */
    private String defaultWord = "";//设置搜索框默认搜索词
    private String searchFrom;//搜索来源：为main时搜索词只作为搜索框提示

    @Override
    public int getContentViewId() {
        return R.layout.jksearchproducts_activity_search_main;
    }

    @Override
    public int getChildrenViewId() {
        return 0;
    }

    @Override
    protected void initView() {
        //进入首页搜索页
        AnalyticsHelper.trackEventAll("brow_search", null);

        keyboardWatcher = new KeyboardHeightWatcher(this);
        keyboardWatcher.observe(this, new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // The view fields are nulled when the bindings are cleared, so late keyboard
                // events check them before touching the panel.
                if (mSearchVoiceWordsView == null) return;
                mSearchVoiceWordsView.setVisibility(View.VISIBLE);

                if (!voiceAnimStarted) {
                    voiceAnimStarted = true;
                    // The animation is posted 70 ms later rather than run at once, because the
                    // panel was only made visible earlier in this same call.
                    mSearchVoiceWordsView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mSearchVoiceWordsView != null)
                                mSearchVoiceWordsView.showVoiceSearchAnimation();
                        }
                    }, 70);
                }
                // The bottom margin equals the keyboard height, so a 600 px keyboard lifts the
                // panel 600 px to sit on top of the keys; it is reapplied on every show because
                // the height can change.
                CommonUtils2.setViewMargin(mSearchVoiceWordsView, 0, 0, 0, keyboardHeight);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                if (mSearchVoiceWordsView != null)
                    mSearchVoiceWordsView.setVisibility(View.GONE);
            }
        });

        // One adapter serves the whole page; onUpdateUI fills it and clearSearchTip empties it.
        tipAdapter = new TipKeyWordAdapter(SearchMainActivity.this, R.layout.jksearchproducts_item_search_tip);
        mLvSearchTip.setAdapter(tipAdapter);
        mLvSearchTip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                TipKeyWord item = (TipKeyWord) tipAdapter.getItem(i);
                // Items without a searchResult only close the list and start no search.
                if (item != null && StringUtils.isNotEmpty(item.searchResult)) {
                    onExcuteSearch(item.searchResult, "联想词汇");
                }
                // Clearing the text fires the text watcher with an empty string, and that path
                // calls clearSearchTip(false), which hides and empties the list a second time.
                clearSearchTip(true);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);

            }
        });

        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();
        // The keyboard is requested 300 ms after focus rather than immediately; its appearance is
        // what the keyboard watcher turns into showing the voice panel.
        mEtSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInputFromWindow(mEtSearch);
            }
        }, 300);

        //EditText监听
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty. Each non-blank change, including text set
                // by initData, sends a suggestion request whose result returns as flag 5 through
                // onUpdateUI.
                String keyWord = s.toString().trim();
                if (keyWord.length() != 0) {
                    tipAdapter.setKeyword(keyWord);
                    mPresenter.loadTipWords(SearchMainActivity.this, keyWord);
                } else {
                    // Blank input hides and empties the list but leaves any typed spaces in the
                    // box.
                    clearSearchTip(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key runs the same path as the search button.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return false;
                }
                return false;
            }
        });

        // The voice panel needs the activity and reports recognized text back through
        // onSearchVoiceResult.
        mSearchVoiceWordsView.bindActivity(this);
        mSearchVoiceWordsView.setSearchVoiceListener(this);
    }

    @Override
    protected void initData() {
        // Starts both the hot-word and history loads; their results arrive later through the view
        // callbacks.
        if (mPresenter != null) {
            mPresenter.loadData(this);
        }

        String searchWord = "";
        if (getIntent() != null) {
            searchWord = getIntent().getStringExtra("searchWord");
            searchFrom = getIntent().getStringExtra("searchFrom");
        }

        if (StringUtils.isNotEmpty(searchWord)) {
            // From main the word is only a hint and becomes defaultWord, so the box stays empty;
            // from anywhere else it is typed into the box with the caret at the end, which also
            // triggers a suggestion request through the text watcher.
            if (StringUtils.isNotEmpty(searchFrom) && searchFrom.equals("main")) {
                mEtSearch.setHint(searchWord);
                defaultWord = searchWord;
            }else {
                mEtSearch.setText(searchWord);
                mEtSearch.setSelection(searchWord.length());
            }
        }
    }

    /**
     * bindView点击事件
     */
    @OnClick({R2.id.btn_search,R2.id.iv_photo})
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_search) {
            performSearch();
        }else if (viewId == R.id.iv_photo) {
            AnalyticsHelper.trackEventWithParam("click_scan_join", "page", "历史热门搜索页");
            // The toast does not return early, so the permission request below runs whether or not
            // the camera check passed.
            if (!CommonUtils2.isCameraAvailable()) {
                ToastUtils.show("请开启摄像头权限！");
            }
            PermissionUtils.requestCameraPermission(mContext, new PermissionUtils.DefaultPermissionCallback() {
                @Override
                public void onGranted() {
                    // The keyboard is hidden and the scanner page opened only after permission is
                    // granted.
                    hideSoftInputBoard();
                    startModuleActivity("/searchproducts/CaptureMainActivity", null);
                }
            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 执行普通搜索（非语音或图片搜索）
     */
    private void performSearch() {
        // Example: with defaultWord "vitamin" and a box holding "  ", editString is empty and
        // isInput is false, so "vitamin" is searched under the hot-search label; a box holding
        // "zinc" overrides the default and uses the direct-search label. If both are empty,
        // nothing happens and the box is left untouched.
        String searchWord = defaultWord;
        String editString = mEtSearch.getText().toString().trim();
        boolean isInput = StringUtils.isNotEmpty(editString);
        //输入空时使用默认设置搜索框搜索词，反之则直接搜索输入词
        if (isInput) {
            searchWord = editString;
        }
        if (StringUtils.isNotEmpty(searchWord)) {
            tipAdapter.setKeyword(searchWord);
            String searchType = isInput ? "直接搜索" : "首页热搜" ;
            onExcuteSearch(searchWord, searchType);
            // Runs only after the search has been started; it empties both the box and the
            // suggestion list.
            clearSearchTip(true);
        }
    }
    @Override
    public void onSuccess(Object object, int what) {
        // Flag 1 carries the same hot-word tags the presenter turned into the hot view; here they
        // are reused as the voice panel's suggested words.
        if (what == 1 && object != null) {
            List<Tag> voiceWords = (List<Tag>)object;
            if (voiceWords != null && voiceWords.size() > 0) {
                if (mSearchVoiceWordsView != null)
                    mSearchVoiceWordsView.setVoiceTagWords(voiceWords);
            }
        }
    }

    @Override
    public void onError(String msg, int what) {

    }

    @Override
    public void onFailure(String errMsg, int what) {

    }

    @Override
    public void noRecord(int what) {

    }

    @Override
    public void onUpdateUI(Object object, int what) {
        // Flag 5 carries the suggestion list. This is the only place the list view is shown, and
        // only clearSearchTip hides it again.
        if (what == 5 && object != null) {
            if (tipAdapter != null)
                tipAdapter.setData((List<TipKeyWord>) object);
            if (mLvSearchTip != null)
                mLvSearchTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUpdateSearchHot(SearchHotWordsView searchHotWordsView) {
        if (searchHotWordsView != null) {
            searchHotWordsView.setOnTagClickListener(this);
            // The presenter builds a fresh hot view on every load. Removing before adding keeps
            // the same view from being added twice, because adding a view that already has a
            // parent throws; removing a view that is not a child does nothing.
            mLySearchWords.removeView(searchHotWordsView);
            mLySearchWords.addView(searchHotWordsView);
        }
    }

    @Override
    public void onUpdateSearchHistory(SearchHistoryWordsView searchHistoryWordsView) {
        if (searchHistoryWordsView != null) {
            searchHistoryWordsView.setOnTagClickListener(this);
            mLySearchWords.removeView(searchHistoryWordsView);
            // Index 0 keeps history above the hot words. The presenter reuses one history view, so
            // it is removed and re-inserted on each reload.
            mLySearchWords.addView(searchHistoryWordsView,0);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the shared dialog helper before the base class teardown.
        DialogHelper.release();
        super.onDestroy();
    }

    /**
     * 跳转到搜索结果页
     * @param searchWord 搜索词
     * @param searchType 搜索分类（从哪个入口搜索）
     */
    public void onExcuteSearch(String searchWord, String searchType) {
        // Blank words are ignored entirely: no history is saved and no navigation happens.
        if (StringUtils.isNotEmpty(searchWord)) {
            if (mPresenter != null) {
                // Saving before reloading lets the reload list this word first, because history is
                // read newest first.
                mPresenter.saveHistory(searchWord);
                //存储搜索历史，刷新搜索历史记录显示
                mPresenter.loadHistory();
            }
            //到搜索结果页
            Bundle args = new Bundle();
            args.putString("searchWord",searchWord);
            args.putString("searchType", searchType);
            RouteNavigator.navigate("/searchproducts/SearchResultActivity", args);
            // After handing off to the result page, the title bar back action runs on this page.
            onClickTitlBarBack();
        }
    }

    /**
     * 删除某条历史搜索记录
     * @param searchWord 搜索词
     */
    public void onDelSearchHistory(final String searchWord) {
        hideSoftInputBoard();//关闭键盘
        // The delete request is sent from onNegativeClick using the word captured in this call;
        // onPositiveClick does nothing.
        DialogHelper.getInstance().showNormalDialog(this,
                "确认删除该条历史记录？",
                "取消",
                "确定", new DialogHelper.DialogActionCallback() {
                    @Override
                    public void onPositiveClick() {

                    }

                    @Override
                    public void onNegativeClick(String from) {
                        if (mPresenter != null) mPresenter.deleteHistory(searchWord);
                    }

                    @Override
                    public void onPaymentSelected(String type) {

                    }
                }).show();
    }

    /**
     *
     * 清空所有历史搜索记录
     */
    public void onDelAllSearchHistory() {
        hideSoftInputBoard();//关闭键盘
        // Same dialog pattern as a single delete: the presenter's clearHistory runs from
        // onNegativeClick, and history reloads through flag 2.
        DialogHelper.getInstance().showNormalDialog(this,
                "确认清空历史记录？",
                "取消",
                "确定",
                new DialogHelper.DialogActionCallback() {
                    @Override
                    public void onPositiveClick() {

                    }

                    @Override
                    public void onNegativeClick(String from) {
                        if (mPresenter != null) mPresenter.clearHistory();
                    }

                    @Override
                    public void onPaymentSelected(String type) {

                    }
                }).show();
    }

    @Override
    public void onTagClick(String value, String where) {
        // Clicks on tags in both the history and hot views search directly, with the clicked view
        // supplying its own label in where.
        onExcuteSearch(value, where);
    }

    @Override
    public void onDelAllHistoryClick() {
        onDelAllSearchHistory();
    }

    @Override
    public void onDelHistoryClick(String searchWord) {
        onDelSearchHistory(searchWord);
    }

    /**
     * Called with false from the text watcher, where the box is already blank, and with true after
     * a search or a suggestion click, to empty the box as well.
     */
    public void clearSearchTip(boolean clearText) {
        if (mLvSearchTip != null) mLvSearchTip.setVisibility(View.GONE);
        if (tipAdapter != null) tipAdapter.clearData();
        if (mEtSearch != null && clearText) {
            mEtSearch.setText("");
        }
    }

    @Override
    public void onSearchVoiceResult(String text) {
        // Empty recognition results are dropped.
        if (StringUtils.isNotEmpty(text))
            onExcuteSearch(text, "语音搜索");
    }
}
