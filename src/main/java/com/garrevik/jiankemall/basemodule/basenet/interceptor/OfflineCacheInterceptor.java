/*
 * Application interceptor that rewrites a request to FORCE_CACHE when the device has no network
 * and the request sets no cache directives, so OkHttp answers only from its cache. Otherwise the
 * request passes through unchanged. On both paths it logs whether the response came from the cache
 * or the network.
 */
package com.garrevik.jiankemall.basemodule.basenet.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 离线缓存策略
 */

public class OfflineCacheInterceptor implements Interceptor {

    private final String logTag="JkRequest@CacheItc";

    public boolean forceCache = false;

    public OfflineCacheInterceptor(boolean forceCache) {
        this.forceCache = forceCache;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String cacheControl = request.cacheControl().toString();

        // A request that already has cache directives is left alone, so a caller can still ask for
        // a network fetch while offline.
        if (NetworkUtils.isNetworkUnavailable(BaseApplication.getInstance())&&TextUtils.isEmpty(cacheControl)) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }
        okhttp3.Response response = chain.proceed(request);
        Log.e(logTag, "cacheResponse:" + response.cacheResponse());
        Log.e(logTag, "networkResponse:" + response.networkResponse());

        return response;
    }
}
