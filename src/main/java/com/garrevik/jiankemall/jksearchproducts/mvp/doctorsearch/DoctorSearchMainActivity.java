/*
 * Doctor search entry screen. It focuses the keyword box and opens the keyboard, and it can
 * prefill the box from a "searchWord" extra. On load it asks the presenter for the saved search
 * history. A search starts from the keyboard's search action or from a history click. Either way
 * doSearch saves the word, opens the doctor list route with the word, then hides the keyboard and
 * finishes this screen. Deleting one history entry or clearing all of it first asks the user to
 * confirm in a two-button dialog, then goes through the presenter. The presenter answers through
 * getSearchHistory.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.page.BaseMVPActivity;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.statusbar.StatusBarUtils;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.R2;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean.DoctorSearchHistoryInfo;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view.DoctorSearchHistoryView;

import java.util.List;

/**
 * @desc: 医生搜索主页面
 */
public class DoctorSearchMainActivity extends BaseMVPActivity<DoctorSearchPresenter> implements DoctorSearchView {

    /**
     * Bound by the generated ViewBinding class; it calls back into clickHistory, deleteHistory and
     * deleteAllHistory through setMvpView.
     */
    @BindView(R2.id.view_history)
    DoctorSearchHistoryView mHistoryView;//搜索历史记录view
    @BindView(R2.id.et_search_word)
    EditText mKeywordEt;//搜索关键字输入框
    //=========================本地变量=======================
    private String lastSearchWord = "";//上一次搜索的词

    @Override
    public int getContentViewId() {
        return R.layout.jksearch_activity_doctor_search_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtils.setStatusBarMode(this, true);
    }

    @Override
    protected void initView() {
        super.initView();
        mHistoryView.setMvpView(this);
        //焦点控制
        mKeywordEt.setFocusable(true);
        mKeywordEt.setFocusableInTouchMode(true);
        mKeywordEt.requestFocus();
        // The keyboard is requested 300 ms later on the view's queue, after requestFocus above,
        // rather than at once.
        mKeywordEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInputFromWindow(mKeywordEt);
            }
        }, 300);
        //==========搜索词输入框=========
        mKeywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a search; other editor actions are ignored here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索
                    String keyWord = mKeywordEt.getText().toString().trim();
                    if (StringUtils.isEmpty(keyWord)) {
                        // An empty or blank box falls back to lastSearchWord. If that is empty
                        // too, doSearch skips saving and sends no searchWord.
                        keyWord = lastSearchWord;//取出上次搜索的词
                    }
                    AnalyticsHelper.trackEventWithParam("submit_doctorsearch_search", "searchword", keyWord);
                    doSearch(keyWord);
                }
                // Returning false leaves every action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        //============================
        String defaultWord = "";
        // When there are no extras, or no "searchWord" entry, defaultWord stays "" and the box is
        // not prefilled.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            defaultWord = bundle.getString("searchWord", "");
        }
        //预置搜索内容
        if (StringUtils.isNotEmpty(defaultWord)) {
            mKeywordEt.setText(defaultWord);
            // Puts the caret after the prefilled text so typing continues the word.
            mKeywordEt.setSelection(defaultWord.length());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        //加载搜索历史
        if (mPresenter != null) {
            mPresenter.loadHistory();
        }
    }

    @OnClick(R2.id.tv_cancel)
    public void onViewClick(View view) {
        // The click handler is wired only to tv_cancel by the binding, so this check always passes
        // there.
        if (view.getId() == R.id.tv_cancel) {
            //取消
            AnalyticsHelper.trackEventAll("click_doctorsearch_cancel", null);
            closeSearch();
        }
    }

    //================================数据回调=====================================

    @Override
    public void getSearchHistory(List<DoctorSearchHistoryInfo> list) {
        // The list may be null when the presenter reports a full clear.
        if (mHistoryView != null) {
            mHistoryView.showHistory(list);
        }
    }

    //=====================================================================

    /**
     * 执行搜索操作
     */
    private void doSearch(String word) {
        if (mPresenter != null) {
            //================保存搜索记录========================
            if (StringUtils.isNotEmpty(word) && !word.equals(lastSearchWord)) {
                mPresenter.saveHistory(word);
            }
        }
        //=================填充搜索结果页==========================
        Bundle bundle = new Bundle();
        // With an empty word the bundle carries no searchWord, and the list page opens without a
        // keyword.
        if (StringUtils.isNotEmpty(word)) {
            bundle.putString("searchWord", word);
        }
        startModuleActivity("/medicalinterrogationshell/DoctorList", bundle);
        // Finishing here means going back from the result list skips this screen.
        closeSearch();
    }

//===================================================调用方法=========================================

    /**
     * 搜索历史列表进行搜索
     */
    @Override
    public void clickHistory(String keyword) {
        AnalyticsHelper.trackEventAll("click_doctorsearch_historysearch", null);
        doSearch(keyword);
    }

    /**
     * 删除某条历史记录
     */
    @Override
    public void deleteHistory(final String keyword) {
        DialogHelper2 dialogHelper2 = new DialogHelper2(mContext);
        // The dialog is shown before its listener is set. Only the right ("确定") button removes the
        // entry; cancel does nothing.
        dialogHelper2.showTwoButtonSimple("确认删除该条历史记录？", "取消", "确定").show();
        dialogHelper2.setRightListener(new DialogHelper2.RightButtonListener() {
            @Override
            public void onClick() {
                if (mPresenter != null) {
                    mPresenter.removeHistory(keyword);
                }
            }
        });
    }

    /**
     * 清空搜索历史
     */
    @Override
    public void deleteAllHistory() {
        DialogHelper2 dialogHelper2 = new DialogHelper2(mContext);
        // Same confirm flow as deleteHistory, except the confirm button clears every entry.
        dialogHelper2.showTwoButtonSimple("确认清空历史记录？", "取消", "确定").show();
        dialogHelper2.setRightListener(new DialogHelper2.RightButtonListener() {
            @Override
            public void onClick() {
                if (mPresenter != null) {
                    mPresenter.clearHistory();
                }
            }
        });
    }

    /**
     * 搜索结束
     */
    private void closeSearch() {
        // Hides the keyboard before finish so it does not stay open over the next screen.
        hideSoftInputBoard();
        finish();
    }

    //*******************************************************************************************
    @Override
    public void onSuccess(Object object, int type) {

    }

    @Override
    public void onFailure(String content, int type) {

    }

    @Override
    public void onUpdateUI(Object object, int type) {

    }

    @Override
    public void onError(String msg, int type) {

    }

    @Override
    public void noRecord(int type) {

    }
}
