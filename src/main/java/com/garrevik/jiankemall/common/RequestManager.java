/*
 * Holds one process-wide Volley queue backed by OkHttp and sends the app's JSON calls through it.
 * getRequestQueue or init must run before addToRequestQueue, which silently drops requests while
 * the queue is null; stopRequestQueue sets it back to null. requestApi and requestApiWithCallback
 * prefix a host, can show a loading dialog and send a GET, while requestGuangzhouApi sends a form
 * POST through ApiJsonRequest. The sign helpers sort parameters, join them as key=value pairs with
 * a trailing secret and return an upper-case MD5 hex digest.
 */
package com.garrevik.jiankemall.common;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garrevik.jiankemall.basemodule.http.HttpSetting;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.utils.FullScreenLoadingUtils;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.garrevik.jiankemall.utils.Md5Utils;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class RequestManager {
    /**
     * Shared by every static method; it is created lazily and reset only by stopRequestQueue.
     */
    private static RequestQueue requestQueue;

    public static void init(Context context) {
        requestQueue = getRequestQueue(context);
    }

    /**
     * @return The Volley Request queue, the queue will be created if it is null
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // The OkHttp client is built only when a new queue is needed; its connect, read and
            // write timeouts are taken in seconds from the HttpSetting values.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(HttpSetting.wifiPoolSize, TimeUnit.SECONDS)
                    .readTimeout(HttpSetting.mobilePoolSize, TimeUnit.SECONDS)
                    .writeTimeout(HttpSetting.otherPoolSize, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true);
            requestQueue = Volley.newRequestQueue(context, new OkHttpStack(builder.build()));
        }
        // The directory name matches the one Volley.newRequestQueue uses for its own disk cache,
        // so the ClearCacheRequest below targets the queue's cached responses.
        File http = new File(context.getCacheDir(), "volley");
        DiskBasedCache diskBasedCache = new DiskBasedCache(http);
        requestQueue.start();
        // clears the disk cache on every call
        requestQueue.add(new ClearCacheRequest(diskBasedCache,null));
        return requestQueue;
    }

    /**
     * Adds the specified request to the global queue, tagging it if a tag is
     * specified.
     *
     * @param req
     * @param tag
     */
    public static void addToRequestQueue(Request<?> req, Object tag) {
        if (tag != null) {
            req.setTag(tag);
        }
        // Every request gets a 30 second timeout, no retries and a backoff multiplier of 1,
        // replacing any policy set on it earlier.
        req.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
        // With no queue yet, the request is dropped without any error reaching the caller.
        if (requestQueue != null && req != null) {
            requestQueue.add(req); // 添加到RequestQueue里
        }
    }

    /**
     * Cancels all pending requests by the specified TAG.
     *
     * @param tag
     */
    public static void cancelRequest(Object tag) {
        if (requestQueue != null) {
            // Volley rejects a null tag here with IllegalArgumentException, and requests queued
            // without a tag are never matched by this call.
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * 服务器接口
     *
     * @param url      接口uri
     * @param listener 回调
     */
    public static void requestApi(Context context, String url, JsonResponseListener listener, boolean showLoading) {
        // Passing a null ErrorCallback makes requestUrl install its own callback, which only
        // closes the dialog.
        requestApiWithCallback(context, url, listener, showLoading, null);
    }

    /**
     * 服务器接口
     *
     * @param url      接口uri
     * @param listener 回调
     */
    public static void requestApiWithCallback(final Context context, String url, final JsonResponseListener listener, boolean showLoading, final ErrorCallback callback) {
        // The host is prepended unless the url already starts with it: "goods/list" becomes the
        // host followed by "goods/list", while a url that already begins with the host is left
        // unchanged.
        String apiUrl = RequestUrlUtils.DONGGUAN_HOST_URL;
        String methodPrefix = url.startsWith(apiUrl) ? "" : apiUrl;
        String apiUrlMethod = methodPrefix + url;
        requestUrl(context, listener, showLoading, callback, apiUrlMethod);
    }

    public static void requestUrl(Context context, final JsonResponseListener listener, boolean showLoading, final ErrorCallback callback, String apiUrlMethod) {
        // The dialog is created on every call but shown only when showLoading is true; each
        // listener below dismisses it only if it is showing.
        final Dialog dialog = FullScreenLoadingUtils.showLoadingDialog(context, null, new FullScreenLoadingUtils.DialogCancelCallback() {
            @Override
            public void cancelDialog(Dialog dialog) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        LogUtils2.debug("url", "url>>" + apiUrlMethod);
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                LogUtils2.debug("urlResult", "result>>" + response.toString());
                listener.onJsonObjectResponse(response);
            }
        };

        // A caller-supplied callback replaces the default one, but the error listener below still
        // dismisses the dialog either way.
        final ErrorCallback errorCallback = callback == null ? new ErrorCallback() {
            @Override
            public void onError(VolleyError error) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } : callback;

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorCallback != null) {
                    errorCallback.onError(error);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        // A GET with no body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, apiUrlMethod, null, responseListener, errorListener);
        if (showLoading) {
            dialog.show();
        }
        addToRequestQueue(jsonObjectRequest, null);
    }

    /**
     * Returns a query string, not a full url. Each pair is appended in paramsMap's own iteration
     * order with its value encoded by Uri.encode, and sign=<digest> ends the string. The digest
     * comes from signWithKey over the raw values in sorted key order. Example: {b=1, a=x y} with
     * key K signs "a=x y&b=1&key=K", and an insertion-ordered map yields "b=1&a=x%20y&sign=...".
     */
    public static String buildSignedUrl(Map<String, String> paramsMap, String key) {
        SortedMap<String, String> params = new TreeMap<String, String>();
        Set<String> keys = paramsMap.keySet();
        for (String paramsKey : keys) {
            String value = paramsMap.get(paramsKey);
            params.put(paramsKey, value);
        }
        String sign = signWithKey(params, key);
        StringBuffer sb = new StringBuffer();
        Set es = paramsMap.entrySet();
        Iterator it = es.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            String v = (String) entry.getValue();
            sb.append(k + "=" + Uri.encode(v) + "&");
        }
        sb.append("sign=" + sign);
        String url = sb.toString();
        LogUtils2.debug("singUrl",url);
        return url;
    }

    /**
     * Lets a caller of requestApiWithCallback handle a failed request in place of the default
     * callback, which only closes the dialog.
     */
    public interface ErrorCallback {
        public void onError(VolleyError error);
    }

    /**
     * Always prepends the Guangzhou host, even when url is already absolute, and sends paramsMap
     * as a form POST body. No loading dialog is involved, and errors go straight to the given
     * Volley error listener.
     */
    public static void requestGuangzhouApi(Context context, String url, JsonResponseListener listener,Response.ErrorListener  errosListener,Map<String, String> paramsMap) {
        String apiUrl = RequestUrlUtils.GUANGZHOU_HOST_SELF_URL;
        String methodPrefix =  apiUrl;
        String apiUrlMethod = methodPrefix + url;
        LogUtils2.debug("url", "url>>" + apiUrlMethod);
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                listener.onJsonObjectResponse(response);
            }
        };

        ApiJsonRequest jsonObjectRequest = new ApiJsonRequest(apiUrlMethod,responseListener,errosListener,paramsMap);

        addToRequestQueue(jsonObjectRequest, null);
    }



    /**
     * Skips null or empty values and any entries named sign or key, joins the rest in sorted key
     * order as k=v&, then appends key=<key>. Example: {c=, b=2, a=1} with key S gives
     * "a=1&b=2&key=S". With a null or empty key the trailing & is cut, giving "a=1&b=2". The
     * result is the upper-case MD5 of that string's UTF-8 bytes.
     */
    public static String signWithKey(SortedMap<String, String> parameters, String key) {
        StringBuffer sb = new StringBuffer();
        Set es = parameters.entrySet();
        Iterator it = es.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            String v = (String) entry.getValue();
            if (null != v && !"".equals(v) && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k + "=" + v + "&");
            }
        }

        if (!"".equals(key) && null != key) {
            sb.append("key=" + key);
        } else {
            sb.replace(sb.length() - 1, sb.length(), "");
        }
        return Md5Utils.md5(sb.toString(), "UTF-8").toUpperCase();
    }

    /**
     * Uses the same scheme as signWithKey, except that the excluded entry and the appended secret
     * are named token, so {a=1} with T hashes "a=1&token=T".
     */
    public static String signWithToken(SortedMap<String, String> parameters, String key) {
        StringBuffer sb = new StringBuffer();
        Set es = parameters.entrySet();
        Iterator it = es.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            String v = (String) entry.getValue();
            if (null != v && !"".equals(v) && !"sign".equals(k) && !"token".equals(k)) {
                sb.append(k + "=" + v + "&");
            }
        }

        if (!"".equals(key) && null != key) {
            sb.append("token=" + key);
        } else {
            sb.replace(sb.length() - 1, sb.length(), "");
        }
        return Md5Utils.md5(sb.toString(), "UTF-8").toUpperCase();
    }

    /**
     * 把参数排序后进行签名
     */
    public static String signSortedParams(Map<String, String> requestMap, String key) {
        // Copying into a TreeMap gives the ascending key order that signWithKey relies on,
        // whatever order the caller's map has.
        SortedMap<String, String> requestMap2 = new TreeMap<String, String>();
        Set<String> keys = requestMap.keySet();
        for (String mkey : keys) {
            String value = requestMap.get(mkey);
            requestMap2.put(mkey, value);
        }
        return signWithKey(requestMap2, key);
    }

    public static void stopRequestQueue() {
        if (requestQueue != null) {
            // Setting the field to null lets the next getRequestQueue call build a fresh queue;
            // until then addToRequestQueue drops requests.
            requestQueue.stop();
            requestQueue = null;
        }
    }

}
