/*
 * getCoupon sends loginName, the product code, isHaveCoupon and couponId as GET query parameters
 * to HomePage/getCouponFromDetailPage. It queues the call on a service from the shared
 * JkApiRequest and gives the BaseResponse to the caller's ApiCallback through JkApiCallback.
 */
package com.garrevik.jiankemall.httprequest.api;

import android.app.Activity;

import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiGetCoupon {
    private ApiStore mApiStore;

    public ApiGetCoupon() {
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class);
    }

    public void getCoupon(String loginName,String productCode, String isHaveCoupon, String couponId,
                ApiCallback<BaseResponse> callback, Activity activity){
        // Retrofit URL-encodes each query value and leaves out any parameter whose value is null.
        mApiStore.getCoupon(loginName,productCode, isHaveCoupon, couponId).enqueue(new JkApiCallback<BaseResponse>(callback, activity));
    }

    private interface ApiStore {
        /**
         * The product code goes out under the query key priductCode, spelled as written; renaming
         * the key changes what the server receives.
         */
        @GET("/HomePage/getCouponFromDetailPage")
        Call<BaseResponse> getCoupon(@Query("loginName") String loginName,
                             @Query("priductCode") String productCode,
                             @Query("isHaveCoupon") String isHaveCoupon,
                             @Query("couponId") String couponId);
    }
}
