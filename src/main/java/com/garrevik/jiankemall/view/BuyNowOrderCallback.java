/*
 * Handles the outcome of adding the chosen quantity to the cart from the buy-now window. It shows
 * and hides that window's shared loading dialog, closes the window, and shows messages as toasts.
 * Only a successful result outside the order-detail flow goes on to submitCart.
 */
package com.garrevik.jiankemall.view;

import com.garrevik.jiankemall.callback.ShareDialogCallback;
import com.garrevik.jiankemall.utils.ToastUtils;

/**
 * How putting the chosen count into the cart goes for the buy-now window: once it is in, the
 * window goes on to the order confirmation; a refusal is shown to the user.
 */
class BuyNowOrderCallback implements ShareDialogCallback {

    private final BuyNowPopupWindow popup;
    private final boolean isFromOrderDetail;

    BuyNowOrderCallback(BuyNowPopupWindow popup, boolean isFromOrderDetail) {
        this.popup = popup;
        this.isFromOrderDetail = isFromOrderDetail;
    }

    @Override
    public void onShowLoading() {
        // The loading dialog belongs to the popup, so the response listener that dismisses it
        // after a price request is using the same instance.
        popup.dialog.show();
    }

    @Override
    public void onHideLoading() {
        popup.dialog.dismiss();
    }

    @Override
    public void onResult(String message, boolean success) {
        // A failed result does nothing here, and its text reaches the user only if onMessage is
        // also called. When the window was opened from order detail, a success also stops at this
        // point.
        if (success && !isFromOrderDetail) {
            popup.submitCart();
        }
    }

    @Override
    public void onDismiss() {
        popup.dismiss();
    }

    @Override
    public void onBuyNow(String message) {
    }

    @Override
    public void onMessage(String message) {
        ToastUtils.show(popup.context, message);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onCollectionChanged(boolean addRefresh) {
    }

    @Override
    public void onConsult() {
    }

    @Override
    public void onCartChanged() {
    }
}
