package com.garrevik.jiankemall.activity.qrscannew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrevik.jiankemall.activity.callback.LoadCallback;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.common.ApiJsonRequest;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.UrlRouter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeHandler {
    private Context context;

    public QrCodeHandler(Context context) {
        this.context = context;
    }

    public void handleScanResult(String scanResult, final LoadCallback callback) {
        if (StringUtils.isEmpty(scanResult)) {
            callback.onSuccess("", 4);

        } else {
            LogUtils2.log(scanResult);
            int userIdIndex = scanResult.indexOf("userId");
            int orderIdIndex = scanResult.indexOf("");
            int productIndex = scanResult.indexOf("product");
            // The device id is only sent as udid in the coupon request.
            String udid = CommonUtils2.getUniqueId(context);
            if (scanResult.startsWith("http")) {
                // 网络请求
                if (userIdIndex > 0) {//领券
                    // Coupon claim: the text before the character preceding userId is used as the
                    // request URL, and the values after it become userId and promotionId in a JSON
                    // body. That body is sent as the body parameter together with udid and an
                    // empty adid. Replies go to createJsonListener and transport errors to
                    // createErrorListener.
                    String url = scanResult.substring(0, userIdIndex - 1);
                    String userId = scanResult.substring(userIdIndex + 6 + 1, orderIdIndex - 1);
                    String couponId = scanResult.substring(orderIdIndex + 3 + 1,
                            scanResult.length());
                    Map<String, String> bodyMap = new HashMap<>();
                    bodyMap.put("userId", userId);
                    bodyMap.put("promotionId", couponId);
                    JSONObject jsonObject = new JSONObject(bodyMap);
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("body", jsonObject.toString());
                    param.put("udid", udid);
                    param.put("adid", "");
                    sendRequest(url, createJsonListener(callback), true,
                            createErrorListener(callback), param);
                } else if (productIndex > 0) {//商品
                    if (scanResult.lastIndexOf("/") >= 0 && scanResult.lastIndexOf(".") >= 0) {
                        String productId = scanResult.substring(scanResult.lastIndexOf("/") + 1,
                                scanResult.lastIndexOf(".") > scanResult.lastIndexOf("/") ? scanResult.lastIndexOf(".") : scanResult.length());
                        callback.onSuccess(productId, 1);
                    }
                } else {//H5
                    // Any other http link is sent to analytics with only its url, opened in the
                    // in-app page and reported as type 4.
                    reportScan("", "", "", scanResult);
                    Intent intent = new Intent(context, HPAdvertiseDetialsActivity.class);
                    intent.putExtra("url", scanResult);
                    context.startActivity(intent);
                    callback.onSuccess("", 4);
                }
                // Returning here keeps http strings out of the deep link, promotion and lookup
                // steps.
                return;

            }
            if (scanResult.startsWith("jkmall://")) {
                // 应用户外跳转
                UrlRouter.routeUrl(context, scanResult, "0", null, null, null);
                // Deep links go to UrlRouter with source "0" and are reported as type 5.
                callback.onSuccess("", 5);
                return;
            }

            if (scanResult.endsWith("")) {

                // When the user is not logged in, the login activity is started through
                // LoginRegistManager, type 4 is reported and the scan is dropped.
                if (!LoginRegistManager.getLogin(context)) {
                    LoginRegistManager.getInstance(context, null, null)
                            .startService("start_login_activity");
                    callback.onSuccess("", 4);
                    return;
                }

                String[] temps = scanResult.split("&");
                // At least three &-separated fields are required, though only the first two are
                // used as account id and name. With fewer fields a toast is shown and the scan
                // ends as type 4.
                if (temps == null || temps.length < 3) {
                    ToastUtils.show(BaseApplication.getInstance(), "");
                    callback.onSuccess("", 4);
                    return;
                }
                String id = temps[0];
                String name = temps[1];

                Intent intent = new Intent(context, GbpPromotionActivity.class);
                intent.putExtra("promotionAccountId", id);
                intent.putExtra("promotionAccountName", name);
                context.startActivity(intent);
                callback.onSuccess("", 4);

                return;
            }
            this.searchProductByCode(scanResult, callback);
        }
    }


    /**
     * Sends the raw code to the combined host's qrcode search endpoint, then turns the JSON reply
     * into a callback.
     */
    private void searchProductByCode(String code, final LoadCallback callback) {
        String url = RequestUrlUtils.COMBINE_HOST + "/v1/product/search/qrcode";
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        StringHttpCallback callBack = new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String response) {
                parseResponse(response);
            }

            public void parseResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    // A reply that is not JSON is only logged, and the method returns without
                    // calling the callback.
                    jsonObject = new JSONObject(response);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                if (null == jsonObject) {
                    return;
                }

                boolean success = jsonObject.optBoolean("success");
                String message = jsonObject.optString("message");
                if (success) {
                    try {
                        JSONObject object = jsonObject.optJSONObject("data");
                        // If data is missing, optJSONObject returns null, and the resulting
                        // exception is caught below, so no callback fires.
                        String productId = object.optString("productId");
                        String productName = object.optString("productName");
                        // A non-empty productId is reported to analytics and returned as type 1.
                        // An empty one means onNoRecord, and success false passes the server
                        // message to onError.
                        if (StringUtils.isNotEmpty(productId)) {
                            reportScan("", productName, productId, "");
                            callback.onSuccess(productId, 1);
                        } else {
                            callback.onNoRecord();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(String err) {
                // The base class handles the failure first, then the caller is told through
                // onFailure.
                super.onFailure(err);
                callback.onFailure();
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        };
        // The context must be an Activity here, or the cast throws ClassCastException.
        HttpRequest.newRequest((Activity) context, url, null, params, null).execute(callBack);
    }

    // 发送带参数的 JSON 请求
    public void sendRequest(String url, final JsonResponseListener listener, boolean isMap,
            Response.ErrorListener errorListener,
            Map<String, String> param) {

        // Wraps the caller's listener so that Volley's parsed JSONObject reaches
        // onJsonObjectResponse. The request is then built with param and queued through
        // addRequest.
        Response.Listener<JSONObject> listeners = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // 回调至便于处理方法中
                listener.onJsonObjectResponse(response);
            }
        };
        ApiJsonRequest request = new ApiJsonRequest(url, listeners, errorListener, param);
        addRequest(request);
    }

    private JsonResponseListener createJsonListener(final LoadCallback callback) {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject response) {
                // Maps the coupon reply status. Status 0 passes the whole response as type 2, and
                // 111 gives type 3 with null data. Any other value, 102 included, calls onFailure.
                int status = response.optInt("status");
                String msg = response.optString("msg");
                if (status == 0) {
                    callback.onSuccess(response, 2);
                } else if (status == 111) {
                    callback.onSuccess(null, 3);
                } else if (status == 102) {
                    callback.onFailure();
                } else {
                    callback.onFailure();
                }
            }
        };
    }


    // 错误处理类
    protected Response.ErrorListener createErrorListener(final LoadCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley's error message, which may be null, goes straight to onError.
                callback.onError(error.getMessage());
            }
        };
    }


    /**
     * Every request queued by this handler is registered with this same object.
     */
    public Object lock = new Object();

    public void addRequest(Request<?> request) {
        if (request != null) {
            // A null request is silently ignored.
            RequestManager.addToRequestQueue(request, lock);
        }

    }

    /**
     * Records one scan analytics event with four fields. Callers pass empty strings for fields
     * that do not apply.
     */
    private void reportScan(String scanType, String productName, String productId, String url) {
        HashMap<String, String> handleParam = new HashMap<>();
        handleParam.put("scanType", scanType);
        handleParam.put("productName", productName);
        handleParam.put("productId", productId);
        handleParam.put("url", url);
        AnalyticsHelper.trackEvent("click_photocapture_photocapture_scan", handleParam);
    }
}
