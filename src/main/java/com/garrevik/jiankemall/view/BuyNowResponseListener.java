/*
 * Handles the JSON answer to the buy-now window's price request. It closes the loading dialog,
 * keeps the unit price from the answer, and shows the total price next to the yen sign.
 */
package com.garrevik.jiankemall.view;

import com.garrevik.jiankemall.listener.JsonResponseListener;

import org.json.JSONObject;

/**
 * Answer to the buy-now window's price request: shows what the chosen count costs and keeps the
 * unit price the order is built from.
 */
class BuyNowResponseListener implements JsonResponseListener {

    private final BuyNowPopupWindow popup;

    BuyNowResponseListener(BuyNowPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onJsonObjectResponse(JSONObject response) {
        // The dialog is dismissed first, so it closes even if a later line throws.
        popup.dialog.dismiss();
        // If the answer has no unitPrice, the window's previous unit price is kept instead of
        // being cleared.
        popup.unitPrice = response.optString("unitPrice", popup.unitPrice);
        // A missing totalPrice gives an empty string from optString, so only the yen sign is
        // shown.
        popup.tvTotalAmount.setText("￥" + response.optString("totalPrice"));
    }
}
