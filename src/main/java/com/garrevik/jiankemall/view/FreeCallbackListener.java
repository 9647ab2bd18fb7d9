/*
 * Listener for the "确定" button of the free call-back question. It closes the consult window and
 * reports the consult request through that window's callback.
 */
package com.garrevik.jiankemall.view;

/**
 * "确定" on the free call-back question: the consult window closes and the product screen is told
 * that the user asked a pharmacist to call back.
 */
class FreeCallbackListener implements ConfirmDialog.OnConfirmListener {

    private final ConsultPopupWindow popup;
    private final ConfirmDialog dialog;

    FreeCallbackListener(ConsultPopupWindow popup, ConfirmDialog dialog) {
        this.popup = popup;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        // The window is dismissed first, and then the callback passes the consult event on.
        popup.dismiss();
        popup.callback.onConsult();
    }
}
