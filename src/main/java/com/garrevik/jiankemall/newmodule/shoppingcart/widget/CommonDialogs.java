/*
 * Builds plain two-button alert dialogs through one shared, lazily created instance that holds no
 * state. The caller gets the built Dialog, shows it, and learns which button was pressed through a
 * DialogCallBack. Each button closes the dialog before its callback runs.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Small confirm dialogs: a message with a left and a right button.
 */
public class CommonDialogs {

    private static CommonDialogs instance;

    public static CommonDialogs getInstance() {
        // The instance is created on first use without locking. The class keeps no fields, so two
        // threads racing here would only produce two interchangeable objects.
        if (instance == null) {
            instance = new CommonDialogs();
        }
        return instance;
    }

    /** What the buttons of a dialog do. */
    public interface DialogCallBack {
        void leftBtnListener();

        void rightBtnListener(String input);

        void selectedListener(String input);
    }

    /**
     * A dialog showing message, whose left button runs leftBtnListener and right button
     * rightBtnListener; both close it. Call show() on the result.
     */
    public Dialog createDialogOne(Context context, String message, String leftText, String rightText,
                                  final DialogCallBack callBack) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.leftBtnListener();
                        }
                    }
                })
                .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callBack != null) {
                            // The dialog has no input field, so the right callback always receives
                            // an empty string.
                            callBack.rightBtnListener("");
                        }
                    }
                })
                .create();
    }
}
