// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app's copies of its internals call; no Aliyun service is reached.
package com.aliyun.vodplayer.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Runs runInBackground on a worker thread and hands the result to the listener on the main thread. */
public abstract class BaseRequest {
    public interface OnRequestListener {
        void onSuccess(Object info, String requestId);

        void onFail(int code, String msg, String requestId);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OnRequestListener listener;

    public BaseRequest(Context context, OnRequestListener listener) {
        this.listener = listener;
    }

    public abstract void runInBackground();

    public void get() {
        new Thread(this::runInBackground).start();
    }

    protected void sendSuccessResult(final Object info, final String requestId) {
        if (listener != null) {
            handler.post(() -> listener.onSuccess(info, requestId));
        }
    }

    protected void sendFailResult(final int code, final String msg, final String requestId) {
        if (listener != null) {
            handler.post(() -> listener.onFail(code, msg, requestId));
        }
    }
}
