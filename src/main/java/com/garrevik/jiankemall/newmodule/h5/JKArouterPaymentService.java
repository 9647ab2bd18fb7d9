/*
 * Implements PaymentService as a pass-through, so no setup order is required. The WeChat and
 * Alipay calls go straight to JKPaymentUtils with the caller's observer. Buy-now goes to
 * JKWebViewUtils.onBuyNow, which parses the JSON and sends the request. init does nothing.
 */
package com.garrevik.jiankemall.newmodule.h5;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.callback.LifecycleCallback;
import com.garrevik.jiankemall.basemodule.service.PaymentService;
import com.garrevik.jiankemall.newmodule.pay.JKPaymentUtils;

public class JKArouterPaymentService implements PaymentService {

    @Override
    public void onWXPayment(Activity activity, String payinfo, LifecycleCallback observer) {
        JKPaymentUtils.onWXPayment(activity, payinfo, observer);
    }

    @Override
    public void onAliPayment(Activity activity, String payinfo, LifecycleCallback observer) {
        JKPaymentUtils.onAliPayment(activity, payinfo, observer);
    }

    @Override
    public void onBuyNow(Activity activity, String data) {
        JKWebViewUtils.onBuyNow(activity, data);
    }

    @Override
    public void init(Context context) {

    }
}
