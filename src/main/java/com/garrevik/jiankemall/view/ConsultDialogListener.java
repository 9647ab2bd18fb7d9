/*
 * Callback for the consult window's full-screen loading dialog. When that dialog is cancelled, it
 * simply dismisses it.
 */
package com.garrevik.jiankemall.view;

import android.app.Dialog;

import com.garrevik.jiankemall.utils.FullScreenLoadingUtils;

/**
 * A tap on the consult window's loading view closes it.
 */
class ConsultDialogListener implements FullScreenLoadingUtils.DialogCancelCallback {

    private final ConsultPopupWindow popup;

    ConsultDialogListener(ConsultPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void cancelDialog(Dialog dialog) {
        // Only the dialog passed in is dismissed, and the consult window stays open.
        dialog.dismiss();
    }
}
