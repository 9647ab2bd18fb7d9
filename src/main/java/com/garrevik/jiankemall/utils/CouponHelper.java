/*
 * Claims a coupon for the logged-in user by posting to the cart service, and reports the outcome
 * with toasts. receiveCoupon builds the coupon path from the code and sends the stored access
 * token as a bearer Authorization header. The body is built from a map whose "source" field
 * defaults to "activity". The request is queued, and the callback shows a fixed success text or
 * the error text it receives.
 */
package com.garrevik.jiankemall.utils;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.jkshoppingcart.add.CartUrlConfig;

import java.util.HashMap;
import java.util.Map;

public class CouponHelper {

    /**
     * 领取抵用券
     *
     * @param context context
     * @param couponCode  抵用券编码
     * @param fromValue  领取来源，为空时使用 activity
     */
    public static void receiveCoupon(Context context, String couponCode, String fromValue) {
        // A null context or an empty code returns without sending a request.
        if (context == null || StringUtils.isEmpty(couponCode)) {
            return;
        }
        // For example, code "ABC" gives hostUrl + "/coupon/ABC/coupons".
        String urlString = CartUrlConfig.hostUrl + "/coupon/" + couponCode + "/coupons";
        androidx.collection.ArrayMap header = new androidx.collection.ArrayMap<>();
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("source", StringUtils.isEmpty(fromValue) ? "activity" : fromValue);

        // The context is cast to Activity for the request, so callers must pass an Activity.
        // enqueue runs the request asynchronously, and the toasts appear from the callback.
        HttpRequest.post((Activity) context, urlString, header, null, RequestBodies.mapToBody(bodyMap)).enqueue(new StringHttpCallback(null, 0, "message") {
            @Override
            public void onSuccess(String o) {
                showSuccess(o);
            }

            @Override
            protected void errorBack(String s) {
                ToastUtils.show(context, s);
            }

            public void showSuccess(String content){
                ToastUtils.show(context,"领取成功");
            }
        });
    }
}
