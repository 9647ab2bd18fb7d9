/*
 * Queues a Volley GET StringRequest through RequestManager, tagged with the DownloadUtils class,
 * and passes the response body to onDownloaded on success.
 */
package com.garrevik.jiankemall.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.garrevik.jiankemall.common.RequestManager;

/**
 * Fetches a text resource (a product's picture details) and hands its content to the callback;
 * a failed fetch is not reported.
 */
public class DownloadUtils {

    public interface DownloadCallback {
        void onDownloaded(String content);
    }

    public static void download(String url, final DownloadCallback callback) {
        RequestManager.addToRequestQueue(new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onDownloaded(response);
            }
        }, new Response.ErrorListener() {
            // The empty error listener means the callback is never invoked on failure, so callers
            // must not wait on it.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }), DownloadUtils.class);
    }
}
