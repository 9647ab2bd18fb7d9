/*
 * Forwards the detail screen's load request to the model and passes itself as the listener. It
 * then relays the model's no-record and success callbacks to the attached view. Each step is
 * skipped when the model or the view is not set.
 */
package com.garrevik.jiankemall.newmodule.servicemessage.page;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;

/**
 * 类说明：服务中心消息详情
 */

public class ServiceMessageDetailPresenter extends BasePresenter2<ServiceMessageDetailView, ServiceMessageDetailModel> {

    /***
     * 获取消息列表
     * @param context
     * @param msgType
     */
    public void getMessageList(Context context, String msgType) {
        if (mModel != null)
            mModel.getMessageList(context, msgType, this);
    }

    @Override
    public void onLoadNoRecord(int requestCode) {
        if (mView != null) {
            mView.noRecord(requestCode);
        }
    }

    @Override
    public void onLoadSuccess(Object obj, int requestCode) {
        if (mView != null) {
            mView.onSuccess(obj, requestCode);
        }
    }
}
