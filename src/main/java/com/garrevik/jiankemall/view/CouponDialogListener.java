/*
 * Callback for the coupon popup's loading dialog. When that dialog is cancelled, it closes it.
 */
package com.garrevik.jiankemall.view;

import android.app.Dialog;

import com.garrevik.jiankemall.utils.FullScreenLoadingUtils;

/**
 * Loading dialog of CouponPopupWindow: a tap on it closes it.
 */
class CouponDialogListener implements FullScreenLoadingUtils.DialogCancelCallback {

    private final CouponPopupWindow popupWindow;

    CouponDialogListener(CouponPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void cancelDialog(Dialog dialog) {
        // Checking for null and isShowing makes a repeated cancel or a null dialog do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
