/*
 * Creates a Retrofit service whose OkHttp client adds the current session's headers to every
 * request and allows 60 seconds each to connect, read and write. The base URL goes through
 * EnvironmentServer.toServer before Retrofit sees it. Bodies go through fastjson's Retrofit
 * converter, and calls return RxJava 1 observables. Each initService call builds a new client and
 * Retrofit instance, with their own connection pool, so a service is best kept and reused rather
 * than created per request.
 */
package com.ralvonia.bj.network.impl;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.garrevik.jiankemall.basemodule.environment.EnvironmentServer;
import com.ralvonia.bj.network.core.Session;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the Retrofit services of the bj APIs: fastjson bodies, RxJava 1 calls, the session's
 * headers on every request; the host is moved onto the configured server (EnvironmentServer).
 */
public class DefaultApiGenerator {

    /**
     * Returns Retrofit's proxy for service. Retrofit rejects a service that is not an interface,
     * and a converted base URL whose path does not end in a slash.
     */
    public static <T> T initService(String baseUrl, Class<T> service) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DefaultHeaderInterceptor())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(EnvironmentServer.toServer(baseUrl))
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
        return retrofit.create(service);
    }

    /**
     * Adds the headers of {@link Session} (when it was initialised) to each request.
     */
    public static class DefaultHeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            Map<String, String> headers = null;
            try {
                // Read on every request rather than once at build time, so header changes in the
                // session apply to requests made later through the same service.
                headers = Session.getInstance().getHeaders();
            } catch (IllegalStateException e) {
                // no session yet: the request goes out without the extra headers
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // Entries with a null key or value are skipped because OkHttp's header()
                    // rejects nulls. header() also replaces any header of the same name already on
                    // the request, so the session's value wins.
                    if (header.getKey() != null && header.getValue() != null) {
                        builder.header(header.getKey(), header.getValue());
                    }
                }
            }
            // The request is rebuilt from a copy, so the original request object stays unchanged.
            return chain.proceed(builder.build());
        }
    }
}
