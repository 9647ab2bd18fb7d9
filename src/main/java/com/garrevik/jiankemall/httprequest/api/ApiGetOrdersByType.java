/*
 * Fetches one page of orders filtered by type, following the same pre-signed pattern as the
 * all-orders request. The caller supplies loginName and sign, and this class only forwards them as
 * query parameters.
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
 * Des: 分类获取订单数据的请求
 */

public class ApiGetOrdersByType {

    private ApiStore mApiStore;

    public ApiGetOrdersByType() {
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class, InterfaceParameters.REQUEST_HTTP_URL);
    }

    public void getOrderByType(String currentPage, String pageRows, String versionCode, String loginName, String orderType,
                               String sign, final ApiCallback<OrderResponse> apiCallback, Activity activity) {

        // orderType is sent under the query key "Type" with a capital T, unlike the camel-case
        // keys beside it.
        Call<OrderResponse> call = mApiStore.getOrderByType(currentPage, pageRows, versionCode, loginName, orderType, sign);
        call.enqueue(new JkApiCallback<OrderResponse>(apiCallback, OrderResponse.class, activity));
    }

    /**
     * The leading slash makes the path replace any path on REQUEST_HTTP_URL, keeping only its
     * host.
     */
    private interface ApiStore {

        @GET("/personalCenter/getOrdersByType")
        Call<OrderResponse> getOrderByType(@Query("currentPage") String currentPage, @Query("pageRows") String pageRows,
                                           @Query("versionCode") String versionCode, @Query("loginName") String loginName,
                                           @Query("Type") String orderType, @Query(value = "sign") String sign);

    }

}
