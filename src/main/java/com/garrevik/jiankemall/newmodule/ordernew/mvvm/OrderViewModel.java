/*
 * Passes the order page's actions from the view to an OrderModel and sends the model's results
 * back to a CommonViewInterface. Each action method hands the model `this` as its callback, so the
 * model reports through the CommonViewModelCallBack overrides below. Each override forwards to the
 * view only while the view reference is non-null. The tab key fixed at construction goes with
 * every list load. clearRefer drops both references, so the action methods, which use mOrderModel
 * without a check, must only be called before it.
 */
package com.garrevik.jiankemall.newmodule.ordernew.mvvm;

import androidx.fragment.app.FragmentActivity;

import com.garrevik.jiankemall.httprequest.httpresponse.OrderResponse;
import com.garrevik.jiankemall.newmodule.ordernew.CommonViewInterface;
import com.garrevik.jiankemall.newmodule.ordernew.CommonViewModelCallBack;
import com.garrevik.jiankemall.newmodule.ordernew.bean.LatestLogistics;

import java.util.HashMap;

import org.json.JSONObject;

public class OrderViewModel implements CommonViewModelCallBack {

    private OrderModel mOrderModel;
    private CommonViewInterface mCommonViewInterface;

    /**
     * Set once in the constructor and sent with every loadOrderData call, so one instance serves a
     * single tab.
     */
    private int key_tab_title;

    public OrderViewModel(FragmentActivity activity, CommonViewInterface commonViewInterface, int key_tab_title) {
        this.mCommonViewInterface = commonViewInterface;
        this.key_tab_title = key_tab_title;
        initOrderModel(activity);
    }

    private void initOrderModel(FragmentActivity activity) {
        this.mOrderModel = new OrderModel(activity);
    }

    /**
     * Requests one page for this tab; the model reports the outcome through the callback overrides
     * below, since this object is passed as the callback.
     */
    public void initData(int pageIndex, int pageSize) {
        mOrderModel.loadOrderData(key_tab_title, this, pageIndex, pageSize);
    }

    public void getLotteriesCount() {
        mOrderModel.getLotteriesCount(this);
    }

    public void onCancleOrder(String orderCode) {
        mOrderModel.cancleOrder(orderCode, this);
    }

    public void onRemind2send(String orderCode) {
        mOrderModel.remind2send(orderCode, this);
    }

    public void onEnsureReceived(String orderCode) {
        mOrderModel.ensureReceived(orderCode, this);
    }

    public void onDeleteOrder(String orderCode) {
        mOrderModel.deleteOrder(orderCode, this);
    }

    public void onBuyAgain(String orderCode) {
        mOrderModel.buyAgain(orderCode, this);
    }

    /**
     * The null check in this and every other override lets a result that arrives after clearRefer
     * be dropped instead of reaching a released view.
     */
    @Override
    public void onLoadNoRecord() {
        if (mCommonViewInterface != null) {
            mCommonViewInterface.noRecord();
        }
    }

    @Override
    public void onLoadFailure() {
        if (mCommonViewInterface != null) {
            mCommonViewInterface.onFailure();
        }
    }

    @Override
    public void onLoadError(String message) {
        if (mCommonViewInterface != null) {
            mCommonViewInterface.onError(message);
        }
    }

    @Override
    public void onLoadSuccess(OrderResponse response) {
        if (mCommonViewInterface != null) {
            mCommonViewInterface.onSuccess(response);
        }
    }

    @Override
    public void onHandlingOrderSuccess(JSONObject jsonObject) {
        if (mCommonViewInterface != null) {
            mCommonViewInterface.onHandlingSuccess(jsonObject);
        }
    }

    @Override
    public void onHandlingOrderFail(JSONObject jsonObject) {
        if (mCommonViewInterface != null) {
            mCommonViewInterface.onHandlingFail(jsonObject);
        }
    }

    @Override
    public void onGetLotteriesCountSuccess(Object obj) {
        if (mCommonViewInterface != null) {
            mCommonViewInterface.onGetLotteriesCountSuccess(obj);
        }
    }

    @Override
    public void onGetLatestLogistics(HashMap<String, LatestLogistics> hashMap) {
        if (mCommonViewInterface != null) {
            mCommonViewInterface.onGetLatestLogistics(hashMap);
        }
    }

    /**
     * Guarded on mOrderModel, so a second call does nothing. The model is told to drop its own
     * references first, and only then are both fields cleared.
     */
    public void clearRefer() {
        if (mOrderModel != null) {
            mOrderModel.clearRefer();
            mCommonViewInterface = null;
            mOrderModel = null;
        }
    }
}
