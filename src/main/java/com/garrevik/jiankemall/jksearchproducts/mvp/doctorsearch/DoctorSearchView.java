package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean.DoctorSearchHistoryInfo;

import java.util.List;

/**
 * @desc: 医生搜索主页面View
 */
public interface DoctorSearchView extends BaseView{

    /**
     * 获得搜索历史
     */
    void getSearchHistory(List<DoctorSearchHistoryInfo> list);

    /**
     * 某条历史搜索词被点击
     */
    void clickHistory(String keyword);

    /**
     * 删除某条历史记录
     */
    void deleteHistory(String keyword);

    /**
     * 清空全部历史记录
     */
    void deleteAllHistory();
}
