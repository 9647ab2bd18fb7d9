/*
 * Wraps a Dialog styled as a bottom sheet. The constructor stretches the given view, pins the
 * window to the bottom, enables tap-outside cancelling and sets the view as the content, so
 * callers only need show and dismiss.
 */
package com.garrevik.jiankemall.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garrevik.jiankemall.R;

/**
 * 功能描述：数据选择菜单封装
 */
public class DialogWrapper {

    private Dialog dialog;
    private DialogInterface.OnCancelListener cancelListener;

    public DialogWrapper(Context context, View view, DialogInterface.OnCancelListener cancelListener) {
        super();
        this.dialog = new Dialog(context, R.style.MMTheme_DataSheet);
        // A minimum width far beyond any screen makes the content fill the dialog's full available
        // width.
        view.setMinimumWidth(10000);
        // This must be assigned before setupWindow, which reads it; otherwise the null check there
        // would always skip registering the listener.
        this.cancelListener = cancelListener;
        setupWindow(view);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void setupWindow(View view) {
        Window win = dialog.getWindow();
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;

        dialog.onWindowAttributesChanged(lp);
        // Touching outside cancels the dialog, and that is when a non-null cancel listener runs.
        dialog.setCanceledOnTouchOutside(true);

        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }

        dialog.setContentView(view);
    }
}
