/*
 * Sends Alipay and WeChat payment requests as JSON POST bodies to ORDER_HOST under /unipay. Both
 * methods build the same JSON object: the order codes as a nested array, appType, the access token
 * as userId, a timestamp, nonce_str, and a paySource that JKPaymentUtils derives from the
 * PayPartType. They then enqueue the call with a JkApiCallback that delivers the result to the
 * caller.
 */
package com.garrevik.jiankemall.httprequest.api;

import android.app.Activity;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.pay.JKPaymentUtils;
import com.garrevik.jiankemall.newmodule.pay.PayPartType;
import com.garrevik.jiankemall.utils.CommonUtils2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class ApiPayConfirmNew {
    private interface ApiStore {
        @POST("/unipay/AliPay/AppPay")
        Call<Object> aliPayNew(@Body RequestBody requestBody);  //支付宝支付

        @POST("/unipay/WXingPay/appPay")
        Call<Object> wxPayNew(@Body RequestBody requestBody);  //微信支付
    }

    private ApiStore mApiStore;

    public ApiPayConfirmNew() {
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class,
                RequestUrlUtils.ORDER_HOST);
    }

    /**
     * Differs from wxPayNew only in appType, the endpoint, and the paySource helper, which here is
     * getAliPaySource.
     */
    public void aliPayNew(JSONArray orderCode, final Activity activity, PayPartType partType, ApiCallback<Object> callback) {
        String nonce_str = "";
        String appType = "";
        String userId = AppPreferences.getAccessToken(activity);
        String timestamp = CommonUtils2.getTimestampSeconds();
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the exception is only logged, and the request still goes out with the
        // keys that were added before the failure.
        try {
            // The JSONArray is stored as a nested array, so the body holds for example
            // "orderCode":["A1","B2"] rather than a joined string.
            jsonObject.put("orderCode",orderCode);
            jsonObject.put("appType",appType);
            jsonObject.put("userId",userId);
            jsonObject.put("timestamp",timestamp);
            jsonObject.put("nonce_str",nonce_str);
            jsonObject.put("paySource", JKPaymentUtils.getAliPaySource(partType));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // OkHttp encodes the string as UTF-8 when the media type names no charset.
        RequestBody body = RequestBody.create
                (MediaType.parse("application/json"), jsonObject.toString());

        mApiStore.aliPayNew(body).enqueue(
                new JkApiCallback<>(callback,
                        Object.class, activity, "request_id_ten"));
    }

    public void wxPayNew(JSONArray orderCode, final Activity activity, PayPartType partType, ApiCallback<Object> callback) {
        String nonce_str = "";
        String appType = "2";
        String userId = AppPreferences.getAccessToken(activity);
        String timestamp = CommonUtils2.getTimestampSeconds();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderCode",orderCode);
            jsonObject.put("appType",appType);
            jsonObject.put("userId",userId);
            jsonObject.put("timestamp",timestamp);
            jsonObject.put("nonce_str",nonce_str);
            jsonObject.put("paySource", JKPaymentUtils.getWXPaySource(partType));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create
                (MediaType.parse("application/json"), jsonObject.toString());

        mApiStore.wxPayNew(body).enqueue(
                new JkApiCallback<>(callback,
                        Object.class, activity, "request_id_ten"));
    }

}
