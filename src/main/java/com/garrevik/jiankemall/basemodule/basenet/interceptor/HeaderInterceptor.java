/*
 * OkHttp interceptor that adds JSON content headers and the app's common identification headers to
 * every request, then any extra headers supplied at construction. It also logs the outgoing
 * request and the incoming response. RequestClient registers it as an application interceptor
 * ahead of the cache interceptors, so it runs once per call before caching and network handling.
 */
package com.garrevik.jiankemall.basemodule.basenet.interceptor;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加网络请求通用的头部
 */
public class HeaderInterceptor implements Interceptor {

    /**
     * Extra headers added after the fixed ones; null when the no-argument constructor is used, in
     * which case only the fixed headers are sent.
     */
    private Map<String,String> headers;

    public HeaderInterceptor() {

    }

    public HeaderInterceptor(Map<String,String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        Request.Builder requestBuilder = original.newBuilder();
        requestBuilder.addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("Accept", "application/json");

        // 添加对应的请求头
        requestBuilder.addHeader("originType", "43").addHeader("uniquedId", CommonUtils2.getUniqueId(BaseApplication.getInstance())).addHeader("platform", "APP");

        // addHeader appends rather than replaces, so an entry whose key matches a fixed header,
        // such as Accept, results in both values being sent.
        if(headers != null && headers.size() > 0) {
            for(Map.Entry<String,String> entry : headers.entrySet() ) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Request request = requestBuilder.build();

        StringBuffer logBuffer = new StringBuffer();
        logBuffer.append("method:").append(request.method() == null ? "null" : request.method())
                .append("\nurl:").append(request.url() == null ? "null" : request.url()).append("\n")
                .append("headers:\n").append(request.headers() == null ? "null" : request.headers().toString())
                .append("\nbody:").append(request.body() == null ? "null" : request.body().toString());

        LogUtils2.log("JkRequest@HeaderItc", logBuffer.toString());

        // The request is logged before proceed, so it is recorded even when the call then fails
        // with an IOException.
        okhttp3.Response response = chain.proceed(request);

        StringBuffer respLogBuffer = new StringBuffer();
        respLogBuffer.append("\ncode:").append(response.code())
                .append("\nheaders:\n").append( request.headers() == null ? "null" : response.headers().toString())
                .append("\nbody:").append(request.body() == null ? "null" : response.body().toString());

        LogUtils2.log("JkRequest@HeaderItc", respLogBuffer.toString());

        return response;
    }
}
