/*
 * Sends user feedback to RequestUrlUtils.DONGGUAN_HOST_URL through a Retrofit interface created by
 * JkApiRequest. Both public methods gather the same fields: unique id, login name, device model,
 * app version name and code, system version, and a fixed device type of "1". Each enqueues a GET
 * whose String result reaches the caller's ApiCallback through JkApiCallback. onSendFeedBack lets
 * Retrofit build the query from annotated parameters. onSendFeedBackDemo concatenates the full URL
 * by hand and passes it as @Url.
 */
package com.garrevik.jiankemall.newmodule.personalcenter;

import android.app.Activity;
import android.net.Uri;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.utils.CommonUtils2;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class ApiFeedBack {

    private ApiStore mApiStore;

    public ApiFeedBack() {
        // The Retrofit proxy is created once per ApiFeedBack instance against the feedback host;
        // both request methods share it.
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class, RequestUrlUtils.DONGGUAN_HOST_URL);
    }

    /**
     * 意见反馈
     *
     * @param content            反馈内容
     * @param contact            联系方式
     */
    public void onSendFeedBack(
            String content,
            String contact,
            ApiCallback<String> apiCallback,
            Activity context) {
        String uniqueId = CommonUtils2.getUniqueId(context);
        // Contact is percent-encoded before it goes into the query parameter; for example, a space
        // becomes %20.
        String contactUrlEncode = Uri.encode(contact);
        String loginName = AppPreferences.getLoginName(context);
        String phoneModel = CommonUtils2.getDeviceModel();
        // Model and system version strings are trimmed so surrounding whitespace does not reach
        // the query.
        phoneModel = phoneModel.trim();
        String appVersion = CommonUtils2.getVersionNameOrDefault(context);
        String systemVersion = CommonUtils2.getSystemVersion();
        systemVersion = systemVersion.trim();
        String deviceType = "1";
        // Concatenating with an empty string turns the integer version code into the String the
        // query parameter expects.
        String versionCode = "" + CommonUtils2.getVersionCode(context);
        Call<String> call = mApiStore.sendFeedBack(uniqueId, content, contactUrlEncode,
                loginName, phoneModel, appVersion, systemVersion,
                deviceType, versionCode);
        // The body is delivered to apiCallback as a String; the last argument is a fixed request
        // tag handed to JkApiCallback.
        call.enqueue(new JkApiCallback<>(apiCallback, String.class, context, "request_id_three"));
    }

    /**
     * 以拼接好的完整 URL 发送意见反馈
     * @param content            反馈内容
     * @param contact            联系方式
     */
    public void onSendFeedBackDemo(String content, String contact, ApiCallback<String> apiCallback, Activity context) {
        // The full URL begins with the host, the feedback path and the "?" that the query pairs
        // below are appended to.
        String httpUrlHead = RequestUrlUtils.DONGGUAN_HOST_URL + "/HomePage/feedBack?";
        String uniqueId = CommonUtils2.getUniqueId(context);
        String contactUrlEncode = Uri.encode(contact);
        String loginName = AppPreferences.getLoginName(context);
        String phoneModel = CommonUtils2.getDeviceModel();
        phoneModel = phoneModel.trim();
        String appVersion = CommonUtils2.getVersionNameOrDefault(context);
        String systemVersion = CommonUtils2.getSystemVersion();
        systemVersion = systemVersion.trim();
        String deviceType = "1";
        String versionCode = "" + CommonUtils2.getVersionCode(context);
        // Only content and contact pass through Uri.encode; the other values are appended to the
        // URL exactly as obtained above.
        String appendHttpUrl = httpUrlHead + "uniqueId=" + uniqueId + "&content=" + Uri.encode(content) + "&contact=" + contactUrlEncode + "&loginName=" + loginName + "&phoneModel=" + phoneModel + "&appVersion=" + appVersion + "&systemVersion=" + systemVersion + "&deviceType=" + deviceType + "&versionCode=" + versionCode;
        // Writes the assembled URL to the log under the tag url before sending.
        LogUtils2.log("url", appendHttpUrl);
        Call<String> call = mApiStore.sendFeedBackDemo(appendHttpUrl);

        call.enqueue(new JkApiCallback<>(apiCallback, String.class, context, "request_id_three"));
    }

    /**
     * Retrofit service for the feedback endpoint; both methods return the raw response body as a
     * String.
     */
    private interface ApiStore {

        @GET("/HomePage/feedBack")
        Call<String> sendFeedBack(
                @Query("uniqueId") String uniqueId,
                @Query("content") String content,
                @Query("contact") String contact,
                @Query("loginName") String loginName,
                @Query("phoneModel") String phoneModel,
                @Query("appVersion") String appVersion,
                @Query("systemVersion") String systemVersion,
                @Query("deviceType") String deviceType,
                @Query("versionCode") String versionCode
        );

        @GET()
        Call<String> sendFeedBackDemo(@Url String appendHttpUrl);
    }

}
