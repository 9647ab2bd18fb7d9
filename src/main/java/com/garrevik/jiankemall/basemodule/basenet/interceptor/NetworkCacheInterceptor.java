/*
 * Network interceptor that adds a Cache-Control header to responses the server sent without one,
 * so OkHttp's cache can store them. Normally the request's own directives are copied onto the
 * response. When the device is offline and the request carries no directives, the value falls back
 * to the configured cacheControl or to a max-age built from maxAge.
 */
package com.garrevik.jiankemall.basemodule.basenet.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/***
 * 此拦截器由于已经经过 OfflineCacheInterceptor 处理，所以不管怎样都是返回有网络时候的数据
 * 如果无网络，则为true，则取的缓存为 OfflineCacheInterceptor 的 FORCE_CACHE
 * 如果有网络，因为此拦截器在 OfflineCacheInterceptor 之后，所以也为真的网络请求
 *
 */

public class NetworkCacheInterceptor implements Interceptor {

    private final String logTag="JkRequest@NetwCacheItc";

    /**
     * Both fallback fields keep their defaults in this class; with maxAge 0 and cacheControl
     * unset, the fallback header becomes "public, max-age=0".
     */
    private int maxAge = 0;
    private String cacheControl;

    private boolean enabled=false;

    public NetworkCacheInterceptor(boolean enabled){
        this.enabled = enabled;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);

        String cacheControlHeader = originalResponse.cacheControl().toString();
        // A Cache-Control sent by the server is kept untouched.
        if (!TextUtils.isEmpty(cacheControlHeader)) {
            return originalResponse;
        }
        String cacheControl = request.cacheControl().toString();
        if(NetworkUtils.isNetworkUnavailable(BaseApplication.getInstance())&&TextUtils.isEmpty(cacheControl)) {
            if(TextUtils.isEmpty(this.cacheControl)) {
                cacheControl = "public, max-age=" + maxAge;
            }else{
                cacheControl = this.cacheControl;
            }
        }
        Log.e(logTag, "cacheResponse:" + originalResponse.cacheResponse());
        Log.e(logTag, "networkResponse:" + originalResponse.networkResponse());
        return originalResponse.newBuilder()
                .header("Cache-Control", cacheControl)
                .removeHeader("Pragma")
                .build();
    }

}
