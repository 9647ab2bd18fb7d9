/*
 * Builds and sends one asynchronous OkHttp call and hands its outcome to an HttpCallback on the
 * main thread. A static factory or HttpRequestBuilder fixes the URL, headers, params, body and an
 * optional Activity. An instance method then picks the method and calls start. start builds the
 * OkHttp Request, enqueues it on the shared client and maps each result to a kind code, which
 * deliver posts to the main thread. mCall links start, deliver and cancel, so cancelling drops
 * results that have not yet reached the callback.
 */
package com.garrevik.jiankemall.basemodule.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.garrevik.jiankemall.basemodule.netstate.NetworkType;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 一次 HTTP 请求：地址、请求头、参数与请求体，由 get/post/execute 等发出，结果在主线程回调 HttpCallback
 * （onStart → onSuccess(2xx 的响应体) / onFailure(其他状态的响应体，回调从中读错误码与信息) / onError(网络错误；
 * 204 无内容时为 "无数据"，各调用方据此当作已完成) → onFinish）。
 * 页面 Activity 已销毁时不再回调。
 */
public class HttpRequest {

    /** 当前网络类型，由网络状态监听更新 */
    public static NetworkType networkType = NetworkType.NETWORK_UNKNOWN;

    /**
     * Created on first use by client() and shared by every request, so its timeouts and resolver
     * are fixed from then on.
     */
    private static OkHttpClient sClient;
    /**
     * Moves callbacks to the main thread from whichever OkHttp thread produced the result.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * May be null; results are then delivered with no page check.
     */
    private final Activity mActivity;
    private final String mUrl;
    private final Map<String, ?> mHeaders;
    private final Map<String, ?> mParams;
    private final RequestBody mBody;
    private boolean mPost;
    /** PUT / DELETE；为空时按 mPost 决定 */
    private String mMethod;
    /**
     * Each start replaces this, so after a second start on the same object, cancel and the
     * cancelled check in deliver refer only to the newest call.
     */
    private Call mCall;

    private HttpRequest(Activity activity, String url, Map<String, ?> headers, Map<String, ?> params, RequestBody body, boolean post) {
        mActivity = activity;
        mUrl = url;
        mHeaders = headers;
        mParams = params;
        mBody = body;
        mPost = post;
    }

    /**
     * Synchronized so that concurrent first requests build only one client; timeouts come from the
     * HttpSetting constants, not from its per-network fields.
     */
    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(HttpSetting.CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(HttpSetting.READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(HttpSetting.WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .dns(DnsCacheManager.getDns(BaseApplication.getInstance()))
                    .build();
        }
        return sClient;
    }

    // ---- 创建请求（各模块沿用的不同名字，行为相同；有请求体时默认 POST） ----

    public static HttpRequest create(Activity activity, String url, Map<String, ?> headers, Map<String, ?> params, RequestBody body) {
        // POST exactly when a body is given, GET otherwise.
        return new HttpRequest(activity, url, headers, params, body, body != null);
    }

    public static HttpRequest build(Activity activity, String url, Map<String, ?> headers, Map<String, ?> params, RequestBody body) { return create(activity, url, headers, params, body); }
    public static HttpRequest newInstance(Activity activity, String url, Map<String, ?> headers, Map<String, ?> params, RequestBody body) { return create(activity, url, headers, params, body); }
    public static HttpRequest newRequest(Activity activity, String url, Map<String, ?> headers, Map<String, ?> params, RequestBody body) { return create(activity, url, headers, params, body); }
    public static HttpRequest request(Activity activity, String url, Map<String, ?> headers, Map<String, ?> params, RequestBody body) { return create(activity, url, headers, params, body); }
    public static HttpRequest execute(Activity activity, String url, Map<String, ?> headers, Map<String, ?> params, RequestBody body) { return create(activity, url, headers, params, body); }

    /** GET 请求 */
    public static HttpRequest get(Activity activity, String url, Map<String, ?> headers, Map<String, ?> params, RequestBody body) {
        // The GET branch of buildRequest never sends mBody, so a body passed here is carried but
        // not sent.
        return new HttpRequest(activity, url, headers, params, body, false);
    }

    /** POST 请求（无请求体时参数作为表单提交） */
    public static HttpRequest post(Activity activity, String url, Map<String, ?> headers, Map<String, ?> params, RequestBody body) {
        // Forced to POST even with a null body; buildRequest decides whether the params go into a
        // form or the query.
        return new HttpRequest(activity, url, headers, params, body, true);
    }

    public static HttpRequest send(Activity activity, String url, Map<String, ?> headers, Map<String, ?> params, RequestBody body) { return post(activity, url, headers, params, body); }

    // ---- 发出请求 ----

    public HttpRequest get(HttpCallback callback) {
        // Overrides the method chosen at creation, but buildRequest checks mMethod first, so once
        // put or delete has set it, that method still wins.
        mPost = false;
        return start(callback);
    }

    public HttpRequest post(HttpCallback callback) {
        mPost = true;
        return start(callback);
    }

    public HttpRequest put(HttpCallback callback) {
        mMethod = "PUT";
        return start(callback);
    }

    public HttpRequest delete(HttpCallback callback) {
        mMethod = "DELETE";
        return start(callback);
    }

    /** 按创建时的方式发出（有请求体时 POST，否则 GET） */
    public HttpRequest setData(HttpCallback callback) { return start(callback); }
    public HttpRequest call(HttpCallback callback) { return start(callback); }
    public HttpRequest executeTyped(HttpCallback callback) { return start(callback); }
    public HttpRequest executeAsync(HttpCallback callback) { return start(callback); }
    public HttpRequest execute(HttpCallback callback) { return start(callback); }
    public HttpRequest enqueue(HttpCallback callback) { return start(callback); }
    public HttpRequest submit(HttpCallback callback) { return start(callback); }
    /**
     * With no callback the call is still made, but onStart is skipped and deliver drops every
     * result.
     */
    public HttpRequest send() { return start(null); }
    public HttpRequest send(HttpCallback callback) { return start(callback); }

    /** POST 发出（带请求体的提交、上传） */
    public HttpRequest executePost(HttpCallback callback) { return post(callback); }
    public HttpRequest executeUpload(HttpCallback callback) { return post(callback); }
    public HttpRequest enqueueWithBody(HttpCallback callback) { return post(callback); }
    public HttpRequest sendWithBody(HttpCallback callback) { return post(callback); }

    /**
     * Turns the fields into an OkHttp Request. An unparsable URL throws, and start turns that into
     * onError with the exception message. Header entries with a null key or value are skipped, and
     * header() replaces any earlier value with the same name.
     */
    private Request buildRequest() {
        HttpUrl httpUrl = HttpUrl.parse(mUrl);
        if (httpUrl == null) {
            throw new IllegalArgumentException("bad url: " + mUrl);
        }
        Request.Builder builder = new Request.Builder();
        if (mHeaders != null) {
            for (Map.Entry<String, ?> e : mHeaders.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.header(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        // PUT and DELETE: params always go to the query. PUT gets an empty body when none is given
        // because OkHttp rejects a PUT without one, while DELETE may go without a body.
        if (mMethod != null) {
            httpUrl = withQuery(httpUrl);
            RequestBody body = mBody;
            if (body == null && !"DELETE".equals(mMethod)) {
                body = RequestBody.create(null, new byte[0]);
            }
            builder.method(mMethod, body);
        } else if (mPost) {
            // POST example: params {a=1} with no body give the form body a=1; the same params with
            // a JSON body give the URL ...?a=1 and send the JSON as the body.
            RequestBody body = mBody;
            if (body == null) {
                FormBody.Builder form = new FormBody.Builder();
                if (mParams != null) {
                    for (Map.Entry<String, ?> e : mParams.entrySet()) {
                        if (e.getKey() != null && e.getValue() != null) {
                            form.add(e.getKey(), String.valueOf(e.getValue()));
                        }
                    }
                }
                body = form.build();
            } else if (mParams != null) {
                httpUrl = withQuery(httpUrl);
            }
            builder.post(body);
        } else {
            // GET: params go to the query and mBody is not used.
            httpUrl = withQuery(httpUrl);
            builder.get();
        }
        return builder.url(httpUrl).build();
    }

    /**
     * Appends with addQueryParameter, so a query already in the URL is kept. Null keys or values
     * are skipped, and other values go through String.valueOf, so 5 becomes "5".
     */
    private HttpUrl withQuery(HttpUrl httpUrl) {
        if (mParams == null || mParams.isEmpty()) {
            return httpUrl;
        }
        HttpUrl.Builder b = httpUrl.newBuilder();
        for (Map.Entry<String, ?> e : mParams.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                b.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return b.build();
    }

    /**
     * onStart runs on the caller's thread before the request is even built, so it precedes every
     * other callback; when deliver later drops a result, onStart is left without a matching
     * onFinish.
     */
    @SuppressWarnings("unchecked")
    private HttpRequest start(final HttpCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        final Request request;
        try {
            request = buildRequest();
        } catch (Exception e) {
            // A build failure never reaches OkHttp; the exception message, which may be null, goes
            // to onError.
            deliver(callback, 2, e.getMessage());
            return this;
        }
        // The Callback methods below run on an OkHttp worker thread, which is why results pass
        // through deliver.
        mCall = client().newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call also ends here with an IOException; it is dropped so that
                // cancel produces no error callback.
                if (!call.isCanceled()) {
                    deliver(callback, 2, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body on the worker thread; a missing body counts as an empty
                // string.
                String body = response.body() == null ? "" : response.body().string();
                // Checked before isSuccessful because 204 is a 2xx code and would otherwise reach
                // onSuccess with an empty string.
                if (response.code() == 204) {
                    deliver(callback, 2, "无数据");
                    return;
                }
                // Any other 2xx code gives kind 0. A code such as 404 or 500 gives kind 1, with
                // the server's body passed on so the callback can read the error code from it.
                deliver(callback, response.isSuccessful() ? 0 : 1, body);
            }
        });
        return this;
    }

    /**
     * kind: 0 成功，1 服务端错误，2 网络失败
     */
    @SuppressWarnings("unchecked")
    private void deliver(final HttpCallback callback, final int kind, final String text) {
        // Returns at once for a null callback. Otherwise the checks run on the main thread when
        // the Runnable executes, so a cancel or page destruction that happens after the response
        // arrived still suppresses the callback.
        if (callback == null) {
            return;
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Skipping here drops onFinish as well, so the callback sees onStart with no
                // matching end.
                if (mCall != null && mCall.isCanceled()) {
                    return;
                }
                if (mActivity != null && mActivity.isDestroyed()) {
                    return;
                }
                // kind 2 covers network failures, build failures and 204; onFinish follows
                // whichever outcome ran.
                if (kind == 0) {
                    callback.onSuccess(text);
                } else if (kind == 1) {
                    callback.onFailure(text);
                } else {
                    callback.onError(text);
                }
                callback.onFinish();
            }
        });
    }

    // ---- 取消 ----

    public void cancel() {
        // Does nothing before start. After start it also stops results already queued on the main
        // thread, because deliver checks isCanceled.
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * Aliases for different callers; all of them cancel only this request's latest call.
     */
    public void cancelAll() { cancel(); }
    public void cancelRequest() { cancel(); }
    public void cancelRequests() { cancel(); }
    public void clear() { cancel(); }
    public void destroy() { cancel(); }
    public void dispose() { cancel(); }
    public void release() { cancel(); }

    /**
     * 链式组装请求：url、headers、params、body、页面（activity/context/with），build 后由 get/post/execute 发出；
     * 有请求体时 execute 按 POST 发出。set 开头的名字与不带 set 的名字行为相同。
     */
    public static class HttpRequestBuilder {
        /**
         * All fields start null, and build passes them on without any check.
         */
        private Activity activity;
        private String url;
        private Map<String, ?> headers;
        private Map<String, ?> params;
        private RequestBody body;

        public HttpRequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public HttpRequestBuilder headers(Map<String, ?> headers) {
            this.headers = headers;
            return this;
        }

        public HttpRequestBuilder params(Map<String, ?> params) {
            this.params = params;
            return this;
        }

        public HttpRequestBuilder body(RequestBody body) {
            this.body = body;
            return this;
        }

        public HttpRequestBuilder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /** 页面销毁后不再回调；非 Activity 的 Context 不绑定页面 */
        public HttpRequestBuilder context(android.content.Context context) {
            this.activity = context instanceof Activity ? (Activity) context : null;
            return this;
        }

        public HttpRequestBuilder with(Activity activity) { return activity(activity); }

        /**
         * Only an Activity tag is used; any other tag is ignored and leaves an already set page in
         * place.
         */
        public HttpRequestBuilder tag(Object tag) {
            if (tag instanceof Activity) {
                this.activity = (Activity) tag;
            }
            return this;
        }

        public HttpRequestBuilder setUrl(String url) { return url(url); }
        public HttpRequestBuilder setHeaders(Map<String, ?> headers) { return headers(headers); }
        public HttpRequestBuilder setParams(Map<String, ?> params) { return params(params); }
        public HttpRequestBuilder setActivity(Activity activity) { return activity(activity); }
        public HttpRequestBuilder setContext(android.content.Context context) { return context(context); }

        /**
         * Same rule as create: a body makes the default method POST.
         */
        public HttpRequest build() {
            return new HttpRequest(activity, url, headers, params, body, body != null);
        }
    }

    /** 同 {@link HttpRequestBuilder}。 */
    public static class Builder extends HttpRequestBuilder {
    }
}
