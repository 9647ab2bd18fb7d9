package com.ralvonia.bj.network.impl;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.core.DataEmitter;
import com.ralvonia.bj.network.core.Session;
import com.ralvonia.bj.network.retrofit2.convert.retrofit.FastJsonConverterFactory;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the BJ back-end services: fastjson bodies, RxJava 1 observables, the session's headers on
 * every request, and the DataEmitter's cache and thread handling.
 */
public class DefaultApiGenerator {

    /**
     * Adds the headers of the Session (when one was set up) to every request.
     */
    public static class DefaultHeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            Map<String, String> headers = null;
            try {
                headers = Session.getInstance().getHeaders();
            } catch (IllegalStateException e) {
                // no session set up: the request goes without extra headers
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getKey() != null && header.getValue() != null) {
                        builder.header(header.getKey(), header.getValue());
                    }
                }
            }
            return chain.proceed(builder.build());
        }
    }

    static OkHttpClient createOkhttpClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> LogUtils.log(LogUtils.Type.NETWORK_LOG, message));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return new OkHttpClient.Builder()
                .addInterceptor(new DefaultHeaderInterceptor())
                .addNetworkInterceptor(loggingInterceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static <T> T initService(String baseUrl, Class<T> service) {
        return new DataEmitter.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(createOkhttpClient())
                .build()
                .obtain(service);
    }
}
