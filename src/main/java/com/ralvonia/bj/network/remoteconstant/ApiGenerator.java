/*
 * Builds Retrofit service proxies for the remote-config code. initService maps the given base URL
 * through EnvironmentServer, adds FastJson conversion and RxJava call adaptation, and attaches a
 * freshly built OkHttpClient. Each call creates a new client and a new Retrofit instance.
 */
package com.ralvonia.bj.network.remoteconstant;

import cn.ralvonia.api.utils.LogUtils;

import com.garrevik.jiankemall.basemodule.environment.EnvironmentServer;
import com.ralvonia.bj.network.impl.DefaultApiGenerator;
import com.ralvonia.bj.network.impl.HttpLoggingInterceptor;
import com.ralvonia.bj.network.retrofit2.convert.retrofit.FastJsonConverterFactory;
import com.ralvonia.core.context.ContextManager;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

class ApiGenerator {
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the size limit of the HTTP response cache kept in the
     * app cache directory.
     */
    private static final long CACHE_MAX_SIZE = 10 * 1024 * 1024;

    static OkHttpClient createOkhttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // Added as a network interceptor at BODY level, it logs full request and response bodies
        // to the network log channel. Because network interceptors run after application
        // interceptors, it sees the headers added by the default header interceptor.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> LogUtils.log(LogUtils.Type.NETWORK_LOG, message));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addNetworkInterceptor(loggingInterceptor);
        builder.addInterceptor(new DefaultApiGenerator.DefaultHeaderInterceptor());
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.cache(new Cache(ContextManager.getContext().getCacheDir(), CACHE_MAX_SIZE));
        return builder.build();
    }

    public static <T> T initService(String baseUrl, Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(EnvironmentServer.toServer(baseUrl))
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(createOkhttpClient())
                .build();
        return retrofit.create(service);
    }


}
