/*
 * Adapts an RxJava Observer to a ResultCallback. onSubscribe keeps the Disposable and calls
 * onStart. Each emitted item is cast to ApiResult and routed to onSuccess with its data, or to
 * onFail with an ApiException built from its code and message. A stream error also goes to onFail,
 * and completion calls onFinish. Every forward is skipped when the callback is null.
 */
package com.garrevik.jiankemall.basemodule.basenet.jkretrofit.callback;

import com.google.gson.Gson;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.commonapi.ApiException;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response.ApiResult;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CallbackObserver<T> implements Observer {

    /**
     * Set in onSubscribe so subclasses can cancel the subscription; it is null before that call.
     */
    protected Disposable disposable;
    private ResultCallback<T> callback;

    public CallbackObserver(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        LogUtils2.log(getClass().getSimpleName(), "onSubscribe()");
        disposable = d;

        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * 统一处理返回结果逻辑
     */
    public void handleResponse(ApiResult<T> response) {
        LogUtils2.log(getClass().getSimpleName(), "onNext():" + (response == null ? null
                : (response.getClass() + "\n" + new Gson().toJson(response))));

        if (response.isSuccess()) {
            if (callback != null) {
                callback.onSuccess(response.getData());
            }
        } else {
            if (callback != null) {
                // A non-success result reaches the same onFail as stream errors, carrying the
                // server's code and message.
                callback.onFail(new ApiException(response.getCode(), response.getMsg()));
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils2.log(getClass().getSimpleName(), "onError():");

        e.printStackTrace();
        if (callback != null) {
            callback.onFail(e);
        }
    }

    @Override
    public void onComplete() {
        LogUtils2.log(getClass().getSimpleName(), "onComplete()");
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public void onNext(Object apiResult) {
        handleResponse((ApiResult<T>) apiResult);
    }
}
