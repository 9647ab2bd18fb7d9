/*
 * Queries a team-buy product by its team id and passes the raw String reply to the caller's
 * ApiCallback; the constructor used decides the host.
 */
package com.garrevik.jiankemall.newmodule.productdetails.retrofit;

import android.app.Activity;

import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.InterfaceParameters;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class ApiLoadTeamPD {

    private ApiStore mApiStore;

    private interface  ApiStore {
        /**
         * 查询拼团产品
         */
        @GET("/promosCombinationForApp/{teamId}")
        Call<String> getTeamProductData(@Path("teamId") String teamId);
    }

    /**
     * The label is not inspected: any value, including null, gives ORDER_HOST.
     */
    public ApiLoadTeamPD(String label) {
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class, RequestUrlUtils.ORDER_HOST);
    }

    /**
     * Without a label, the host is REQUEST_HTTP_URL instead.
     */
    public ApiLoadTeamPD() {
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class, InterfaceParameters.REQUEST_HTTP_URL);
    }

    public void getTeamProduct(String teamId, ApiCallback<String> apiCallback, Activity context) {
        // teamId goes into the path, so 42 requests /promosCombinationForApp/42; the reply is
        // tagged request_id_eleven.
        Call<String> dataCall = mApiStore.getTeamProductData(teamId);
        dataCall.enqueue(new JkApiCallback<>(apiCallback, String.class, context, "request_id_eleven"));

    }

}
