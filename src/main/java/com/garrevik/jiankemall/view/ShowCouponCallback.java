/*
 * Closes the popup's loading dialog whatever the outcome. It then lays out the coupons on success,
 * or shows the error message as a toast; a plain failure only closes the dialog.
 */
package com.garrevik.jiankemall.view;

import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.httpresponse.ShowCouponResponse;
import com.garrevik.jiankemall.utils.ToastUtils;

/**
 * Answer to CouponPopupWindow's coupon list request: ends the loading dialog and lays out the
 * coupons.
 */
class ShowCouponCallback implements ApiCallback<ShowCouponResponse> {

    private final CouponPopupWindow popupWindow;

    ShowCouponCallback(CouponPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    private void dismissDialog() {
        // Reads the popup's dialog field directly. A null or already closed dialog is left alone,
        // so each outcome calls this without checking first.
        if (popupWindow.dialog != null && popupWindow.dialog.isShowing()) {
            popupWindow.dialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ShowCouponResponse data) {
        dismissDialog();
        // A null body ends the request without changing the popup's content.
        if (data != null) {
            popupWindow.showCoupons(data);
        }
    }

    @Override
    public void onError(String message) {
        dismissDialog();
        ToastUtils.show(popupWindow.activity, message);
    }

    @Override
    public void onFailure() {
        dismissDialog();
    }
}
