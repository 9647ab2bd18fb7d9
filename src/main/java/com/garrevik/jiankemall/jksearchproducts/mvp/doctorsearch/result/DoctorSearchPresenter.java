/*
 * Connects the doctor search result screen to DoctorSearchModel: it starts searches and department
 * loads and, as the model's listener, turns the coded callbacks into view calls. Code 1 carries a
 * DoctorSearchResultBean for the result list. Code 2 carries a department list, which
 * buildDepartments reshapes into a two-level DiseaseCategoryInfo tree with "all" entries. Every
 * callback checks mView first, so responses that arrive once no view is set are dropped.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.result;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.jksearchproducts.mvp.disease.bean.DiseaseCategoryInfo;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean.DoctorSearchDepartment;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean.DoctorSearchRequestBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean.DoctorSearchResultBean;

import java.util.ArrayList;
import java.util.List;

public class DoctorSearchPresenter extends BasePresenter2<DoctorSearchResultView, DoctorSearchModel> {

    @Override
    public void onLoadNoRecord(int type) {
        if (mView == null) {
            return;
        }
        // Only code 1 (doctor search) has a no-record state; a no-record report with any other
        // code is ignored.
        switch (type) {
            case 1:
                mView.noRecord(type);
                break;
        }
    }


    @Override
    public void onLoadSuccess(Object t, int type) {
        if (mView == null) {
            return;
        }
        switch (type) {
            case 2:
                buildDepartments(t);
                break;
            case 1:
                DoctorSearchResultBean resultBean = (DoctorSearchResultBean) t;
                // The list is checked again here, so an empty result that reaches onLoadSuccess
                // still shows the no-record state rather than an empty list.
                if (CollectionUtils.isListEmpty(resultBean.list)) {
                    mView.noRecord(type);
                } else {
                    mView.onSuccess(resultBean.list, type);
                }
                break;
        }
    }


    /**
     * 请求数据
     *
     * @param requestBean
     */
    public void search(DoctorSearchRequestBean requestBean) {
        if (mModel == null || requestBean == null) {
            return;
        }
        mModel.searchDoctors(mActivity, requestBean, this);
    }

    /**
     * 加载科室分组
     */
    public void loadDepartments() {
        if (mModel != null) {
            // The cached list is reported first, during this call, so the view can show
            // departments at once. The network load reports again when its response arrives, so
            // onGetDepartments may be called twice.
            mModel.loadCachedDepartments(mActivity, this);
            mModel.loadDepartments(mActivity, this);
        }
    }


    private void buildDepartments(Object t) {
        // A null payload leaves the view's departments as they were.
        if (t == null) {
            return;
        }
        List<DoctorSearchDepartment> departmentList = (List<DoctorSearchDepartment>) t;
        List<DiseaseCategoryInfo> categoryList = new ArrayList<>();
        // The first entry is always a selected all-departments item, so even an empty department
        // list gives the view one entry.
        categoryList.add(new DiseaseCategoryInfo("全部科室", true));
        if (CollectionUtils.isListEmpty(departmentList)) {
            if (mView != null) {
                mView.onGetDepartments(categoryList);
            }
            return;
        }

        for (DoctorSearchDepartment departmentInfo : departmentList) {
            // Each department becomes a category whose first child is a selected "all" item
            // carrying the department id. Each sub-department child holds the parent id in id and
            // its own id in subId. For example, department 5 with sub-department 7 gives the
            // children {id 5, "all"} and {id 5, subId 7}.
            DiseaseCategoryInfo categoryInfo = new DiseaseCategoryInfo();
            categoryInfo.id = departmentInfo.departmentId;
            categoryInfo.name = departmentInfo.departmentName;

            List<DiseaseCategoryInfo> diseaseList = new ArrayList<>();
            DiseaseCategoryInfo diseaseCategoryInfo = new DiseaseCategoryInfo("全部", true);
            diseaseCategoryInfo.id = departmentInfo.departmentId;
            diseaseList.add(diseaseCategoryInfo);
            if (CollectionUtils.isListNotEmpty(departmentInfo.subDepartment)) {
                for (DoctorSearchDepartment child : departmentInfo.subDepartment) {
                    DiseaseCategoryInfo subCategoryInfo = new DiseaseCategoryInfo();
                    subCategoryInfo.id = departmentInfo.departmentId;
                    subCategoryInfo.subId = child.departmentId;
                    subCategoryInfo.name = child.departmentName;
                    diseaseList.add(subCategoryInfo);
                }
            }
            categoryInfo.diseases = diseaseList;
            categoryList.add(categoryInfo);
        }
        if (mView != null) {
            mView.onGetDepartments(categoryList);
        }
    }
}
