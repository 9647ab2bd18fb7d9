/*
 * Bridges the pay-confirm view and PayConfirmModel: each public request method forwards its
 * arguments to the model method of the same name, with this presenter as the callback. The four
 * callback methods relay results to the view unchanged, keeping the request code so the view can
 * tell order (1), Alipay (2) and WeChat (3) results apart.
 */
package com.garrevik.jiankemall.newmodule.payconfirm;

import android.content.Context;

import com.garrevik.jiankemall.newmodule.loginRegister.mvp.CommonPresenterCallBack;
import com.garrevik.jiankemall.newmodule.loginRegister.mvp.CommonViewCallBack;
import com.garrevik.jiankemall.newmodule.pay.PayPartType;

import org.json.JSONArray;

public class PayConfirmPresenter implements CommonPresenterCallBack {

    private PayConfirmModel mModel;
    private CommonViewCallBack mCommonViewCallBack;

    public PayConfirmPresenter(Context context, CommonViewCallBack commonViewCallBack) {
        mCommonViewCallBack = commonViewCallBack;
        // The model gets the same Context, which it casts to Activity on every request.
        initModel(context);
    }

    private void initModel(Context context) {
        mModel = new PayConfirmModel(context);
    }

    public void getPayOrderInfo(String requestParams) {
        mModel.getPayOrderInfo(requestParams, this);
    }

    public void aliPay(String requestParams) {
        mModel.aliPay(requestParams, this);
    }

    public void aliPayNew(JSONArray requestParams, PayPartType mPartType) {
        mModel.aliPayNew(requestParams, mPartType,this);
    }

    public void wxPay(String requestParams) {
        mModel.wxPay(requestParams, this);
    }

    public void wxPayNew(JSONArray requestParams, PayPartType mPartType) {
        mModel.wxPayNew(requestParams, mPartType,this);
    }

    @Override
    public void onLoadNoRecord(int requestCode) {
        // PayConfirmModel calls only the success, error and failure callbacks, so this relay is
        // not reached from it.
        mCommonViewCallBack.noRecord(requestCode);
    }

    @Override
    public void onLoadFailure(String message, int requestCode) {
        mCommonViewCallBack.onFailure(message, requestCode);
    }

    @Override
    public void onLoadError(String errorMsg, int requestCode) {
        mCommonViewCallBack.onError(errorMsg, requestCode);
    }

    @Override
    public void onLoadSuccess(Object response, int requestCode) {
        mCommonViewCallBack.onSuccess(response, requestCode);
    }
}
