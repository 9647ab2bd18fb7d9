/*
 * Queries the refund progress of one order. getRefund reads the stored header access token and
 * sends it as a Bearer Authorization header. It puts the order code in the URL path and enqueues
 * the call tagged "request_id_two".
 */
package com.garrevik.jiankemall.httprequest.api;

import android.app.Activity;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.httpresponse.RefundGetDataResponce;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * Des: 查看退款进度回调
 */

public class ApiGetRefundDataCallBack {

    private ApiStore mApiStore;

    public ApiGetRefundDataCallBack() {
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class, RequestUrlUtils.ORDER_HOST);
    }

    public void getRefund(String ordersCode, final ApiCallback<RefundGetDataResponce> apiCallback, Activity activity){
        String localToken = AppPreferences.getHeaderAccessToken(activity);

        // For example, ordersCode "A100" with token "t" gives GET /v2/orders/A100/queryRefund with
        // the header "Authorization: Bearer t". A null token is sent as "Bearer null".
        Call<RefundGetDataResponce> call =  mApiStore.getRefundData("Bearer " + localToken,ordersCode);
        call.enqueue(new JkApiCallback<RefundGetDataResponce>(apiCallback,RefundGetDataResponce.class,activity, "request_id_two"));
    }

    private interface ApiStore {
        @GET("/v2/orders/{ordersCode}/queryRefund")
        Call<RefundGetDataResponce> getRefundData(@Header("Authorization") String Authorization,
                                                  @Path("ordersCode") String ordersCode);
    }
}
