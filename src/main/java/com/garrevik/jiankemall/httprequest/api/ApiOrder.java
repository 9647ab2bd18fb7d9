/*
 * Sends the order-list requests through one Retrofit store bound to the order host. Each public
 * method builds the Authorization header from the stored access token, enqueues the call, and
 * wraps the ApiCallback in a JkApiCallback. That wrapper drops results once the Activity is gone.
 * Calls declared with Object results hand the raw reply text to the callback, and the typed calls
 * get Gson-parsed objects.
 */
package com.garrevik.jiankemall.httprequest.api;

import android.app.Activity;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.httpresponse.OrderCountResponse;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.httpresponse.OrderCountResponse;
import com.garrevik.jiankemall.httprequest.httpresponse.OrderResponseNew;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Des: 订单列表页的订单接口（列表、取消、确认收货、删除、抽奖次数）
 */
public class ApiOrder {

    private ApiStore mApiStore;

    /**
     * The store is built once per ApiOrder, with the host read at construction time.
     */
    public ApiOrder() {
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class, RequestUrlUtils.getOrderHost());
    }

    /**
     * Reads the token on every call, so a new login is picked up without rebuilding the store.
     */
    private static String token(Activity activity) {
        return "bearer " + AppPreferences.getHeaderAccessToken(activity);
    }

    /**
     * 抽奖次数，回调的是接口返回的次数文本
     */
    public void getLotteriesCount(Activity activity, ApiCallback<Object> callback) {
        // No class is passed, so the callback receives the reply text as the converter returned
        // it.
        mApiStore.getLotteriesCount(token(activity)).enqueue(new JkApiCallback<Object>(callback, activity));
    }

    /**
     * 按类型（all/waitPay/waitDelivery/waitReceiving/waitEvaluate）分页取订单
     */
    public void getOrderData(String type, int page, int size, Activity activity, ApiCallback<OrderResponseNew> callback) {
        // The converter has already parsed the body into OrderResponseNew, so JkApiCallback only
        // marks it successful.
        mApiStore.getOrderData(token(activity), type, page, size).enqueue(new JkApiCallback<OrderResponseNew>(callback, OrderResponseNew.class, activity));
    }

    /**
     * 待付款、待发货、待收货、待评价的订单数
     */
    public void getOrderCount(Activity activity, ApiCallback<OrderCountResponse> callback) {
        mApiStore.getOrderCount(token(activity)).enqueue(new JkApiCallback<OrderCountResponse>(callback, OrderCountResponse.class, activity));
    }

    /**
     * Cancel, confirm-receipt and delete are all POSTs with the order code in the path and no
     * body. Each reports the raw reply text.
     */
    public void cancelOrder(String orderCode, Activity activity, ApiCallback<Object> callback) {
        mApiStore.cancelOrder(token(activity), orderCode).enqueue(new JkApiCallback<Object>(callback, activity));
    }

    public void sureReceived(String orderCode, Activity activity, ApiCallback<Object> callback) {
        mApiStore.sureReceived(token(activity), orderCode).enqueue(new JkApiCallback<Object>(callback, activity));
    }

    public void deleteOrder(String orderCode, Activity activity, ApiCallback<Object> callback) {
        mApiStore.deleteOrder(token(activity), orderCode).enqueue(new JkApiCallback<Object>(callback, activity));
    }

    /**
     * Paths are absolute and are resolved against the order host. The list and count reads use v4,
     * and the order actions use v3.
     */
    private interface ApiStore {

        @GET("/v4/lotteries/count")
        Call<Object> getLotteriesCount(@Header("Authorization") String header);

        @GET("/v4/orders")
        Call<OrderResponseNew> getOrderData(@Header("Authorization") String header, @Query("type") String type,
                                            @Query("page") int page, @Query("size") int size);

        @GET("/v4/orders/count")
        Call<OrderCountResponse> getOrderCount(@Header("Authorization") String header);

        @POST("/v3/orders/{orderCode}/platformCancel")
        Call<Object> cancelOrder(@Header("Authorization") String header, @Path("orderCode") String orderCode);

        @POST("/v3/orders/{orderCode}/received")
        Call<Object> sureReceived(@Header("Authorization") String header, @Path("orderCode") String orderCode);

        @POST("/v3/orders/{orderCode}/delete")
        Call<Object> deleteOrder(@Header("Authorization") String header, @Path("orderCode") String orderCode);
    }
}
