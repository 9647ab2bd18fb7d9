/*
 * Callback for the cash-coupon request sent by the enclosing click handler. It dismisses the
 * activity's loading dialog on every outcome, and only for a successful non-null response does it
 * hand the result to applyCashCoupon to update the coupon controls.
 */
package com.garrevik.jiankemall.activity.shoppingcar;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.httpresponse.CashCouponResponse;

class SCOrderConfirmActivityNew$3$2$1 implements ApiCallback {
    final SCOrderConfirmActivityNew$3$2 this$2;

    SCOrderConfirmActivityNew$3$2$1(final SCOrderConfirmActivityNew$3$2 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onSuccess(final Object o) {
        this.handleCashCouponResponse((CashCouponResponse)o);
    }

    @Override
    public void onError(final String s) {
        this.this$2.this$1.this$0.loadingDialogDismiss();
        // The given error text is toasted only when it is non-empty; the dialog has already been
        // dismissed either way.
        if (StringUtils.isNotEmpty(s)) {
            ToastUtils.show(this.this$2.this$1.this$0, s);
        }
    }

    @Override
    public void onFailure() {
        this.this$2.this$1.this$0.loadingDialogDismiss();
        // On failure a fixed message is toasted, unlike onError, which shows the text it receives.
        ToastUtils.show(this.this$2.this$1.this$0, "\u7f51\u7edc\u4e0d\u7ed9\u529b");
    }

    public void handleCashCouponResponse(final CashCouponResponse cashCouponResponse) {
        this.this$2.this$1.this$0.loadingDialogDismiss();
        // A null response, or one whose isSuccess is false, leaves the coupon controls unchanged
        // and shows no toast.
        if (cashCouponResponse != null && cashCouponResponse.isSuccess()) {
            this.this$2.applyCashCoupon(cashCouponResponse);
        }
    }
}
