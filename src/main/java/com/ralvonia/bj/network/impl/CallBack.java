/*
 * Base RxJava 1 subscriber whose subclasses supply only onNext; onCompleted does nothing and
 * onError writes the throwable's string form through LogUtils.
 */
package com.ralvonia.bj.network.impl;

import cn.ralvonia.api.utils.LogUtils;

import rx.Subscriber;

/**
 * Subscriber for the bj requests: subclasses take onNext; completion does nothing and an error is
 * logged unless overridden.
 */
public abstract class CallBack extends Subscriber<Object> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // String.valueOf turns a null throwable into "null", so the log call still gets text.
        LogUtils.error(String.valueOf(e));
    }
}
