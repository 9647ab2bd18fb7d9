package com.garrevik.jiankemall.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A yes/no question: "取消" closes it, "确定" closes it and calls the confirm listener.
 * setMessage builds the dialog with the question; the caller shows it.
 */
public class ConfirmDialog {

    public interface OnConfirmListener {
        void onClick();
    }

    private final Context context;
    private OnConfirmListener onConfirmListener;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public Dialog setMessage(String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (onConfirmListener != null) {
                            onConfirmListener.onClick();
                        }
                    }
                })
                .create();
    }
}
