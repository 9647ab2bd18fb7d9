/*
 * Binds a Retrofit store for the order-details request to COMBINE_HOST. The request takes the
 * order id in the path, the account id as a query parameter and an Authorization header. It
 * returns an OrderDetailsResponseWrapper.
 */
package com.garrevik.jiankemall.httprequest.api;

import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.httpresponse.OrderDetailsResponseWrapper;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Des: 订单详情的接口, on the combined host.
 */

public class ApiOrderDetails {

    private ApiStore mApiStore;

    public ApiOrderDetails() {
        // Built at construction time, once per ApiOrderDetails.
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class, RequestUrlUtils.COMBINE_HOST);
    }

    private interface ApiStore {

        @GET("/v1/orders/{orderId}")
        Call<OrderDetailsResponseWrapper> getOrderDetails(@Path("orderId") String orderId, @Query("accountId") String accountId,
                                                          @Header("Authorization") String authorization);

    }

}
