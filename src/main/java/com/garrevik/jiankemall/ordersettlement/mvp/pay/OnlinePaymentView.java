package com.garrevik.jiankemall.ordersettlement.mvp.pay;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;

/**
 * 在线支付页面的View层
 */

public interface OnlinePaymentView extends BaseView {

}
