/*
 * Declares what the doctor search result screen must handle beyond BaseView: starting a search by
 * keyword, receiving the department tree built by the presenter, and going back.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.result;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.jksearchproducts.mvp.disease.bean.DiseaseCategoryInfo;

import java.util.List;

public interface DoctorSearchResultView extends BaseView {
    /**
     * 搜索
     */
    void goSearch(String keyword);
    /**
     * 获取科室信息
     * @param categories
     */
    void onGetDepartments(List<DiseaseCategoryInfo> categories);

    /**
     * 返回
     */
    void clickBack();
}
