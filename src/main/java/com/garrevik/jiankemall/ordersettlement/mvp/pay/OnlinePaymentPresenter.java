/*
 * Passes payment actions from the view to OnlinePaymentModel and sends the results back. Each pay
 * method first calls onUpdateUI(null, 0) on the view, then starts the model request with this
 * presenter as its LoadListener. onLoadSuccess then forwards the response and its type 2 or 3 to
 * the view.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.pay;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;

import org.json.JSONArray;

public class OnlinePaymentPresenter extends BasePresenter2<OnlinePaymentView, OnlinePaymentModel> {

    private JSONArray orderArray = new JSONArray();

    /**
     * 团单待支付
     */
    public void payGroupBuying(String orderNo, String mode) {
        if (mView != null) {
            mView.onUpdateUI(null, 0);
        }
        if (mModel != null) {
            mModel.payGroupBuying(mActivity, orderNo, mode, this);
        }
    }

    /**
     * 全网待支付
     */
    public void payMall(String orderNo, String mode) {
        if (mView != null) {
            mView.onUpdateUI(null, 0);
        }
        if (mModel != null) {
            mModel.payMall(mActivity, orderNo, mode, this);
        }
    }


    @Override
    public void onLoadSuccess(Object result, int type) {
        if (mView != null) {
            mView.onSuccess(result, type);
        }
    }

    @Override
    public void onLoadNoRecord(int type) {

    }


}
