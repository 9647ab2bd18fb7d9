/*
 * Wraps the receiving-address endpoints in a Retrofit interface bound to DONGGUAN_HOST_URL. Every
 * public method follows the same sequence: read the login name, take one timestamp, put every
 * query parameter except sign into a TreeMap, get sign from RequestManager.buildSignedUrl with
 * that map and the stored access token, then send the same values as GET query parameters. The
 * response is delivered through a JkApiCallback that reports to the caller's ApiCallback. The
 * signing map and the request must carry identical names and values, so any parameter change has
 * to be made in both places.
 */
package com.garrevik.jiankemall.httprequest.api;

import android.app.Activity;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;
import com.garrevik.jiankemall.httprequest.httpresponse.ReceiverAddressResponse;
import com.garrevik.jiankemall.utils.CommonUtils2;

import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @ClassName: ApiAddressManager.java
 * @Description: 收货地址 管理
 */

public class ApiAddressManager {
    /**
     * The Retrofit proxy keeps the base URL it was created with for the life of this instance.
     */
    private ApiStore mApiStore;

    public ApiAddressManager() {
        JkApiRequest apiRequset = JkApiRequest.getInstance();
        // DONGGUAN_HOST_URL is read here at construction, so a later change to that static field
        // affects only managers created afterwards.
        mApiStore = apiRequset.create(ApiStore.class, RequestUrlUtils.DONGGUAN_HOST_URL);
    }

    //获取收货地址
    private interface ApiStore {
        @GET("/PersonalCenter/getRecieverAddress")
        Call<ReceiverAddressResponse> recieverAddress(@Query("loginName") String loginName,
                                                      @Query("timestamp") String timestamp,
                                                      @Query("versionCode") String versionCode,
                                                      @Query("deviceType") String deviceType,
                                                      @Query("sign") String sign);

        //添加收货信息
        @GET("/PersonalCenter/addRecieverAddress")
        Call<BaseResponse> addAddress(@Query("loginName") String loginName,
                                      @Query("timestamp") String timestamp,
                                      @Query("versionCode") String versionCode,
                                      @Query("deviceType") String deviceType,
                                      @Query("area") String area,
                                      @Query("areaId") String areaId,
                                      @Query("city") String city,
                                      @Query("cityId") String cityId,
                                      @Query("contacePhone") String contacePhone,
                                      @Query("detailAddress") String detailAddress,
                                      @Query("isDefaultAddress") String isDefaultAddress,
                                      @Query("postCode") String postCode,
                                      @Query("province") String province,
                                      @Query("provinceId") String provinceId,
                                      @Query("recieverName") String recieverName,
                                      @Query("sign") String sign);

        //修改收货信息
        @GET("/PersonalCenter/updateRecieverAddress")
        Call<BaseResponse> editAddress(@Query("loginName") String loginName,
                                       @Query("timestamp") String timestamp,
                                       @Query("versionCode") String versionCode,
                                       @Query("deviceType") String deviceType,
                                       @Query("addressId") String addressId,
                                       @Query("areaId") String areaId,
                                       @Query("city") String city,
                                       @Query("cityId") String cityId,
                                       @Query("contacePhone") String contacePhone,
                                       @Query("detailAddress") String detailAddress,
                                       @Query("isDefaultAddress") String isDefaultAddress,
                                       @Query("postCode") String postCode,
                                       @Query("provinceId") String provinceId,
                                       @Query("recieverName") String recieverName,
                                       @Query("wholeAddress") String wholeAddress,
                                       @Query("sign") String sign);

        //删除收货信息
        @GET("/PersonalCenter/deleteRecieverAddress")
        Call<BaseResponse> deleteAddress(@Query("loginName") String loginName,
                                         @Query("timestamp") String timestamp,
                                         @Query("versionCode") String versionCode,
                                         @Query("deviceType") String deviceType,
                                         @Query("addressId") String addressId,
                                         @Query("sign") String sign);

        //设置默认收货地址
        @GET("/PersonalCenter/ChangeDefaultAddress")
        Call<BaseResponse> defaultAddress(@Query("loginName") String loginName,
                                          @Query("timestamp") String timestamp,
                                          @Query("versionCode") String versionCode,
                                          @Query("deviceType") String deviceType,
                                          @Query("addressId") String addressId,
                                          @Query("sign") String sign);
    }

    // 获取收货地址
    public void getRecieverAddress(Activity c, ApiCallback<ReceiverAddressResponse> callback) {
        // The name is read from preferences on every call, so the request uses the login held at
        // that moment.
        String loginName = AppPreferences.getLoginName(c);
        // The timestamp is taken once into a local so that the signed value and the sent value are
        // the same string; two separate calls could differ by a millisecond.
        String timestamp = CommonUtils2.getTimestampMillis();
        // TreeMap keeps keys in natural String order, so the entries reach buildSignedUrl sorted
        // by name whatever the insertion order: deviceType, loginName, timestamp, versionCode.
        TreeMap<String, String> tMap = new TreeMap<String, String>();
        tMap.put("loginName", loginName);
        tMap.put("timestamp", timestamp);
        // The same literals are passed to the request below; changing one without the other makes
        // the sign cover values that are not sent.
        tMap.put("versionCode", "10");
        tMap.put("deviceType", "1");
        // sign is left out of the map it is computed over, and the access token is given as a
        // separate argument, not as a map entry.
        String sign = RequestManager.buildSignedUrl(tMap, AppPreferences.getAccessToken(c));
        // Arguments are positional and follow the interface declaration, not the map's sorted
        // order; the tag string goes to JkApiCallback unchanged, and this list fetch uses a
        // different tag from the four write calls, which share one.
        mApiStore.recieverAddress(loginName, timestamp, "10",
                "1",
                sign)
                .enqueue(new JkApiCallback<ReceiverAddressResponse>(callback,
                        ReceiverAddressResponse.class, c, "request_id_list"));
    }

    // 添加收货地址
    public void addAddress(String area, String areaId, String city, String cityId, String contacePhone,
                           String detailAddress, String isDefaultAddress, String postCode,
                           String province, String provinceId, String recieverName, Activity c,
                           ApiCallback<BaseResponse> callback) {
        // Same signing sequence as getRecieverAddress, plus the eleven address fields, all of
        // which are both signed and sent.
        String loginName = AppPreferences.getLoginName(c);
        String timestamp = CommonUtils2.getTimestampMillis();
        TreeMap<String, String> tMap = new TreeMap<String, String>();
        tMap.put("loginName", loginName);
        tMap.put("timestamp", timestamp);
        tMap.put("versionCode", "10");
        tMap.put("deviceType", "1");
        // Keys must match the @Query names exactly, including contacePhone and recieverName as
        // spelled.
        tMap.put("area", area);
        tMap.put("areaId", areaId);
        tMap.put("city", city);
        tMap.put("cityId", cityId);
        tMap.put("contacePhone", contacePhone);
        tMap.put("detailAddress", detailAddress);
        tMap.put("isDefaultAddress", isDefaultAddress);
        tMap.put("postCode", postCode);
        tMap.put("province", province);
        tMap.put("provinceId", provinceId);
        tMap.put("recieverName", recieverName);
        String sign = RequestManager.buildSignedUrl(tMap, AppPreferences.getAccessToken(c));
        // Arguments follow the declaration order of ApiStore.addAddress; every one is a String, so
        // the compiler cannot catch a swapped pair, which would send a value under a different
        // name from the one it was signed under.
        mApiStore.addAddress(loginName, timestamp, "10",
                "1", area, areaId, city,
                cityId, contacePhone, detailAddress,
                isDefaultAddress, postCode, province,
                provinceId, recieverName, sign)
                .enqueue(new JkApiCallback<BaseResponse>(callback,
                        BaseResponse.class, c, "request_id_six"));
    }

    // 修改收货地址
    public void editAddress(String addressId, String areaId, String city,
                            String cityId, String province, String provinceId,
                            String contacePhone, String detailAddress, String isDefaultAddress,
                            String wholeAddress, String recieverName, String postCode, Activity c,
                            ApiCallback<BaseResponse> callback) {
        // Unlike addAddress, this signs and sends addressId and wholeAddress, and carries no area
        // or province name fields.
        String loginName = AppPreferences.getLoginName(c);
        String timestamp = CommonUtils2.getTimestampMillis();
        TreeMap<String, String> tMap = new TreeMap<String, String>();
        tMap.put("loginName", loginName);
        tMap.put("timestamp", timestamp);
        tMap.put("versionCode", "10");
        tMap.put("deviceType", "1");
        tMap.put("addressId", addressId);
        tMap.put("areaId", areaId);
        tMap.put("city", city);
        tMap.put("cityId", cityId);
        tMap.put("contacePhone", contacePhone);
        tMap.put("detailAddress", detailAddress);
        tMap.put("isDefaultAddress", isDefaultAddress);
        tMap.put("postCode", postCode);
        tMap.put("provinceId", provinceId);
        tMap.put("recieverName", recieverName);
        tMap.put("wholeAddress", wholeAddress);
        String sign = RequestManager.buildSignedUrl(tMap, AppPreferences.getAccessToken(c));
        // The argument order here (..., postCode, provinceId, recieverName, wholeAddress) follows
        // ApiStore.editAddress and differs from this method's own parameter order, so match each
        // argument by name when editing.
        mApiStore.editAddress(loginName, timestamp, "10",
                "1", addressId, areaId,
                city, cityId, contacePhone,
                detailAddress, isDefaultAddress, postCode,
                provinceId, recieverName, wholeAddress, sign)
                .enqueue(new JkApiCallback<BaseResponse>(callback,
                        BaseResponse.class, c, "request_id_six"));
    }

    // 设置默认收货地址
    public void setDefaultAddress(String addressId, Activity c,
                                  ApiCallback<BaseResponse> callback) {
        // Signs the four common parameters plus addressId and sends them in the same order to the
        // default-address endpoint.
        String loginName = AppPreferences.getLoginName(c);
        String timestamp = CommonUtils2.getTimestampMillis();
        TreeMap<String, String> tMap = new TreeMap<String, String>();
        tMap.put("loginName", loginName);
        tMap.put("timestamp", timestamp);
        tMap.put("versionCode", "10");
        tMap.put("deviceType", "1");
        tMap.put("addressId", addressId);
        String sign = RequestManager.buildSignedUrl(tMap, AppPreferences.getAccessToken(c));
        mApiStore.defaultAddress(loginName, timestamp, "10",
                "1", addressId, sign).enqueue(new JkApiCallback<BaseResponse>(
                callback, BaseResponse.class, c, "request_id_six"));
    }

    // 删除收货地址
    public void deleteAddress(String addressId, Activity c,
                              ApiCallback<BaseResponse> callback) {
        // Same shape as setDefaultAddress, differing only in the endpoint; it shares the write tag
        // with add, edit and default.
        String loginName = AppPreferences.getLoginName(c);
        String timestamp = CommonUtils2.getTimestampMillis();
        TreeMap<String, String> tMap = new TreeMap<String, String>();
        tMap.put("loginName", loginName);
        tMap.put("timestamp", timestamp);
        tMap.put("versionCode", "10");
        tMap.put("deviceType", "1");
        tMap.put("addressId", addressId);
        String sign = RequestManager.buildSignedUrl(tMap, AppPreferences.getAccessToken(c));
        mApiStore.deleteAddress(loginName, timestamp, "10",
                "1", addressId, sign).enqueue(new JkApiCallback<BaseResponse>(
                callback, BaseResponse.class, c, "request_id_six"));
    }
}
