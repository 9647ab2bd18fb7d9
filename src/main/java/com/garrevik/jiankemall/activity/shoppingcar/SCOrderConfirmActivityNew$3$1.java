/*
 * Click handler that opens or closes a cash-coupon section by flipping a checkbox and showing or
 * hiding three views as one group. Each click logs a statistics event first and reports the click
 * to the Sensors Data tracker last.
 */
package com.garrevik.jiankemall.activity.shoppingcar;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.garrevik.jiankemall.utils.StatisticsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SCOrderConfirmActivityNew$3$1 implements View.OnClickListener {
    /**
     * Views captured from the enclosing code; the row, the extra-fee view and the bottom view
     * always change visibility together.
     */
    final SCOrderConfirmActivityNew$3 this$1;
    final CheckBox val$checkBox;
    final RelativeLayout val$rlCash;
    final View val$tvCashExtraFee;
    final View val$vBottom;

    SCOrderConfirmActivityNew$3$1(final SCOrderConfirmActivityNew$3 this$1, final CheckBox val$checkBox, final RelativeLayout val$rlCash, final View val$tvCashExtraFee, final View val$vBottom) {
        this.this$1 = this$1;
        this.val$checkBox = val$checkBox;
        this.val$rlCash = val$rlCash;
        this.val$tvCashExtraFee = val$tvCashExtraFee;
        this.val$vBottom = val$vBottom;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View view) {
        StatisticsUtils.onEvent(this.this$1.this$0, "order_confirmation_cash_coupon");
        // Visibility follows the state before the toggle below: a checked box hides the views and
        // then becomes unchecked, while an unchecked box shows them and then becomes checked.
        if (this.val$checkBox.isChecked()) {
            this.val$rlCash.setVisibility(View.GONE);
            this.val$tvCashExtraFee.setVisibility(View.GONE);
            this.val$vBottom.setVisibility(View.GONE);
        }
        else {
            this.val$rlCash.setVisibility(View.VISIBLE);
            this.val$tvCashExtraFee.setVisibility(View.VISIBLE);
            this.val$vBottom.setVisibility(View.VISIBLE);
        }
        // The checkbox is flipped only after the views are set. Moving this line above the if
        // would invert which state hides the section.
        this.val$checkBox.setChecked(!this.val$checkBox.isChecked());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
