package com.garrevik.jiankemall.wxapi;

/**
 * Where a WeChat payment was started from, so WXPayEntryActivity knows whom to answer.
 */
public enum WXPayType {
    /** The pay screen of the app (PayConfirmActivity): it checks the order status when it resumes. */
    WX_APP_PAY,
    /** A payment started through JKPaymentUtils, answered through its LifecycleCallback. */
    WX_JK_PAY,
    /** A payment asked for by an H5 page. */
    WX_WEBVIEW_PAY
}
