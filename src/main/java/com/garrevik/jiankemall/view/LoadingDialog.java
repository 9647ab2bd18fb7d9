/*
 * Shows the base loading dialog, then closes it on the main thread after the given number of
 * seconds.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The loading dialog shown for a given number of seconds while a screen opens; it closes itself.
 */
public class LoadingDialog extends com.garrevik.jiankemall.basemodule.utils.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public void show(int seconds) {
        show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check skips the dismissal if the dialog was already closed. With 0 seconds
                // or fewer, the close runs as soon as the main thread is free.
                if (isShowing()) {
                    dismiss();
                }
            }
        }, seconds * 1000L);
    }
}
