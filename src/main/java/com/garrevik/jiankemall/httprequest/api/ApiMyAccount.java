/*
 * Fetches and deletes entries of the user's account data through one Retrofit service taken from
 * the shared JkApiRequest. getMyAccountData sends a GET to PersonalCenter/BoxMyAccount and parses
 * the reply as MyAccountResponse. deleteMyAccountData sends a GET to
 * PersonalCenter/DeleteMyAccount with the entry id and expects a BaseResponse. Both pass the
 * activity and the callback to JkApiCallback.
 */
package com.garrevik.jiankemall.httprequest.api;

import android.app.Activity;

import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;
import com.garrevik.jiankemall.httprequest.httpresponse.MyAccountResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiMyAccount {

    private ApiStore mApiStore;

    public ApiMyAccount() {
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class);
    }

    /**
     * Here activity comes before callback in the parameter list, the reverse of the other API
     * wrappers. A null argument is left out of the query string.
     */
    public void getMyAccountData(String loginName,String versionCode, String sign, String deviceType,String clientId,
                                 Activity activity,ApiCallback<MyAccountResponse> callback){
        mApiStore.getMyAccountData(loginName,versionCode, sign, deviceType,clientId).enqueue(new JkApiCallback<MyAccountResponse>(callback, activity));
    }

    /**
     * Unlike the fetch, this sends no sign and no clientId. The entry is named only by id,
     * together with loginName and the version and device fields.
     */
    public void deleteMyAccountData(String loginName,String versionCode,String deviceType,String id,
                                    Activity activity,ApiCallback<BaseResponse> callback){
        mApiStore.deleteMyAccountData(loginName, versionCode, deviceType,id).enqueue(new JkApiCallback<BaseResponse>(callback, activity));
    }

    private interface ApiStore {
        @GET("PersonalCenter/BoxMyAccount")
        Call<MyAccountResponse> getMyAccountData(@Query("loginName") String loginName,
                                                 @Query("versionCode") String versionCode,
                                                 @Query("sign") String sign,
                                                 @Query("deviceType") String deviceType,
                                                 @Query("clientId") String clientId);

        /**
         * The query key is the capitalised Id, and the server receives it exactly that way.
         */
        @GET("PersonalCenter/DeleteMyAccount")
        Call<BaseResponse> deleteMyAccountData(@Query("loginName") String loginName,
                                                 @Query("versionCode") String versionCode,
                                                 @Query("deviceType") String deviceType,
                                                 @Query("Id") String Id);
    }
}
