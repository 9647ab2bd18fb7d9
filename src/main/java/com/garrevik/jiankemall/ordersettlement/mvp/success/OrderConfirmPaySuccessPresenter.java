/*
 * Passes load results and no-record callbacks from BasePresenter2 on to OrderConfirmPaySuccessView
 * with result and tag unchanged, and drops them when mView is null, as after the view is gone.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.success;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;

public class OrderConfirmPaySuccessPresenter extends BasePresenter2<OrderConfirmPaySuccessView, ReferClearable> {

    @Override
    public void onLoadSuccess(Object result, int tag) {
        if(mView == null){
            return;
        }
        mView.onSuccess(result, tag);
    }

    @Override
    public void onLoadNoRecord(int tag) {
        // A no-record result arriving after the view is gone is dropped too.
        if(mView == null){
            return;
        }
        mView.noRecord(tag);
    }

    public void release(){

    }
}
