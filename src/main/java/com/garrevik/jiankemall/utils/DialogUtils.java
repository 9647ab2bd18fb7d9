/*
 * Holds no logic; callers implement DialogCallback to react to each button.
 */
package com.garrevik.jiankemall.utils;

/**
 * Answers of a two-button dialog.
 */
public class DialogUtils {

    public interface DialogCallback {
        void onCancel();

        void onConfirm();
    }
}
