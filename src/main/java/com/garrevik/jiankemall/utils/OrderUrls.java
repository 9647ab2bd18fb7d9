/*
 * URL builders for the older order screens. Listing, detail and drawback URLs come straight from
 * ApiUrls.OrderUrls. Cancel and re-buy results have the host prefixed here. The logistics and
 * evaluation URLs are built locally: take the common parameters, add the order fields, sign them
 * with the user's access token, and prepend the host and path.
 */
package com.garrevik.jiankemall.utils;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.common.RequestManager;

import org.json.JSONArray;

import java.util.TreeMap;

/**
 * Signed URLs of the personal-center order API that the older order screens (wait for pay,
 * receive, evaluate, order detail, drawback, logistics) call; built like {@link ApiUrls.OrderUrls}.
 */
public class OrderUrls {

    public static String getWaitForPayUrl(Context context, int currentPage) {
        return ApiUrls.OrderUrls.getAllOrderWaitForPayUrl(context, currentPage);
    }

    public static String getWaitForReceiverUrl(Context context, int currentPage) {
        return ApiUrls.OrderUrls.getAllOrderWaitForReceiverUrl(context, currentPage);
    }

    public static String getWaitForEvaluateUrl(Context context, int currentPage) {
        return ApiUrls.OrderUrls.getAllOrderWaitForEvaluateUrl(context, currentPage);
    }

    public static String getOrderDetailUrl(Context context, String orderId) {
        return ApiUrls.OrderUrls.getOrderInfoUrl(context, orderId);
    }

    public static String getCancelOrderUrl(Context context, String orderId) {
        // The ApiUrls result is prefixed with hostUrl here, while the other delegating methods
        // return ApiUrls' result as given.
        return ApiUrls.hostUrl + ApiUrls.OrderUrls.cancelOrderUrl(context, orderId);
    }

    public static String getAddToCartUrl(Context context, String orderId) {
        return ApiUrls.hostUrl + ApiUrls.OrderUrls.rebuyUrl(context, orderId);
    }

    public static String getApplyDrawbackUrl(Context context, String orderId, String reason, String phone) {
        return ApiUrls.OrderUrls.applyForDrawbackUrl(context, orderId, reason, phone);
    }

    public static String getLogisticsUrl(Context context, String orderId, String trackingNum) {
        // commonParams returns a TreeMap, so the parameters, including the ones added below, reach
        // the signer sorted by key.
        TreeMap<String, String> params = ApiUrls.commonParams(context);
        params.put("orderId", orderId);
        params.put("trackingNum", trackingNum);
        return signed(context, params, "/PersonalCenter/getLogisticsInfo?");
    }

    public static String getEditEvaluateUrl(Context context, String orderId) {
        TreeMap<String, String> params = ApiUrls.commonParams(context);
        params.put("orderId", orderId);
        return signed(context, params, "/PersonalCenter/getOrderEvaluateProducts?");
    }

    public static String getSubmitEvaluateUrl(Context context, String orderId, JSONArray evaluates) {
        // Records an "order_evaluate" page view each time this URL is built, not when the request
        // is sent.
        CommonUtils2.logPageView(context, "order_evaluate");
        TreeMap<String, String> params = ApiUrls.commonParams(context);
        params.put("orderId", orderId);
        // The whole evaluation array travels as one JSON-text parameter and is signed with the
        // rest. A null array throws NullPointerException here.
        params.put("evaluates", evaluates.toString());
        return signed(context, params, "/PersonalCenter/evaluateOrder?");
    }

    private static String signed(Context context, TreeMap<String, String> params, String path) {
        // The signature uses the current access token from AppPreferences, so a URL built before a
        // token change carries the old token's signature.
        String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
        // The shared builder is reset before use. Each path ends with "?", so the result reads
        // host, path, then the signed query string.
        return ApiUrls.resetSharedBuilder().append(ApiUrls.hostUrl).append(path).append(signedUrl).toString();
    }
}
