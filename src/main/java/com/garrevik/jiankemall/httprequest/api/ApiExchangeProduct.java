/*
 * Redeems points for a product with an authorized POST to the order host. exchangeProduct reads
 * the stored header access token, prefixes it with "Bearer ", and enqueues the call tagged
 * "request_id_eight".
 */
package com.garrevik.jiankemall.httprequest.api;

import android.app.Activity;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.httpresponse.ExchangeProductResponse;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Des: 积分兑换接口
 */

public class ApiExchangeProduct {

    private ApiStore mApiStore;

    public ApiExchangeProduct() {
        if (mApiStore == null) {
            mApiStore = JkApiRequest.getInstance().create(ApiStore.class, RequestUrlUtils.ORDER_HOST);
        }
    }

    public void exchangeProduct(String exchangeId, String converId, Activity activity, final ApiCallback<ExchangeProductResponse> apiCallback) {
        // Despite the variable name, this holds the header access token, not a login name. A null
        // value would be sent as "Bearer null", because string concatenation turns null into
        // "null".
        String loginName = AppPreferences.getHeaderAccessToken(activity);

        // exchangeId fills the {changeType} path segment and converId becomes the
        // integeralconvertId query, so exchangeId "3" posts to /integral/exchange/3. The POST
        // carries no body.
        Call<ExchangeProductResponse> call = mApiStore.exchange("Bearer " + loginName, exchangeId, converId);
        call.enqueue(new JkApiCallback<ExchangeProductResponse>(apiCallback, ExchangeProductResponse.class, activity, "request_id_eight"));
    }

    private interface ApiStore {
        @POST("/integral/exchange/{changeType}")
        Call<ExchangeProductResponse> exchange(@Header("Authorization") String Authorization,
                                               @Path(value = "changeType") String changeType,
                                               @Query(value = "integeralconvertId") String converId);
    }

}
