/*
 * Wraps a synchronous DataProvider in an Observable that emits its single result and completes.
 * Also supplies transformers that move that work onto RxJava's io scheduler. fetchIoToMain and
 * fetchIoToIo combine the two and differ only in which scheduler receives the result.
 */
package com.garrevik.jiankemall.basemodule.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> ioToMainTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Work runs on the io scheduler and results are delivered on the Android main
                // thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> ioToIoTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // observeOn(Schedulers.io()) still hops to a separate io worker, so results arrive
                // on a background thread that may differ from the one that ran getData.
                return upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
            }
        };
    }

    public static <T> Observable<T> fromProvider(final DataProvider<T> provider) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                // getData runs at subscription time, on the subscribeOn thread. An exception it
                // throws reaches subscribers as onError, and in RxJava 2 a null result is also
                // turned into onError.
                emitter.onNext(provider.getData());
                emitter.onComplete();
            }
        });
    }

    /**
     * Cold: nothing runs until subscription, and each subscriber calls getData again.
     */
    public static <T> Observable<T> fetchIoToMain(DataProvider<T> provider) {
        return fromProvider(provider).compose(RxSchedulers.<T>ioToMainTransformer());
    }

    public static <T> Observable<T> fetchIoToIo(DataProvider<T> provider) {
        return fromProvider(provider).compose(RxSchedulers.<T>ioToIoTransformer());
    }

    public interface DataProvider<T> {
        T getData();
    }
}
