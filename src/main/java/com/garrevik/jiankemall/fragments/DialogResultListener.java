/*
 * Closes the page's full-screen loading dialog when its cancel callback fires.
 */
package com.garrevik.jiankemall.fragments;

import android.app.Dialog;

import com.garrevik.jiankemall.utils.FullScreenLoadingUtils;

/**
 * A tap on the page's loading dialog closes it.
 */
class DialogResultListener implements FullScreenLoadingUtils.DialogCancelCallback {

    private final ProductInformationFragment fragment;

    DialogResultListener(ProductInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void cancelDialog(Dialog dialog) {
        // The dismiss runs under the fragment's dialogLock, so it can't interleave with other code
        // synchronized on that lock.
        synchronized (fragment.dialogLock) {
            dialog.dismiss();
        }
    }
}
