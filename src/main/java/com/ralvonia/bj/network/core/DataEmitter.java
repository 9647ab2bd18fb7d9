/*
 * Turns a Retrofit service interface into a proxy that adds database-backed response caching to
 * its Observable methods. A DataEmitter is built through Builder, which forwards every setting to
 * a Retrofit.Builder. obtain takes the real service from ServiceCache and wraps it in a dynamic
 * proxy. Each Observable-returning call is routed through CacheUtil.queryCache and
 * CacheUtil.wrapObservable, then given the shared schedulers; any other call passes straight
 * through.
 */
package com.ralvonia.bj.network.core;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.RxSchedulerUtils;
import com.ralvonia.bj.network.core.cache.CacheUtil;

import java.lang.reflect.Proxy;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

import rx.Observable;

public class DataEmitter {

    /**
     * Set only by the Builder; CacheUtil also reads its base URL, so it feeds into each request's
     * cache key.
     */
    private Retrofit mRetrofit;

    private DataEmitter() {
    }

    private DataEmitter(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    /**
     * The proxy is created anew on each call, but the underlying Retrofit service comes from
     * ServiceCache, which is keyed by interface only.
     */
    public <T> T obtain(Class<T> tClass) {
        final Object service = ServiceCache.loadService(tClass, mRetrofit);
        LogUtils.d("DataEmitter", "DataEmitter takes over interface:" + tClass.getName());
        return (T) Proxy.newProxyInstance(tClass.getClassLoader(), new Class[]{tClass}, (proxy, method, args) -> {
            if (method.getReturnType() == Observable.class) {
                // Retrofit builds the request Observable here, at call time, but the database
                // lookup is deferred below.
                final Observable observable = (Observable) method.invoke(service, args);
                // Starting from just(null) with flatMap moves queryCache into subscription time,
                // so each subscription reads the current cache row rather than one taken when the
                // method was called.
                return Observable.just((Object) null)
                        .flatMap(o -> CacheUtil.wrapObservable(CacheUtil.queryCache(mRetrofit, method, args), observable, method))
                        .compose(RxSchedulerUtils.<Object>normalSchedulersTransformer());
            }
            return method.invoke(service, args);
        });
    }

    public static final class Builder {
        Retrofit.Builder retrofitBuilder;

        public Builder() {
            retrofitBuilder = new Retrofit.Builder();
        }

        public Builder client(OkHttpClient client) {
            retrofitBuilder.client(client);
            return this;
        }

        public Builder callFactory(Call.Factory factory) {
            retrofitBuilder.callFactory(factory);
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            retrofitBuilder.baseUrl(baseUrl);
            return this;
        }

        public Builder baseUrl(HttpUrl baseUrl) {
            retrofitBuilder.baseUrl(baseUrl);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            retrofitBuilder.addConverterFactory(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            retrofitBuilder.addCallAdapterFactory(factory);
            return this;
        }

        public Builder callbackExecutor(Executor executor) {
            retrofitBuilder.callbackExecutor(executor);
            return this;
        }

        public Builder validateEagerly(boolean validateEagerly) {
            retrofitBuilder.validateEagerly(validateEagerly);
            return this;
        }

        /**
         * Retrofit.Builder.build fails if no base URL was set, so baseUrl must be called before
         * this.
         */
        public DataEmitter build() {
            return new DataEmitter(retrofitBuilder.build());
        }
    }

}
