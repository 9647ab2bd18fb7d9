package com.garrevik.jiankemall.newmodule.servicemessage.page;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;

/**
 * 类说明：服务中心消息详情
 */
public interface ServiceMessageDetailView extends BaseView {
}
