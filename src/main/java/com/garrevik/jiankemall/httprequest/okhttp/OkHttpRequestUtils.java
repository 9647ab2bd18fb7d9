/*
 * Sends JSON and query-string requests on one shared OkHttp client and hands each reply to
 * JkOkHttpCallBack. Callers build parameter maps with the JkRequestParameters helpers. GET methods
 * turn the map into query parameters, and PUT, DELETE and POST send it as a JSON body. The client
 * holds the access token from when it was built, so rebuildOkhttpClient must be called whenever
 * the token changes.
 */
package com.garrevik.jiankemall.httprequest.okhttp;

import android.app.Activity;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.JkRequestLog;
import com.garrevik.jiankemall.httprequest.OkHttpInterceptor;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plain OkHttp requests whose replies go through JkOkHttpCallBack. The client carries the
 * session's bearer token from the time it was built, so it is rebuilt on login and logout.
 */
public class OkHttpRequestUtils {

    private static final String TAG = "JkRequest@OkHttpRequestUtils";
    /**
     * The UTF-8 content type of every JSON body sent here.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpRequestUtils instance;
    private OkHttpClient mOkHttpClient;

    /**
     * The first getInstance builds the client, reading the token stored at that moment.
     */
    private OkHttpRequestUtils() {
        rebuildOkhttpClient();
    }

    public static synchronized OkHttpRequestUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpRequestUtils();
        }
        return instance;
    }

    /**
     * The token is read once and kept in the interceptor's lambda. A later change to the stored
     * token is not sent until this runs again.
     */
    public void rebuildOkhttpClient() {
        final String token = AppPreferences.getHeaderAccessToken(BaseApplication.getInstance());
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(JkApiRequest.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(JkApiRequest.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(JkApiRequest.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new OkHttpInterceptor());
        // With no stored token, requests carry no Authorization header at all.
        if (StringUtils.isNotEmpty(token)) {
            // Added after OkHttpInterceptor, so that interceptor sees each request before the
            // Authorization header is set. header() replaces any Authorization header the request
            // already had.
            builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Authorization", "Bearer " + token).build()));
        }
        mOkHttpClient = builder.build();
    }

    /**
     * Pairs keys with values in order; a missing value is sent as "".
     */
    public static Map JkRequestParameters(String[] keys, Object... values) {
        // A LinkedHashMap keeps the keys in order, so query strings and JSON fields follow the
        // keys array.
        Map<String, Object> map = new LinkedHashMap<>();
        // The keys array drives the loop: extra values are ignored and missing or null values
        // become "". Example: keys {a, b} with values ("1") gives {a=1, b=""}.
        for (int i = 0; i < keys.length; i++) {
            Object value = values != null && i < values.length ? values[i] : null;
            map.put(keys[i], value == null ? "" : value);
        }
        return map;
    }

    /**
     * As JkRequestParameters, but keys whose value is null or empty are left out.
     */
    public static Map JkRequestParametersNoNull(String[] keys, Object... values) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keys.length; i++) {
            Object value = values != null && i < values.length ? values[i] : null;
            // Only values whose text is empty are dropped. Zero and false stay, so keys {a, b}
            // with values ("", 0) give {b=0}.
            if (value != null && !"".equals(value.toString())) {
                map.put(keys[i], value);
            }
        }
        return map;
    }

    /**
     * When the URL cannot be parsed it is returned unchanged and the parameters are not sent.
     */
    private static String urlWithParams(String url, Map params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return url;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Object key : params.keySet()) {
            Object value = params.get(key);
            // addQueryParameter percent-encodes each key and value. Null values are sent as empty
            // strings.
            builder.addQueryParameter(String.valueOf(key), value == null ? "" : String.valueOf(value));
        }
        return builder.build().toString();
    }

    /**
     * Null sends "{}", and a Map becomes a JSON object. Anything else is sent as its
     * String.valueOf text, so a string that already holds JSON goes out as it is.
     */
    private static RequestBody jsonBody(Object params) {
        String text;
        if (params == null) {
            text = "{}";
        } else if (params instanceof Map) {
            text = new JSONObject((Map) params).toString();
        } else if (params instanceof JSONArray || params instanceof JSONObject) {
            text = params.toString();
        } else {
            text = String.valueOf(params);
        }
        return RequestBody.create(JSON, text);
    }

    /**
     * Every verb ends here. The Activity passed in lets JkOkHttpCallBack drop replies for a closed
     * screen.
     */
    private <T> void enqueue(Request request, Class<T> typeCls, String requestId, Activity activity, ApiCallback<T> callback) {
        JkRequestLog.printLogs(TAG, "#" + request.method() + " " + request.url());
        mOkHttpClient.newCall(request).enqueue(new JkOkHttpCallBack<T>(callback, activity, typeCls, requestId));
    }

    public <T> void requestByGet(String url, Map params, Class<T> typeCls, Activity activity, ApiCallback<T> callback) {
        requestByGet(url, params, typeCls, null, activity, callback);
    }

    public <T> void requestByGet(String url, Map params, Class<T> typeCls, String requestId, Activity activity, ApiCallback<T> callback) {
        enqueue(new Request.Builder().url(urlWithParams(url, params)).get().build(), typeCls, requestId, activity, callback);
    }

    /**
     * GET whose parameter map may be added to by the caller after it was made (e.g. indexed keys).
     */
    public <T> void requestByGets(String url, Map params, Class<T> typeCls, String requestId, Activity activity, ApiCallback<T> callback) {
        requestByGet(url, params, typeCls, requestId, activity, callback);
    }

    /**
     * PUT and DELETE take no requestId, and DELETE carries the JSON body as PUT does.
     */
    public <T> void requestByPut(String url, Object params, Class<T> typeCls, Activity activity, ApiCallback<T> callback) {
        enqueue(new Request.Builder().url(url).put(jsonBody(params)).build(), typeCls, null, activity, callback);
    }

    public <T> void requestByDelete(String url, Object params, Class<T> typeCls, Activity activity, ApiCallback<T> callback) {
        enqueue(new Request.Builder().url(url).delete(jsonBody(params)).build(), typeCls, null, activity, callback);
    }

    public <T> void requestByPostJson(String url, Object params, Class<T> typeCls, Activity activity, ApiCallback<T> callback) {
        requestByPostJson(url, params, typeCls, null, activity, callback);
    }

    public <T> void requestByPostJson(String url, Object params, Class<T> typeCls, String requestId, Activity activity, ApiCallback<T> callback) {
        enqueue(new Request.Builder().url(url).post(jsonBody(params)).build(), typeCls, requestId, activity, callback);
    }
}
