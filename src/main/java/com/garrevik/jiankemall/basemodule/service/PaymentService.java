/*
 * Declares an ARouter payment provider: Alipay and WeChat calls each take an activity, an
 * order-parameter string and a LifecycleCallback, and buy-now takes a product JSON string.
 */
package com.garrevik.jiankemall.basemodule.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.garrevik.jiankemall.basemodule.callback.LifecycleCallback;

public interface PaymentService extends IProvider {

    //支付宝支付
    void onAliPayment(Activity activity, String orderParams, LifecycleCallback callback);

    //微信支付
    void onWXPayment(Activity activity, String orderParams, LifecycleCallback callback);

    //立即购买
    void onBuyNow(Activity activity, String buyNowProductJson);

}
