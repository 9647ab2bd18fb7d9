/*
 * Sends a registration-binding record for the logged-in account. sendDataForGbp wraps the login
 * account in a JSON object under registerId and reads a device id. It posts both as form fields to
 * a path built from GBP_API on the GBP host.
 */
package com.garrevik.jiankemall.httprequest.api;

import android.app.Activity;

import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;
import com.garrevik.jiankemall.utils.CommonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Des: 注册信息绑定接口
 */

public class ApiGbp {

    private ApiStore mApiStore;

    public ApiGbp() {
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class, RequestUrlUtils.GBP_HOST_BASE_URL);
    }

    public void sendDataForGbp(Activity activity, final ApiCallback<BaseResponse> apiCallback){
        // The account and the device id are read through the application instance, not the passed
        // activity, which is only handed to the callback.
        String loginName = AppPreferences.getLoginAccount(ShareApplication.getInstance());
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("registerId", loginName);

        JSONObject json = new JSONObject(paramMap);
        // For example, an account "abc" becomes the body field {"registerId":"abc"}.
        String body = json.toString();
        String udid = CommonUtils2.getUniqueId(ShareApplication.getInstance());

        Call<BaseResponse> call = mApiStore.gbp(RequestUrlUtils.GBP_API, body, udid);
        call.enqueue(new JkApiCallback<BaseResponse>(apiCallback,BaseResponse.class,activity,"request_id_five"));
    }

    private interface ApiStore {
        /**
         * Form-encoded: body and udid travel URL-encoded in the request body, not in the query
         * string.
         */
        @FormUrlEncoded
        @POST("{apiUrl}/mall/registBind")
        Call<BaseResponse> gbp(@Path("apiUrl") String apiUrl,
                               @Field("body") String body, @Field("udid") String udid);
    }
}
