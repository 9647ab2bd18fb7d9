/*
 * Fetches one page of all the user's orders. Unlike the cash-coupon request, no signing happens
 * here. The caller must supply a sign already computed over these values, and every parameter is
 * forwarded unchanged as a query string.
 */
package com.garrevik.jiankemall.httprequest.api;

import android.app.Activity;

import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.InterfaceParameters;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.httpresponse.OrderResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Des: 获取全部订单数据的接口
 */

public class ApiGetAllOrder {

    private ApiStore mApiStore;

    public ApiGetAllOrder() {
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class, InterfaceParameters.REQUEST_HTTP_URL);
    }

    /**
     * Each argument goes straight into the query parameter of the matching name, so any formatting
     * or validation is left to the caller.
     */
    public void getAllOrder(String currentPage, String pageRows,
                            String versionCode, String loginName, String sign, final ApiCallback<OrderResponse> apiCallback, Activity activity) {
        Call<OrderResponse> call = mApiStore.getAllOrder(currentPage, pageRows, versionCode, loginName, sign);
        call.enqueue(new JkApiCallback<OrderResponse>(apiCallback, OrderResponse.class, activity));
    }

    private interface ApiStore {

        @GET("/personalCenter/getAllOrderNew")
        Call<OrderResponse> getAllOrder(@Query("currentPage") String currentPage, @Query("pageRows") String pageRows,
                                        @Query("versionCode") String versionCode, @Query("loginName") String loginName, @Query(value = "sign") String sign);

    }

}
