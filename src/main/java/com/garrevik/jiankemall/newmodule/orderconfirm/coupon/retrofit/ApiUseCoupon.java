/*
 * Wraps one Retrofit GET call that fetches a coupon's name and the products it covers, with the
 * service proxy built against the order host. The constructor creates the proxy once, and
 * useCoupon fills in the path and header, then queues the call so that JkApiCallback parses the
 * body as UseCouponModel for the caller's callback.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.retrofit;

import android.app.Activity;

import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public class ApiUseCoupon {

    private ApiStore mApiStore;

    public ApiUseCoupon() {
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class, RequestUrlUtils.ORDER_HOST);
    }

    public void useCoupon(
            String couponCode,
            String traceId,
            ApiCallback<UseCouponModel> callback,
            Activity activity) {
        mApiStore.useCoupon(couponCode, traceId).enqueue(
                new JkApiCallback<UseCouponModel>(callback, UseCouponModel.class, activity, "request_id_eight"));
    }

    private interface ApiStore {

        /**
         * The coupon code fills the {couponId} path segment, and traceId is sent as the
         * Authorization header value.
         */
        @GET("/coupon/{couponId}/products")
        Call<UseCouponModel> useCoupon(@Path("couponId") String couponCode, @Header("Authorization") String traceId);
    }
}
