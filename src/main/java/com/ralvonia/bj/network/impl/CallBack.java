package com.ralvonia.bj.network.impl;

import cn.ralvonia.api.utils.LogUtils;

import rx.Subscriber;

/**
 * Subscriber of the BJ requests: completion does nothing and errors are logged unless a subclass
 * handles them; subclasses take the value in onNext.
 */
public abstract class CallBack extends Subscriber<Object> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.logByType(LogUtils.Type.NETWORK_LOG, e);
    }
}
