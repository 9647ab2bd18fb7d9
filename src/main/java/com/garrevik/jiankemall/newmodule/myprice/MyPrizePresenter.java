/*
 * Connects MyPrizeModel to a view through the shared callback interfaces. Requests go to the model
 * with this presenter as the callback, and each result is forwarded to the view with its load
 * type.
 */
package com.garrevik.jiankemall.newmodule.myprice;

import android.content.Context;

import com.garrevik.jiankemall.newmodule.loginRegister.mvp.CommonPresenterCallBack;
import com.garrevik.jiankemall.newmodule.loginRegister.mvp.CommonViewCallBack;

public class MyPrizePresenter implements CommonPresenterCallBack {

    private CommonViewCallBack mCommonViewCallBack;
    private MyPrizeModel mMyPrizeModel;

    public MyPrizePresenter(Context context, CommonViewCallBack callBack) {
        this.mCommonViewCallBack = callBack;
        initModel(context);
    }

    private void initModel(Context context) {
        mMyPrizeModel = new MyPrizeModel(context);
    }

    /**
     * Page and size are passed as text and sent as query parameters.
     */
    public void getPrizeData(String page, String size) {
        mMyPrizeModel.getPrizeData(page, size, this);
    }


    @Override
    public void onLoadNoRecord(int loadType) {
        mCommonViewCallBack.noRecord(loadType);
    }

    @Override
    public void onLoadFailure(String errorMessage, int loadType) {
        mCommonViewCallBack.onFailure(errorMessage, loadType);
    }

    @Override
    public void onLoadError(String msg, int loadType) {
        // An error whose message equals this fixed no-data text is shown as an empty list rather
        // than as an error. Any other message, including null, reaches onError.
        if ("无数据".equalsIgnoreCase(msg)) {
            mCommonViewCallBack.noRecord(loadType);
        } else {
            mCommonViewCallBack.onError(msg, loadType);
        }
    }

    @Override
    public void onLoadSuccess(Object object, int loadType) {
        mCommonViewCallBack.onSuccess(object, loadType);
    }
}
