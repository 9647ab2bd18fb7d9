package com.garrevik.jiankemall.newmodule.inquiry;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;

/**
 * 描述:
 * 主页-View
 */
public interface JKInquiryView extends BaseView {
}
