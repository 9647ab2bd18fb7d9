/*
 * Passes page data requests to ServiceMessageModel and relays its results to the view. Both
 * requests do nothing until mModel is set, and results are dropped while no view is attached.
 */
package com.garrevik.jiankemall.newmodule.servicemessage;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;

/**
 * 服务信息: builds the page from the messages kept on this device.
 */
public class ServiceMessagePresenter extends BasePresenter2<ServiceMessageView, ServiceMessageModel> {

    public static final int TYPE_GET_MAIN_DATA = 1;

    /**
     * Sets up the message types the page lists.
     */
    public void initMsgType() {
        if (mModel != null) {
            mModel.initMsgType();
        }
    }

    /**
     * 获取页面数据
     */
    public void getMainData(Context context) {
        if (mModel != null) {
            // Passing this makes the presenter the LoadListener, so the rows come back through
            // onLoadSuccess tagged with TYPE_GET_MAIN_DATA.
            mModel.getMainData(context, TYPE_GET_MAIN_DATA, this);
        }
    }

    @Override
    public void onLoadSuccess(Object obj, int requestCode) {
        if (mView != null) {
            mView.onUpdateUI(obj, requestCode);
        }
    }

    @Override
    public void onLoadNoRecord(int requestCode) {
        if (mView != null) {
            mView.noRecord(requestCode);
        }
    }
}
