/*
 * Posts the same form fields to HomePage/CallSend, but call takes only phone, loginName, timestamp
 * and sign and fills in versionCode and deviceType itself. The request is queued without blocking.
 * Its outcome goes to the ApiCallback through JkApiCallback.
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

public class APiTest {
    private ApiStore mApiStore;

    public APiTest() {
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class);
    }

    public void call(String phone, String loginName,
                     String timestamp, String sign, ApiCallback<BaseResponse> callback, Activity activity){
        // versionCode is always sent as "9" and deviceType as "1", whatever the caller or device.
        mApiStore.call(phone, loginName, timestamp, sign, "9", "1").enqueue(new JkApiCallback<BaseResponse>(callback, activity));
    }

    private interface ApiStore {
        /**
         * Without a leading slash, Retrofit appends this path to the base URL's own path instead
         * of resolving it from the host root.
         */
        @FormUrlEncoded
        @POST("HomePage/CallSend")
        Call<BaseResponse> call(@Field("phone") String phone,
                                @Field("loginName") String loginName,
                                @Field("timestamp") String timestamp,
                                @Field("sign") String sign,
                                @Field("versionCode") String versionCode,
                                @Field("deviceType") String deviceType);
    }
}
