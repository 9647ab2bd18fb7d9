/*
 * Relays a disease-detail request from the view to the model and routes the model's callbacks back
 * to the view. loadDiseaseDetail passes this presenter to mModel.loadDetail as the callback, and
 * onLoadNoRecord and onLoadSuccess forward the flag and result to mView.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.diseasedetail;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;

/**
 * 疾病详情 Presenter 层
 *
 */

public class DiseaseDetailPresenter extends BasePresenter2<DiseaseDetailView, DiseaseDetailModel> {

    public void loadDiseaseDetail(Context context, String id) {
        // Both model and view are null-checked, so calls made while either is null are dropped
        // without error.
        if (mModel != null) {
            mModel.loadDetail(context, id, this);
        }
    }

    @Override
    public void onLoadNoRecord(int flag) {
        if (mView != null) {
            mView.noRecord(flag);
        }
    }

    @Override
    public void onLoadSuccess(Object obj, int flag) {
        if (mView != null) {
            mView.onSuccess(obj, flag);
        }
    }

}
