/*
 * Asks the order service to rebuy an existing order with one PUT request. The request carries the
 * bearer token, a fixed platform header and the order code in the path. The raw response body is
 * delivered as a String.
 */
package com.garrevik.jiankemall.httprequest.api;

import android.app.Activity;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class ApiBuyAgainCallBack {

    private ApiStore mApiStore;

    public ApiBuyAgainCallBack() {
        JkApiRequest apiRequset = JkApiRequest.getInstance();
        // getOrderHost() is read once at construction, so the base URL is fixed for this instance.
        mApiStore = apiRequset.create(ApiStore.class, RequestUrlUtils.getOrderHost());
    }

    public void getBuyAgain(String orderCode, final ApiCallback<String> callback, Activity c) {
        String accessToken = "Bearer " + AppPreferences.getHeaderAccessToken(c);
        // sourceHost is always sent as an empty value, and the tag string is handed to
        // JkApiCallback unchanged.
        mApiStore.getBuyAgainData(accessToken, "APP", orderCode, "").enqueue(new JkApiCallback<String>
                (callback, String.class, c, "request_id_three"));
    }

    private interface ApiStore {
        //再次购买
        @PUT("/v3/orders/{ordersCode}/rebuy")
        Call<String> getBuyAgainData(@Header("Authorization") String header,
                                     @Header("platform") String platform,
                                     @Path("ordersCode") String orderCode,
                                     @Query("sourceHost") String sourceHost);
    }
}
