/*
 * Handles a tap on one coupon card in the coupon popup. It refuses a coupon the user already has
 * or one that has run out, and otherwise asks the server for it. On success it marks the card as
 * owned, so later taps on the same card get the "already claimed" toast.
 */
package com.garrevik.jiankemall.view;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.api.ApiGetCoupon;
import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;
import com.garrevik.jiankemall.utils.ToastUtils;

/**
 * A tap on one coupon card of CouponPopupWindow: claims the coupon and, once claimed, greys the
 * card out as an owned one.
 */
class CouponClickListener implements View.OnClickListener {

    private final CouponPopupWindow popupWindow;
    /**
     * This is the only state that changes. It starts as the value the card was built with and
     * becomes true after a successful claim.
     */
    private boolean couponHaved;
    private final boolean couponLeft;
    private final String couponId;
    private final LinearLayout coupon;
    private final TextView[] texts;

    CouponClickListener(CouponPopupWindow popupWindow, boolean couponHaved, boolean couponLeft, String couponId,
                        LinearLayout coupon, TextView couponValueSign, TextView couponValue, TextView couponUseType,
                        TextView couponType, TextView couponUseRange, TextView couponUsefulTime) {
        this.popupWindow = popupWindow;
        this.couponHaved = couponHaved;
        this.couponLeft = couponLeft;
        this.couponId = couponId;
        this.coupon = coupon;
        // The texts are kept in one array so that all six can be greyed out together on success.
        this.texts = new TextView[]{couponValueSign, couponValue, couponUseType, couponType, couponUseRange, couponUsefulTime};
    }

    @Override
    public void onClick(View v) {
        // The checks run in this order: already claimed first, then sold out, and only then a
        // network request.
        if (couponHaved) {
            ToastUtils.show(popupWindow.activity, "您已领取过该优惠券");
            return;
        }
        if (!couponLeft) {
            ToastUtils.show(popupWindow.activity, "优惠券已领完");
            return;
        }
        // At this point couponHaved is always false, so the third argument is always the string
        // "false".
        new ApiGetCoupon().getCoupon(popupWindow.memberId, popupWindow.productId, String.valueOf(couponHaved), couponId,
                new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        // The flag is set inside the success callback, so taps made while the
                        // request is still running send further requests.
                        couponHaved = true;
                        // Only the background and text colours change. The listener stays
                        // attached, and the flag guards any later taps.
                        coupon.setBackgroundResource(R.drawable.coupon_get);
                        for (TextView text : texts) {
                            text.setTextColor(Color.parseColor("#d9d9d9"));
                        }
                        ToastUtils.show(popupWindow.activity, "领取成功");
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.show(popupWindow.activity, message);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, popupWindow.activity);
    }
}
