package com.garrevik.jiankemall.newmodule.servicemessage;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;

/**
 * 服务信息: the list arrives in onUpdateUI as a List of SMItemBean.
 */
public interface ServiceMessageView extends BaseView {
}
