/*
 * Lets the back key close the page's loading dialog even though the dialog can't be cancelled.
 */
package com.garrevik.jiankemall.fragments;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The page's loading dialog is not cancelable; the back key still closes it and goes on to the
 * activity.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {

    private final ProductInformationFragment fragment;

    DialogKeyListener(ProductInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        // Returning false leaves the key event unconsumed, so after the dismiss the back press
        // also reaches the activity.
        return false;
    }
}
