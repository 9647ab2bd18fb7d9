/*
 * Handles the button for a cash-coupon code on the order-confirmation screen, using the button's
 * label as its state. With the label "使用", it sends the entered code and the order total to
 * orderConfirmModel.useCashCoupon. The callback then calls applyCashCoupon, which either locks the
 * field and adds the coupon value to the activity's discount fields or resets the controls. With
 * the label "取消使用", it clears the stored code, re-enables entry and takes extraFee back out of the
 * discount.
 */
package com.garrevik.jiankemall.activity.shoppingcar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.httpresponse.CashCouponResponse;
import com.garrevik.jiankemall.utils.StatisticsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SCOrderConfirmActivityNew$3$2 implements View.OnClickListener {
    final SCOrderConfirmActivityNew$3 this$1;
    final Button val$btOk;
    final EditText val$etCode;
    final TextView val$tvCashPrice;

    SCOrderConfirmActivityNew$3$2(final SCOrderConfirmActivityNew$3 this$1, final Button val$btOk, final EditText val$etCode, final TextView val$tvCashPrice) {
        this.this$1 = this$1;
        this.val$btOk = val$btOk;
        this.val$etCode = val$etCode;
        this.val$tvCashPrice = val$tvCashPrice;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View view) {
        StatisticsUtils.onEvent(this.this$1.this$0, "order_confirmation_cash_coupon_use");
        // The label is compared to exact literals, so the text set in applyCashCoupon and in the
        // cancel branch must match them. Otherwise a click does nothing beyond the event log and
        // tracking.
        if (this.val$btOk.getText().toString().equals("使用")) {
            if (this.val$etCode != null && !StringUtils.isEmpty(this.val$etCode.getText().toString())) {
                // With no model, the click only logs and tracks; no dialog is shown and no request
                // is sent.
                if (this.this$1.this$0.orderConfirmModel != null) {
                    this.this$1.this$0.loadingDialogShow();
                    // The total is parsed as a float and truncated to an int before sending, so
                    // "128.6" is sent as "128".
                    this.this$1.this$0.orderConfirmModel.useCashCoupon(this.val$etCode.getText().toString(), ((int)Float.parseFloat(this.this$1.this$0.totalPrice)) + "", new SCOrderConfirmActivityNew$3$2$1(this), this.this$1.this$0);
                }
            }
            else {
                // The early return skips the trackViewOnClick at the end, so each click is still
                // tracked exactly once.
                ToastUtils.show(this.this$1.this$0, "现金劵代码为空，请确认！");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
        else if (this.val$btOk.getText().toString().equals("取消使用")) {
            this.this$1.this$0.cashCouponCode = "";
            this.val$tvCashPrice.setVisibility(View.GONE);
            this.val$etCode.setEnabled(true);
            if (StringUtils.isNotEmpty(this.val$etCode.getText().toString())) {
                this.val$etCode.setSelection(this.val$etCode.length());
            }
            this.val$btOk.setText("使用");
            this.val$btOk.setBackgroundResource(R.drawable.background_btn_use);
            this.val$btOk.setTextColor(this.this$1.this$0.getResources().getColor(R.color.white));
            // The discount passed here excludes the applied extraFee. extraFee is zeroed only
            // afterwards so that this subtraction still sees the coupon amount.
            SCOrderConfirmActivityNew.access$10400(this.this$1.this$0, this.this$1.this$0.totalDiscount - this.this$1.this$0.extraFee, false);
            this.this$1.this$0.extraFee = 0;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Runs from the request callback after a successful response and updates the shared discount
     * fields on the activity.
     */
    final void applyCashCoupon(final CashCouponResponse cashCouponResponse) {
        if (StringUtils.isNotEmpty(cashCouponResponse.cashCouponValue)) {
            this.this$1.this$0.cashCouponCode = this.val$etCode.getText().toString();
            final String cashCouponValue = cashCouponResponse.cashCouponValue;
            this.val$tvCashPrice.setVisibility(View.VISIBLE);
            // The last two characters of the value are dropped before parsing, so "1500" yields
            // "15". If the rest is not numeric, extraFee keeps its previous value, but the text
            // below still shows the substring.
            final String substring = cashCouponValue.substring(0, cashCouponValue.length() - 2);
            if (StringUtils.isNumeric(substring)) {
                this.this$1.this$0.extraFee = Integer.parseInt(substring);
            }
            this.this$1.this$0.llUnusedFirst.setVisibility(View.VISIBLE);
            // The discount is rebuilt from its four parts, for example 10 + 5 + 0 + 15 = 30.
            // Because of this, applying a coupon again replaces extraFee rather than adding it
            // twice.
            this.this$1.this$0.totalDiscount = this.this$1.this$0.integralCouponAmount + this.this$1.this$0.activeCouponAmount + this.this$1.this$0.redEnvelopeMoney + this.this$1.this$0.extraFee;
            SCOrderConfirmActivityNew.access$10400(this.this$1.this$0, this.this$1.this$0.totalDiscount, true);
            this.val$tvCashPrice.setText("﹣￥" + substring);
            // Locking the field and switching the label to "取消使用" makes the next click take the
            // cancel branch of onClick.
            this.val$etCode.setEnabled(false);
            this.val$btOk.setText("取消使用");
            this.val$btOk.setBackgroundResource(R.drawable.background_btn_cancel);
            this.val$btOk.setTextColor(this.this$1.this$0.getResources().getColor(R.color.text_gray));
        }
        else {
            // An empty coupon value resets the controls the same way cancel does, but leaves
            // totalDiscount and extraFee untouched.
            this.this$1.this$0.cashCouponCode = "";
            this.val$tvCashPrice.setVisibility(View.GONE);
            this.val$etCode.setEnabled(true);
            if (StringUtils.isNotEmpty(this.val$etCode.getText().toString())) {
                // Moves the cursor to the end of any existing code so the user can keep editing
                // it.
                this.val$etCode.setSelection(this.val$etCode.length());
            }
            this.val$btOk.setText("使用");
            this.val$btOk.setBackgroundResource(R.drawable.background_btn_use);
            this.val$btOk.setTextColor(this.this$1.this$0.getResources().getColor(R.color.white));
        }
    }
}
