/*
 * Reports a share to the server with an asynchronous GET on "/prize/draws/share", sending the
 * activity id as a query parameter and the token as the Authorization header. The reply body is
 * handed to the caller's callback as a plain String through JkApiCallback tagged
 * "request_id_three".
 */
package com.garrevik.jiankemall.newmodule.homepage.retrofit;

import android.app.Activity;

import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * 分享成功接口网络请求类
 */

public class ApiLotteryShare {
    /**
     * Built once in the constructor against ORDER_HOST.
     */
    private ApiStore mApiStore;

    public ApiLotteryShare(){
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class,RequestUrlUtils.ORDER_HOST);
    }

    public void getShareData(String activityId, String token, ApiCallback<String> callback, Activity activity) {
        mApiStore.getShareData(activityId,token).enqueue(new JkApiCallback<String>(callback, String.class, activity,"request_id_three"));
    }

    private interface ApiStore {
        /**
         * The leading slash makes Retrofit resolve the path from the host root, dropping any path
         * part of the base URL.
         */
        @GET("/prize/draws/share")
        Call<String> getShareData(@Query("activityId") String activityId, @Header("Authorization") String token);
    }
}
