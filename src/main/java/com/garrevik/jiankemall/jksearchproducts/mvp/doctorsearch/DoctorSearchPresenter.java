/*
 * Relays history actions from the search view to DoctorSearchModel, registering itself as the
 * model's listener. It turns the model's type codes into view updates: 3 shows the loaded list, 2
 * shows a cleared list, and 1 reloads the history from the database. Every call first checks that
 * the model or view is present.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean.DoctorSearchHistoryInfo;

import java.util.List;

/**
 * @desc: 医生搜索主页面Presenter
 */
public class DoctorSearchPresenter extends BasePresenter2<DoctorSearchView, DoctorSearchModel> {

    @Override
    public void onLoadNoRecord(int loadType) {

    }

    @Override
    public void onLoadSuccess(Object object, int loadType) {
        // The view can be detached by the time the model reports back; callbacks are then dropped.
        if (mView == null) {
            return;
        }
        switch (loadType) {
            case 3:
                //搜索历史加载完成
                mView.getSearchHistory((List<DoctorSearchHistoryInfo>) object);
                break;
            case 2:
                //全部清除
                mView.getSearchHistory(null);
                break;
            case 1:
                //移除某条历史记录成功，刷新历史记录列表
                loadHistory();
                break;
        }
    }

    /**
     * 加载搜索历史记录
     */
    public void loadHistory() {
        if (mModel != null) {
            mModel.loadHistory(this);
        }
    }

    /**
     * 保存历史记录
     */
    public void saveHistory(String keyword) {
        if (mModel != null) {
            // Gives the model no listener, so saving does not refresh the shown history.
            mModel.saveHistory(keyword);
        }
    }

    /**
     * 清空全部历史记录
     */
    public void clearHistory() {
        if (mModel != null) {
            mModel.clearHistory(this);
        }
    }

    /**
     * 移除某条历史记录
     */
    public void removeHistory(String keyword) {
        if (mModel != null) {
            mModel.removeHistory(keyword, this);
        }
    }
}
