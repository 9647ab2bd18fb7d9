/*
 * Presenter for the collocation list screen that passes requests to CollocationListModel and
 * relays the model's results to a ResultListener. The constructor creates the model with this
 * presenter as its LoadListener, so each result the model reports comes back through one of the
 * four onLoad methods and is forwarded to the view with its taskId unchanged. Every call checks
 * for a null model or listener first, so with either one missing a call does nothing, and
 * getShoppingCarCount returns 0.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.collocation;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.share.ResultListener;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.TeamProductData;

public class CollocationListPresenter implements LoadListener {

    private ResultListener mCommonViewCallBack;
    private CollocationListModel mModel;

    /**
     * The view callback is stored before the model is built, so it is already set if the model
     * reports a result during construction.
     */
    public CollocationListPresenter(Context context, ResultListener iCommonViewCallBack) {
        this.mCommonViewCallBack = iCommonViewCallBack;
        mModel = new CollocationListModel(context, this);
    }

    public void getCollocationListData(String code) {
        if (mModel != null) {
            mModel.getCollocationListData(code);
        }
    }


    public void addShoppingCart(TeamProductData.PromoCombinationRelationsBean relationsBean) {
        if (mModel != null) {
            mModel.addShoppingCart(relationsBean);
        }
    }

    /**
     * The count is read straight from the model, with 0 returned when there is no model.
     */
    public int getShoppingCarCount() {
        if(mModel != null){
          return  mModel.getShoppingCarCount();
        }
        return 0;
    }

    /**
     * Each of the four callbacks forwards the model's taskId as it is, so one listener can tell
     * apart results from several requests.
     */
    @Override
    public void onLoadNoRecord(int taskId) {
        if (mCommonViewCallBack != null) {
            mCommonViewCallBack.noRecord(taskId);
        }
    }


    @Override
    public void onLoadFailure(String Msg, int taskId) {
        if (mCommonViewCallBack != null) {
            mCommonViewCallBack.onFailure(Msg, taskId);
        }
    }

    @Override
    public void onLoadError(String errorMsg, int taskId) {
        if (mCommonViewCallBack != null) {
            mCommonViewCallBack.onError(errorMsg, taskId);
        }
    }


    @Override
    public void onLoadSuccess(Object data, int taskId) {
        if (mCommonViewCallBack != null) {
            mCommonViewCallBack.onUpdateUI(data, taskId);
        }
    }
}
