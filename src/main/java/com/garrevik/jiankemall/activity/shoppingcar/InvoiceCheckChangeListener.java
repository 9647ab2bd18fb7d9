/*
 * Each state changes two things together, the title's colour and the input's visibility.
 */
package com.garrevik.jiankemall.activity.shoppingcar;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

/**
 * The invoice checkbox of the order-confirm screen: checked shows the invoice-title input and
 * scrolls down to it, unchecked hides it again.
 */
class InvoiceCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final SCOrderConfirmActivity activity;

    InvoiceCheckChangeListener(SCOrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.invoiceTitleView.setTextColor(Color.BLACK);
            activity.invoiceEditText.setVisibility(View.VISIBLE);
            // The scroll is posted rather than run at once because the newly visible input has not
            // been laid out yet; fullScroll after the layout pass can reach it.
            activity.scrollView.post(new Runnable() {
                @Override
                public void run() {
                    activity.scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        } else {
            // Hiding only changes visibility; any text typed into the input stays there.
            activity.invoiceTitleView.setTextColor(Color.GRAY);
            activity.invoiceEditText.setVisibility(View.GONE);
        }
    }
}
