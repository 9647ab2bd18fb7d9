/*
 * Fetches one page of a product's evaluations from REQUEST_HTTP_URL and delivers the parsed
 * EvaluationResponse to the caller's ApiCallback.
 */
package com.garrevik.jiankemall.newmodule.productdetails.retrofit;

import android.app.Activity;

import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.InterfaceParameters;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取评论详情
 */

public class ApiLoadEvaluationData {

    private ApiStore mApiStore;

    /**
     * The query keys priductId, currentpage and pagerows are sent exactly as spelled, so renaming
     * them changes the request.
     */
    private interface ApiStore {

        /**
         * 获取评论详情
         *
         */
        @GET("/HomePage/getProductEvaluation")
        Call<EvaluationResponse> getPDData(@Query("priductId") String productId,
                                           @Query("currentpage") int currentPage,
                                           @Query("pagerows") int pageRows);
    }

    public ApiLoadEvaluationData() {
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class, InterfaceParameters.REQUEST_HTTP_URL);
    }

    /**
     * 获取评论详情数据
     *
     */
    public void getEvaluationData(String productId, int currentPage, int pageRows, ApiCallback<EvaluationResponse> apiCallback, Activity context) {
        // The integers are sent as query values; for example, 2 and 10 become
        // currentpage=2&pagerows=10. The result is parsed as EvaluationResponse and tagged
        // request_id_four.
        Call<EvaluationResponse> dataCall = mApiStore.getPDData(productId, currentPage, pageRows);
        dataCall.enqueue(new JkApiCallback<>(apiCallback, EvaluationResponse.class, context, "request_id_four"));
    }
}
