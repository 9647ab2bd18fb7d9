/*
 * Submits a refund request for an order as an authenticated JSON POST to v2/orders/refund on
 * ORDER_HOST. askRefundData turns the order code, reason and remark into a parameter map via
 * OkHttpRequestUtils and serializes it to JSON. It sends the JSON with a Bearer Authorization
 * header built from the stored header access token, and the raw response reaches the caller as a
 * String.
 */
package com.garrevik.jiankemall.httprequest.api;

import android.app.Activity;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.okhttp.JKOkHttpParamKey;
import com.garrevik.jiankemall.httprequest.okhttp.OkHttpRequestUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 退款申请接口
 */
public class ApiRefundCallBack {
    private ApiStore mApiStore;

    public ApiRefundCallBack() {
        mApiStore = JkApiRequest.getInstance().create
                (30, ApiStore.class, RequestUrlUtils.ORDER_HOST);
    }


    /**
     * 提交退款申请
     * @param ordersCode 订单code
     * @param reason   退款原因
     * @param remark   退款说明
     */
    public void askRefundData(String ordersCode, String reason, String remark,
                              ApiCallback<String> callback, Activity activity) {
        String accessToken = "Bearer " + AppPreferences.getHeaderAccessToken(activity);
        Map<String, String> signParams = OkHttpRequestUtils.
                JkRequestParameters(JKOkHttpParamKey.REFUND_PARAM, ordersCode, reason, remark);

        // JSONObject copies the map entries, so the body holds exactly the keys and values that
        // JkRequestParameters returned.
        JSONObject jsonObject = new JSONObject(signParams);
        String jsonStr = jsonObject.toString();
        RequestBody authBody = RequestBody.create
                (MediaType.parse("application/json"), jsonStr);

        mApiStore.askRefund(accessToken,authBody).enqueue
                (new JkApiCallback<>(callback, String.class, activity, "request_id_ten"));
    }

    private interface ApiStore {
        /**
         * The path has no leading slash, so Retrofit appends it to the base URL's path instead of
         * replacing that path.
         */
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("v2/orders/refund")
        Call<String> askRefund(@Header("Authorization") String accessToken,
                               @Body RequestBody requestBody);
    }


}
