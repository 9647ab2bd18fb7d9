/*
 * Relays history loading between model and view: it passes itself as the model's listener and
 * forwards a loaded list to onUpdateUI and an empty result to noRecord.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.history;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.mvp.BaseView;

public class TakePhotoHistoryPresenter extends BasePresenter2<BaseView, TakePhotoHistoryModel> {
    public void loadHistory(Context context){
        // A null model or view makes the call a silent no-op.
        if(mModel != null)
            mModel.loadHistory(context, this);
    }

    @Override
    public void onLoadSuccess(Object object, int type) {
        if(mView != null)
            mView.onUpdateUI(object, type);
    }

    @Override
    public void onLoadError(String error, int type) {

    }

    @Override
    public void onLoadFailure(String msg, int type) {

    }

    @Override
    public void onLoadNoRecord(int type) {
        if(mView != null)
            mView.noRecord(type);
    }
}
