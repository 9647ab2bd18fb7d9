/*
 * Shared base for dialog wrappers: keeps the Context and Dialog, and defines ResultCallback for
 * returning a choice.
 */
package com.garrevik.jiankemall.jkchat.view;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog {
    protected Context context;
    protected Dialog dialog;
    public interface ResultCallback {
        void onResult(Object result);
    }

    public BaseDialog(Context context) {
        this.context = context;
    }

    /**
     * Nulls both references after closing, and works when no dialog is showing.
     */
    protected void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        context = null;
    }
}
