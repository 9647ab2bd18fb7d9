/*
 * Redeems a cash coupon against a payment amount by sending a signed GET to the shopping-cart
 * service. useCashCoupon reads the login name and access token from preferences and signs the
 * sorted parameters with the token. It then sends them through ApiStore, whose Retrofit proxy is
 * built once per instance in the constructor. The reply arrives asynchronously through a
 * JkApiCallback that wraps the caller's callback.
 */
package com.garrevik.jiankemall.httprequest.api;

import android.app.Activity;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.InterfaceParameters;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.httpresponse.CashCouponResponse;
import com.garrevik.jiankemall.utils.CommonUtils2;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Des: 现金券api
 */

public class ApiCashCoupon {
    /**
     * Retrofit proxy bound to REQUEST_HTTP_URL; because the endpoint path has no leading slash,
     * Retrofit resolves it relative to the base URL's own path.
     */
    private ApiStore mApiStore;


    public ApiCashCoupon() {
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class, InterfaceParameters.REQUEST_HTTP_URL);
    }


    public void useCashCoupon(String ccCode, String payValue, final ApiCallback<CashCouponResponse> apiCallback, Activity activity) {
        String timestamp = CommonUtils2.getTimestampMillis();
        String loginName = AppPreferences.getLoginName(activity);
        String token = AppPreferences.getAccessToken(activity);
        // TreeMap keeps the keys in natural string order (ccCode, deviceType, loginName, payValue,
        // timestamp, versionCode), which is the order signSortedParams receives them in; the token
        // only feeds the signature and is never sent as a parameter.
        Map<String, String> params = new TreeMap<>();
        params.put("ccCode", ccCode);
        params.put("deviceType", "1");
        params.put("loginName", loginName);
        params.put("payValue", payValue);
        params.put("timestamp", timestamp);
        params.put("versionCode", "10");
        String sign = RequestManager.signSortedParams(params, token);

        // The literals "10" and "1" here must match the versionCode and deviceType put into the
        // map above, because the sign was computed over those values and the same timestamp.
        Call<CashCouponResponse> call = mApiStore.useCashCoupon(ccCode, "10", "1", payValue, timestamp, loginName, sign);
        call.enqueue(new JkApiCallback<CashCouponResponse>(apiCallback, CashCouponResponse.class, activity));
    }

    interface ApiStore {
        @GET("ShoppingCar/useCashCoupon")
        Call<CashCouponResponse> useCashCoupon(@Query("ccCode") String ccCode,
                                               @Query(value = "versionCode") String versionCode,
                                               @Query(value = "deviceType") String deviceType,
                                               @Query(value = "payValue") String payValue,
                                               @Query("timestamp") String timestamp,
                                               @Query("loginName") String loginName,
                                               @Query(value = "sign") String sign);
    }
}
