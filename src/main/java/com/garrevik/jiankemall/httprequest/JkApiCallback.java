/*
 * Wraps an ApiCallback as a Retrofit Callback. Each response or failure first passes pageAlive and
 * only then reaches the wrapped callback. A response that is not successful becomes onError. An
 * empty body becomes onSuccess with JkOkHttpCallBack's empty data for the type. A String body is
 * parsed with Gson when a concrete type class was given, and any other body is passed on as it is.
 */
package com.garrevik.jiankemall.httprequest;

import android.app.Activity;

import com.google.gson.Gson;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;
import com.garrevik.jiankemall.httprequest.okhttp.JkOkHttpCallBack;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bridges Retrofit callbacks to ApiCallback. Retrofit already delivers on the main thread; results
 * are dropped once the Activity is gone or no longer on the stack, as JkOkHttpCallBack does.
 */
public class JkApiCallback<T> implements Callback<T> {

    private static final String TAG = "JkRequest@JkApiCallback";

    private ApiCallback<T> mCallback;
    /**
     * Held weakly so that a pending request does not keep a closed screen in memory.
     */
    private WeakReference<Activity> activityWeakRef;
    /**
     * Null when made with the two-argument constructor; then String bodies are never parsed here.
     */
    private Class<T> typeCls;
    private String requestId;

    public JkApiCallback(ApiCallback<T> callback, Activity activity) {
        this(callback, null, activity, null);
    }

    public JkApiCallback(ApiCallback<T> callback, Class<T> typeCls, Activity activity) {
        this(callback, typeCls, activity, null);
    }

    public JkApiCallback(ApiCallback<T> callback, Class<T> typeCls, Activity activity, String requestId) {
        this.mCallback = callback;
        this.typeCls = typeCls;
        this.activityWeakRef = new WeakReference<>(activity);
        this.requestId = requestId;
    }

    /**
     * False when the Activity has been collected or has left ActivityStackManager's stack, which
     * makes both callbacks return without calling anything.
     */
    private boolean pageAlive() {
        Activity activity = activityWeakRef == null ? null : activityWeakRef.get();
        if (activity == null) {
            JkRequestLog.printLogs(TAG, "#activity weak ref is null");
            return false;
        }
        if (!ActivityStackManager.getInstance().containsActivity(activity)) {
            JkRequestLog.printLogs(TAG, "#update ui page is not request current page");
            return false;
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Call<T> call, Response<T> response) {
        if (!pageAlive() || mCallback == null) {
            return;
        }
        JkRequestLog.printLogs(TAG, "#response code = " + response.code() + " requestId=" + requestId);
        if (!response.isSuccessful()) {
            // Starts as the null-data message and is replaced only by a non-empty message field
            // read from a JSON error body.
            String message = JkOkHttpCallBack.NULL_DATA;
            try {
                if (response.errorBody() != null) {
                    String text = response.errorBody().string();
                    String msg = new org.json.JSONObject(text).optString(JkOkHttpCallBack.DATA_ANALYSIS_IDENTIFY_MESSAGE);
                    if (msg != null && msg.length() > 0) {
                        message = msg;
                    }
                }
            } catch (Exception e) {
                // An unreadable or non-JSON error body reports the generic exception message
                // instead.
                message = JkOkHttpCallBack.EXCEPTION;
            }
            mCallback.onError(message);
            return;
        }
        Object body = response.body();
        if (body == null) {
            // A 200 or 201 with no body still counts as success, as in JkOkHttpCallBack (the
            // converter reads no body as null).
            mCallback.onSuccess(JkOkHttpCallBack.emptyBodyData(typeCls));
            return;
        }
        // Parsing is skipped when the wanted type is String or Object, since the String body
        // already fits it.
        if (body instanceof String && typeCls != null && typeCls != String.class && typeCls != Object.class) {
            try {
                body = new Gson().fromJson((String) body, typeCls);
            } catch (Exception e) {
                mCallback.onError(JkOkHttpCallBack.EXCEPTION);
                return;
            }
        }
        // Bodies derived from BaseResponse are marked successful before delivery.
        if (body instanceof BaseResponse) {
            ((BaseResponse) body).setSuccess(true);
        }
        mCallback.onSuccess((T) body);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (!pageAlive() || mCallback == null) {
            return;
        }
        mCallback.onFailure();
    }
}
