/*
 * Relays the activity's two requests to the model, passing itself as the LoadListener. Success and
 * no-record results go back to the view with the same type tag. Requests are dropped when mModel
 * is null, and results are dropped when mView is null.
 */
package com.garrevik.jiankemall.newmodule.hospital;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;

public class JKHospitalDetailPresenter extends BasePresenter2<JKHospitalDetailView, JKHospitalDetailModel> {

    public void getMainData(Context context, String hospitalId, String positionCode) {
        if (mModel != null) {
            mModel.getMainData(context, hospitalId, positionCode, JKHospitalDetailPresenter.this);
        }
    }

    public void getDoctorListData(Context context, String hospitalId, long departmentId, int type) {
        if (mModel != null) {
            mModel.getDoctorListData(context, hospitalId, departmentId, type,  JKHospitalDetailPresenter.this);
        }
    }

    @Override
    public void onLoadSuccess(Object data, int type) {
        // Both known tags are forwarded unchanged to onSuccess; any other type is ignored.
        switch (type) {
        case JKHospitalDetailModel.TYPE_GET_HOSPITALDETAIL_MAIN_DATA:
            if (mView != null) {
                mView.onSuccess(data, type);
            }
            break;
        case JKHospitalDetailModel.TYPE_GET_HOSPITALDETAIL_DOCTOR_DATA:
            if (mView != null) {
                mView.onSuccess(data, type);
            }
            break;
        }
    }

    @Override
    public void onLoadNoRecord(int type) {
        // Forwarded for every type; the activity acts only on the doctor-list tag.
        if (mView != null) {
            mView.noRecord(type);
        }
    }
}
