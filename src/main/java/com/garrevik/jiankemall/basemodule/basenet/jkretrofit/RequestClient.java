/*
 * Thin wrapper over Retrofit and OkHttp that sends GET and POST calls through a string-returning
 * ApiService. It parses the body with Gson on an IO thread and delivers the result on the Android
 * main thread. A Builder fixes the timeout, header, cache and base-URL settings; createClient
 * turns them into an interceptor chain and createApi into a Retrofit service. The shared instance
 * in Holder reuses one ApiService, while any other instance builds a fresh Retrofit and
 * OkHttpClient on every request.
 */
package com.garrevik.jiankemall.basemodule.basenet.jkretrofit;

import android.app.Activity;

import com.google.gson.Gson;
import com.garrevik.jiankemall.basemodule.basenet.interceptor.HeaderInterceptor;
import com.garrevik.jiankemall.basemodule.basenet.interceptor.NetworkCacheInterceptor;
import com.garrevik.jiankemall.basemodule.basenet.interceptor.OfflineCacheInterceptor;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.callback.CallbackObserver;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.callback.ResultCallback;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.callback.impl.LifecycleResultCallback;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.callback.impl.SafeResultCallback;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.commonapi.ApiService;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.holder.Liveness;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response.ApiResult;
import com.garrevik.jiankemall.basemodule.http.DnsCacheManager;
import com.garrevik.jiankemall.basemodule.http.HttpSetting;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * <p>
 * 利用Retrofit的简单封装，JkRequest的底层网络请求
 * <p>
 * <p>
 */

public class RequestClient {

    /**
     * Collects configuration; build2 copies the timeout, header, cache and base-URL settings into
     * a new RequestClient, and any field not set keeps the default declared here.
     */
    public static class Builder{
        public static final int DEFAULT_TIMEOUT = HttpSetting.TIMEOUT;
        /**
         * The default base URL is passed through DomainHelper once, when the Builder class is
         * initialised, and is then fixed for the process.
         */
        public static final String DEFAULT_BASE_URL= DomainHelper.replaceDomain("https://api.mall.example/");

        public int timeout = DEFAULT_TIMEOUT;

        private boolean addCommonHeaders =true;
        private Map<String,String> headers;
        private boolean cacheEnabled =false;
        private Cache cache;
        /**不指定时，默认10MB**/
        private int cacheSize = 10*1024*1024;
        /**不指定时，默认名称**/
        private String cacheName = "JkOkhttpCache";

        private String baseUrl = DEFAULT_BASE_URL;

        public RequestClient build2(){
            return new RequestClient(Builder.this);
        }
    }

    private int timeout;
    private boolean addCommonHeaders;
    private Map<String,String> headers;
    private boolean cacheEnabled;
    private Cache cache;
    private String baseUrl;

    private RequestClient(Builder builder){
        this.timeout = builder.timeout;
        this.addCommonHeaders = builder.addCommonHeaders;
        this.headers = builder.headers;
        this.cacheEnabled = builder.cacheEnabled;
        this.cache = builder.cache;
        this.baseUrl = builder.baseUrl;
    }

    public static RequestClient newDefault() {
        return new Builder().build2();
    }

    private ApiService getApi(){

        // Comparing against Holder.instance triggers Holder's lazy initialisation. Only that
        // shared instance reuses the cached ApiService; every other instance, including each
        // newDefault() result, rebuilds the Retrofit stack on each call.
        return this == Holder.instance ? Holder.api:createApi();

    }

    private ApiService createApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(StringConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createClient())
                .build();

        return retrofit.create(ApiService.class);
    }

    private OkHttpClient createClient(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .dns(DnsCacheManager.getDns(BaseApplication.getInstance()))
                .retryOnConnectionFailure(true);

        // Headers are attached only when addCommonHeaders is true; a null or empty map gives the
        // no-argument interceptor, so the fixed headers are still added.
        if(addCommonHeaders) {
            if(headers == null || headers.size() == 0) {
                builder.addInterceptor(new HeaderInterceptor());
            }else{
                builder.addInterceptor(new HeaderInterceptor(headers));
            }
        }

        if(cacheEnabled) {
            // The offline interceptor runs as an application interceptor in front of the cache,
            // while NetworkCacheInterceptor runs only on real network exchanges and shapes what
            // gets cached.
            builder.cache(cache).addInterceptor(new OfflineCacheInterceptor(cacheEnabled)).addNetworkInterceptor(new NetworkCacheInterceptor(cacheEnabled));

        }

        return builder.build();
    }

    /**
     * 把普通回调函数，转为根据Activity生命周期的回调 （Activity onDestroy 后不再回调）
     * @param activity
     * @param callback
     * @param <T>
     * @return
     */
    private <T> CallbackObserver<T> wrapCallback(Activity activity, ResultCallback<T> callback) {
        // There are three cases: no Activity gives a plain observer, a Liveness Activity gets
        // lifecycle-aware delivery, and any other Activity goes through SafeResultCallback with
        // its class name.
        if(activity == null) {
            return new CallbackObserver<T>(callback);
        }
        else if(activity instanceof Liveness) {
            return new CallbackObserver<T>(new LifecycleResultCallback<T>(callback, (Liveness)activity));
        }
        else  {
            return new CallbackObserver<T>(new SafeResultCallback<T>(callback, activity.getClass().getName()));
        }
    }


    public <T1> void post(Activity activity, String url, Map<String, String> params, Type type, ResultCallback<T1> callback, Map<String, String> headers) {
        // post calls postForm and get below calls getQuery; the actual HTTP method is decided by
        // ApiService.
        Observable<String> postForm = getApi().postForm(url, params, headers);
        subscribe(postForm, type, wrapCallback(activity, callback));
    }


    public <T1> void get(Activity activity, String url, Map<String, String> params, Type type, ResultCallback<T1> callback, Map<String, String> headers) {
        Observable<String> getApi = getApi().getQuery(url, params, headers);
        subscribe(getApi, type, wrapCallback(activity, callback));
    }

    /**
     * Gson parses the whole body into T2, an ApiResult<T1>, so type must describe that wrapper
     * type, not T1 alone.
     */
    private <T1, T2 extends ApiResult<T1>> void subscribe(Observable<String> observable, final Type type, CallbackObserver<T1> callback){
        // A null observable is dropped without notifying the callback.
        if(observable == null) {
            return;
        }

        // subscribeOn puts both the request and the Gson parsing in map on the IO scheduler; only
        // delivery switches to the main thread.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new io.reactivex.functions.Function<String, T2>() {
                    @Override
                    public T2 apply(String response) throws Exception {
                        return new Gson().fromJson(response, type);
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(callback);

    }


    /**
     * Initialisation-on-demand holder: the shared instance and its ApiService are created once,
     * the first time Holder is touched, and the JVM's class initialisation makes that happen only
     * once.
     */
    private static class Holder{
        public final static RequestClient instance = new RequestClient.Builder().build2();
        public final static ApiService api = instance.createApi();
    }

}
