/*
 * Relays view requests to MedicineUserModel and passes model results back to MedicineUserView,
 * acting as the LoadListener for every model call. Listing, setting the default and deleting first
 * send TYPE_LOADING to the view so it can show progress, while add and edit do not. Every request
 * is skipped when the model is absent.
 */
package com.garrevik.jiankemall.newmodule.medicineuser.mvp.presenter;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.newmodule.medicineuser.bean.MedicineUser;
import com.garrevik.jiankemall.newmodule.medicineuser.mvp.model.MedicineUserModel;
import com.garrevik.jiankemall.newmodule.medicineuser.mvp.view.MedicineUserView;

/**
 * 就诊人Presenter层
 * <dl>
 * <dt>MedicineUserPresenter</dt>
 * </dl>
 */

public class MedicineUserPresenter extends BasePresenter2<MedicineUserView, MedicineUserModel> {
    /**
     * These codes match the type values the model reports back; 0 is used only for the loading
     * signal sent to the view.
     */
    public static final int TYPE_LOADING = 0;
    public static final int TYPE_GET_USER = 1;
    public static final int TYPE_ADD_USER = 2;
    public static final int TYPE_EDIT_USER = 3;
    public static final int TYPE_DEFAULT_USER = 4;
    public static final int TYPE_DELETE_USER = 5;

    public void getMedicineUsers(Context context) {
        if (mModel != null) {
            // Assumes a view is attached, since mView is not checked here before it is used.
            mView.onUpdateUI(null, TYPE_LOADING);
            mModel.getMedicineUsers(context, this);
        }
    }

    public void addMedicineUser(Context context, MedicineUser user) {
        if (mModel != null) {
            mModel.addMedicineUser(context, user, this);
        }
    }

    public void editMedicineUser(Context context, MedicineUser user) {
        if (mModel != null) {
            mModel.editMedicineUser(context, user, this);
        }
    }

    public void defaultMedicineUser(Context context, MedicineUser user) {
        if (mModel != null) {
            mView.onUpdateUI(null, TYPE_LOADING);
            mModel.defaultMedicineUser(context, user, this);
        }
    }

    public void deleteMedicineUser(Context context, MedicineUser user) {
        if (mModel != null) {
            mView.onUpdateUI(null, TYPE_LOADING);
            mModel.deleteMedicineUser(context, user, this);
        }
    }

    @Override
    public void onLoadSuccess(Object data, int type) {
        if (mView != null) {
            mView.onSuccess(data, type);
        }
    }

    /**
     * No-record results are dropped, so an empty list leads to no view callback for type 1.
     */
    @Override
    public void onLoadNoRecord(int type) {
    }

    @Override
    public void onLoadError(String error, int type) {
        // Errors from every call except delete go to the base class handling.
        if (type != TYPE_DELETE_USER) {
            super.onLoadError(error, type);
        } else {
            // 删除时返回“无数据”视为删除成功
            if (error.equalsIgnoreCase("无数据")) {
                // Success for a delete is reported with null data and type 5, so the view must not
                // read data for this type.
                mView.onSuccess(null, type);
            } else {
                super.onLoadError(error, type);
            }
        }
    }
}
