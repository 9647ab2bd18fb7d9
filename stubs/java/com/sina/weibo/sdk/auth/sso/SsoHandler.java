// Stand-in for the Weibo SDK's SsoHandler (not served here): Weibo is not available, so authorizing answers with a failure.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    public void authorize(final WbAuthListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(new WbConnectErrorMessage("Weibo is not available"));
            }
        });
    }

    /**
     * Dropped here; the library passes the result to the listener given to authorize.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
