/*
 * Asks the order host for an order's payment status with a Retrofit GET and hands the raw string
 * body to the caller's ApiCallback through a JkApiCallback.
 */
package com.garrevik.jiankemall.newmodule.payconfirm;

import android.app.Activity;

import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 查询订单状态
 */
public class ApiQueryOrderStatus {

    private interface ApiStore {
        @GET("/unipay/WXingPay/queryOrderStatus")
        Call<String> queryOrderStatus(@Query("orderCode") String orderCode);
    }

    /**
     * The Retrofit proxy is built once per instance when the field is initialised, against the
     * order host.
     */
    private ApiStore mApiStore = JkApiRequest.getInstance().create(ApiStore.class, RequestUrlUtils.ORDER_HOST);


    public void queryOrderStatus(String orderId, ApiCallback<String> callback, Activity activity) {
        // orderId is sent as the orderCode query parameter, for example orderId "A1" gives
        // queryOrderStatus?orderCode=A1. enqueue returns at once and the callback runs when the
        // response arrives.
        mApiStore.queryOrderStatus(orderId).enqueue(new JkApiCallback<>(callback, String.class, activity, "request_id_three"));
    }
}
