/*
 * showCoupon sends loginName and the product code as GET query parameters to
 * HomePage/showCouponFromDetailPage. It passes the parsed ShowCouponResponse, or the failure, to
 * the caller's ApiCallback through JkApiCallback, using a service built from the shared
 * JkApiRequest.
 */
package com.garrevik.jiankemall.httprequest.api;

import android.app.Activity;

import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.httpresponse.ShowCouponResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiShowCoupon {

    private ApiStore mApiStore;

    public ApiShowCoupon() {
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class);
    }

    public void showCoupon(String loginName,String productCode,
                ApiCallback<ShowCouponResponse> callback, Activity activity){
        mApiStore.showCoupon(loginName,productCode).enqueue(new JkApiCallback<ShowCouponResponse>(callback, activity));
    }

    private interface ApiStore {
        /**
         * The product code is sent under the key priductCode, the same key that ApiGetCoupon uses
         * for this value.
         */
        @GET("/HomePage/showCouponFromDetailPage")
        Call<ShowCouponResponse> showCoupon(@Query("loginName") String loginName,
                             @Query("priductCode") String productCode);
    }
}
