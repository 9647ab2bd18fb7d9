/*
 * Builds a two-button question dialog with fixed "取消" and "确定" buttons. Confirm and result
 * listeners are read when a button is clicked, so they may be set at any time before that.
 */
package com.garrevik.jiankemall.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A yes/no question: "取消" closes it, "确定" closes it and calls the confirm listener.
 * setMessage builds the dialog with the question; the caller shows it. A result listener hears
 * true for "确定" and false for "取消".
 */
public class ConfirmDialog {

    public interface OnConfirmListener {
        void onClick();
    }

    public interface DialogResultClickListener {
        void onResultClick(boolean result);
    }

    private final Context context;
    private OnConfirmListener onConfirmListener;
    private DialogResultClickListener resultClickListener;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void setResultClickListener(DialogResultClickListener resultClickListener) {
        this.resultClickListener = resultClickListener;
    }

    /**
     * Despite its name, this method returns a new, unshown Dialog each time it is called, rather
     * than changing a dialog that already exists.
     */
    public Dialog setMessage(String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only reaches the result listener, because the confirm listener
                        // has no cancel callback.
                        dialog.dismiss();
                        if (resultClickListener != null) {
                            resultClickListener.onResultClick(false);
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // On "确定" the confirm listener runs before the result listener gets true.
                        // Either listener may be null and is then skipped.
                        if (onConfirmListener != null) {
                            onConfirmListener.onClick();
                        }
                        if (resultClickListener != null) {
                            resultClickListener.onResultClick(true);
                        }
                    }
                })
                .create();
    }
}
