/*
 * Sends a free-call request: call posts phone, loginName, timestamp, sign, versionCode and
 * deviceType as a form-encoded body to HomePage/CallSend and queues it without blocking. The
 * Retrofit service comes from the shared JkApiRequest instance. The result reaches the caller's
 * ApiCallback through JkApiCallback, which is also given the activity.
 */
package com.garrevik.jiankemall.httprequest.api;

import android.app.Activity;

import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 免费来电请求
 */

public class APiFreeCallBack {
    private ApiStore mApiStore;

    public APiFreeCallBack() {
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class);
    }

    public void call(String phone, String loginName, String timestamp,
                     String sign, String versionCode,
                     String deviceType, ApiCallback<BaseResponse> callback, Activity activity){
        // enqueue returns at once, and the callback runs later when the response or the failure
        // arrives.
        mApiStore.call(phone, loginName, timestamp, sign, versionCode, deviceType).enqueue(new JkApiCallback<BaseResponse>(callback, activity));
    }

    private interface ApiStore {
        /**
         * With the leading slash, Retrofit resolves this path against the host root of the base
         * URL and drops any path segment the base URL carries.
         */
        @FormUrlEncoded
        @POST("/HomePage/CallSend")
        Call<BaseResponse> call(@Field("phone") String phone,
                                @Field("loginName") String loginName,
                                @Field("timestamp") String timestamp,
                                @Field("sign") String sign,
                                @Field("versionCode") String versionCode,
                                @Field("deviceType") String deviceType);
    }
}
