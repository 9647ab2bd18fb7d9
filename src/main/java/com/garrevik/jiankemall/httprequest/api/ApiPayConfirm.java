/*
 * Builds and sends the payment-stage GET requests to the DONGGUAN_HOST_URL host: fetching the
 * details of orders to be paid, and requesting Alipay or WeChat payment parameters in two forms.
 * The older aliPay and wxPay calls gather device, login and time values, sort them in a TreeMap,
 * derive a sign from that map plus the stored access token, and send the same values as query
 * parameters. The newer aliPayNew and wxPayNew send the order code, app type, access token as
 * userId and a timestamp, with no sign. Each call is asynchronous, and its result reaches the
 * caller's ApiCallback through a JkApiCallback wrapper.
 */
package com.garrevik.jiankemall.httprequest.api;

import android.app.Activity;
import android.net.Uri;

import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.httpresponse.PayConfirmResponse;
import com.garrevik.jiankemall.utils.CommonUtils2;

import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiPayConfirm {
    /**
     * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
     * drops any path that URL carries.
     */
    private interface ApiStore {
        @GET("/PersonalCenter/orderWaitForPayPayRightNow")
        Call<PayConfirmResponse> payOrderInfo(@Query("loginName") String loginName,
                                              @Query("versionCode") String versionCode,
                                              @Query("orderIds") String orderIds);
        @GET("/Alipay/requestParams")
        Call<Object> aliPay(@Query("uniquedid") String uniQueId,
                                              @Query("loginName") String loginName,
                                              @Query("timestamp") String timestamp,
                                              @Query("versionCode") String versionCode,
                                              @Query("deviceType") String deviceType,
                                              @Query("orderIds") String orderIds,
                                              @Query("sign") String sign);
        @GET("/AliPay/AppPay")
        Call<Object> aliPayNew(@Query("orderCode") String orderIds,
                               @Query("appType") String appType,
                               @Query("userId") String userId,
                               @Query("timestamp") String timestamp,
                               @Query("nonce_str") String nonce_str);  //支付宝支付
        @GET("/WXingPay/appPay")
        Call<Object> wxPayNew(@Query("orderCode") String orderIds,
                               @Query("appType") String appType,
                               @Query("userId") String userId,
                               @Query("timestamp") String timestamp,
                               @Query("nonce_str") String nonce_str);  //微信支付
        @GET("/WXPlay/requestWXPayId")
        Call<Object> wxPay(@Query("uniquedid") String uniQueId,
                              @Query("loginName") String loginName,
                              @Query("timestamp") String timestamp,
                              @Query("versionCode") String versionCode,
                              @Query("deviceType") String deviceType,
                              @Query("orderIds") String orderIds,
                              @Query("sign") String sign);
    }

    /**
     * Assigned once in the constructor and shared by every request method.
     */
    private ApiStore mApiStore;

    public ApiPayConfirm() {
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class,
                RequestUrlUtils.DONGGUAN_HOST_URL);
    }

    /**
     * Requests the details of the orders in ids for the logged-in user. ids goes into the query
     * unchanged, because Retrofit percent-encodes query values itself, and the parsed result
     * arrives as a PayConfirmResponse.
     */
    public void getPayOrderInfo(String ids, Activity activity,
                                ApiCallback<PayConfirmResponse> callback) {
        String loginName = AppPreferences.getLoginName(activity);
        String versionCode = "10";
        TreeMap<String, String> para = new TreeMap<>();
        para.put("loginName", loginName);
        para.put("versionCode", versionCode);
        para.put("orderIds", Uri.encode(ids));
       // 字符串 urlencode orderIds

        mApiStore.payOrderInfo(loginName, versionCode, ids).enqueue(
                new JkApiCallback<>(callback,
                        PayConfirmResponse.class, activity, "request_id_six"));
    }

    /**
     * Asks the Alipay endpoint for payment parameters. Each value is read once into a local, so
     * the map used for signing and the query parameters carry identical values; reading the
     * timestamp a second time could make them differ.
     */
    public void aliPay(String ids, Activity activity,ApiCallback<Object> callback) {
        String deviceType = "1";
        String versionCode = "10";
        String uniquedid = CommonUtils2.getUniqueId(ShareApplication.getInstance());
        String loginName = AppPreferences.getLoginName(activity);
        String timestamp = CommonUtils2.getTimestampMillis();
        String orderIds = ids;
        // TreeMap iterates keys in ascending order, so buildSignedUrl sees deviceType, loginName,
        // orderIds, timestamp, uniquedid, versionCode whatever the insertion order.
        TreeMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("uniquedid", uniquedid);
        sortedMap.put("loginName", loginName);
        sortedMap.put("timestamp", timestamp);
        sortedMap.put("versionCode", versionCode);
        sortedMap.put("deviceType", deviceType);
        sortedMap.put("orderIds", orderIds);
        // The sign depends on both the sorted map and the access token stored for this activity,
        // so a query value changed after this line would no longer match the data the sign was
        // computed over.
        String sign = RequestManager.buildSignedUrl(sortedMap,
                AppPreferences.getAccessToken(activity));

        // Arguments are matched to query names by position in the ApiStore declaration, not by map
        // order, so swapping two strings would send each one under the wrong name.
        mApiStore.aliPay(uniquedid,loginName,timestamp,versionCode,deviceType,orderIds,sign).enqueue(
                new JkApiCallback<>(callback,
                        Object.class, activity, "request_id_one"));
    }

    /**
     * Unsigned Alipay request: the access token travels as userId, and the timestamp comes from
     * getTimestampSeconds, while the signed calls use getTimestampMillis.
     */
    public void aliPayNew(String orderCode, final Activity activity, ApiCallback<Object> callback) {
        String nonce_str = "";
        String appType = "";
        String userId = AppPreferences.getAccessToken(activity);
        String timestamp = CommonUtils2.getTimestampSeconds();
        mApiStore.aliPayNew(orderCode,appType,userId,timestamp,nonce_str).enqueue(
                new JkApiCallback<>(callback,
                        Object.class, activity, "request_id_one"));
    }

    /**
     * Built like aliPayNew except that appType is "2" and the WeChat endpoint is called.
     */
    public void wxPayNew(String orderCode, String nonce_str, final Activity activity, ApiCallback<Object> callback) {
        String appType = "2";
        String userId = AppPreferences.getAccessToken(activity);
        String timestamp = CommonUtils2.getTimestampSeconds();
        // nonce_str is always sent empty
        mApiStore.wxPayNew(orderCode,appType,userId,timestamp,"").enqueue(
                new JkApiCallback<>(callback,
                        Object.class, activity, "request_id_one"));
    }

    /**
     * Signed WeChat request that builds the same six-key map and sign as aliPay and differs only
     * in the endpoint it calls.
     */
    public void wxPay(String ids, final Activity activity, ApiCallback<Object> callback) {

        String deviceType = "1";
        String versionCode = "10";
        String uniquedid = CommonUtils2.getUniqueId(ShareApplication.getInstance());
        String loginName = AppPreferences.getLoginName(activity);
        String timestamp = CommonUtils2.getTimestampMillis();
        String orderIds = ids;

        TreeMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("uniquedid", uniquedid);
        sortedMap.put("loginName", loginName);
        sortedMap.put("timestamp", timestamp);
        sortedMap.put("versionCode", versionCode);
        sortedMap.put("deviceType", deviceType);
        sortedMap.put("orderIds", orderIds);

        String sign = RequestManager.buildSignedUrl(sortedMap, AppPreferences.getAccessToken(activity));

        mApiStore.wxPay(uniquedid,loginName,timestamp,versionCode,deviceType,orderIds,sign).enqueue(
                new JkApiCallback<>(callback,
                        Object.class, activity, "request_id_one"));
    }
}
