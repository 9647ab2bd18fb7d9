/*
 * Supplies an RxJava transformer that moves request work off the main thread.
 */
package com.ralvonia.bj.network;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * rx执行线程，包含请求线程io，订阅线程为主线程的transforemer
 */
public final class RxSchedulerUtils {

    /**
     * 通用的线程。
     */
    public static <T> Observable.Transformer<T, T> normalSchedulersTransformer() {
        // subscribeOn runs the subscription and upstream work on the IO pool; observeOn delivers
        // results on the Android main thread.
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
