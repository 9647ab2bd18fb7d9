/*
 * Sits between DoctorsAdviceActivity and DoctorsAdviceModel: it passes page requests to the model
 * with itself as the load listener, then forwards each load callback to the view's ResultListener
 * with the request code unchanged. The one translation is in onLoadError, where the exact message
 * "无数据" becomes a noRecord call.
 */
package com.garrevik.jiankemall.newmodule.doctorsadvice;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.share.ResultListener;

public class DoctorsAdvicePresenter extends BasePresenter2 {

    private DoctorsAdviceModel mDoctorAdviceModel;

    private ResultListener mCommonViewCallBack;

    /**
     * The model is built with this context, so the context must be an Activity for requests to
     * work.
     */
    public DoctorsAdvicePresenter(Context context, ResultListener listener) {
        this.mCommonViewCallBack = listener;
        initModel(context);
    }

    private void initModel(Context context) {
        if (mDoctorAdviceModel == null) {
            mDoctorAdviceModel = new DoctorsAdviceModel(context);
        }
    }


    public void getAdviceData(String id, String pn, String ps) {
        mDoctorAdviceModel.getAdviceData(id, pn, ps, this);
    }


    @Override
    public void onLoadNoRecord(int requestCode) {
        mCommonViewCallBack.noRecord(requestCode);
    }

    @Override
    public void onLoadFailure(String msg, int requestCode) {
        mCommonViewCallBack.onFailure(msg, requestCode);
    }

    /**
     * An error whose message equals "无数据" is handled like an empty result, so the view shows its
     * empty state rather than a toast.
     */
    @Override
    public void onLoadError(String msg, int requestCode) {
        if ("无数据".equalsIgnoreCase(msg)) {
            mCommonViewCallBack.noRecord(requestCode);
        } else {
            mCommonViewCallBack.onError(msg, requestCode);
        }
    }

    @Override
    public void onLoadSuccess(Object result, int requestCode) {
        mCommonViewCallBack.onSuccess(result, requestCode);
    }
}
