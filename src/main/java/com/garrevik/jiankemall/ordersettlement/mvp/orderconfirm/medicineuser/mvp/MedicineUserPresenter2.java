/*
 * Presenter for the patient screen: it forwards each user action to MedicineUserModel2 and passes
 * itself as the LoadListener. Results therefore come back through onLoadSuccess, onLoadNoRecord
 * and onLoadError, carrying the model's type codes. The load, set-default, delete and prescription
 * actions first send onUpdateUI(null, 0) to the view. Every action does nothing when no model is
 * attached.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.mvp;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKMedicineUser;

public class MedicineUserPresenter2 extends BasePresenter2<MedicineUserView2, MedicineUserModel2> {

    /**
     * 获取就诊人信息
     *
     * @param context Context
     */
    public void loadPatients(Context context) {
        if (mModel != null) {
            mView.onUpdateUI(null, 0);
            mModel.loadPatients(context, this);
        }
    }

    /**
     * 新增就诊人
     *
     * @param context Context
     * @param patient JKMedicineUser
     */
    public void addPatient(Context context, JKMedicineUser patient) {
        if (mModel != null) {
            mModel.addPatient(context, patient, this);
        }
    }

    /**
     * 更新就诊人
     *
     * @param context Context
     * @param patient JKMedicineUser
     */
    public void updatePatient(Context context, JKMedicineUser patient) {
        if (mModel != null) {
            mModel.updatePatient(context, patient, this);
        }
    }

    /**
     * 设置默认就诊人
     *
     * @param context Context
     * @param patient JKMedicineUser
     */
    public void setDefaultPatient(Context context, JKMedicineUser patient) {
        if (mModel != null) {
            mView.onUpdateUI(null, 0);
            mModel.setDefaultPatient(context, patient, this);
        }
    }

    /**
     * 删除就诊人
     *
     * @param context Context
     * @param patient JKMedicineUser
     */
    public void deletePatient(Context context, JKMedicineUser patient) {
        if (mModel != null) {
            mView.onUpdateUI(null, 0);
            mModel.deletePatient(context, patient, this);
        }
    }

    /**
     * 处方信息提交
     *
     * @param context Context
     * @param params  String
     * @param type    int
     */
    public void submitPrescription(Context context, String params, int type) {
        if (mModel != null) {
            mView.onUpdateUI(null, 0);
            // The params argument is sent as the model's url form field.
            mModel.submitPrescription(context, params, type, this);
        }
    }

    @Override
    public void onLoadNoRecord(int type) {
        if (mView != null) {
            mView.noRecord(type);
        }
    }

    /**
     * Passes the model's payload through unchanged: a patient list for code 1, a single patient
     * for add, update or set-default, and a string map for code 6.
     */
    @Override
    public void onLoadSuccess(Object success, int type) {
        if (mView != null) {
            mView.onSuccess(success, type);
        }
    }

    @Override
    public void onLoadError(String error, int type) {
        // Routes errors by the model's type code. For delete (5), the text 无数据, compared ignoring
        // case, counts as success with null data. For prescription (6), the error becomes
        // view.onFailure with a null message. Other codes use the base presenter's handling.
        switch (type) {
            case 5:
                if (error.equalsIgnoreCase("无数据")) {
                    mView.onSuccess(null, type);
                } else {
                    super.onLoadError(error, type);
                }
                break;
            case 6:
                mView.onFailure(null, type);
                break;
            default:
                super.onLoadError(error, type);
                break;
        }
    }

}
