/*
 * Calls a REST-style address service on ORDER_HOST, which uses HTTP verbs and the address id in
 * the path in place of signed query parameters. Each public method builds an Authorization header
 * from "Bearer " and the stored header access token at call time. Create and update also attach a
 * JSON body. Each method then enqueues a JkApiCallback with a tag string that is passed through
 * unchanged.
 */
package com.garrevik.jiankemall.httprequest.api;

import android.app.Activity;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.httpresponse.AddEditAddressResponse;
import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;
import com.garrevik.jiankemall.httprequest.httpresponse.ReceiverAddressResponseNew;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class ApiAddressManagerNew {
	private ApiStore mApiStore;


	public ApiAddressManagerNew() {
		JkApiRequest apiRequset = JkApiRequest.getInstance();
		// ORDER_HOST is read once here, and the leading slashes in the paths below make Retrofit
		// resolve them from the host root.
		mApiStore = apiRequset.create(ApiStore.class, RequestUrlUtils.ORDER_HOST);
	}

	private interface ApiStore {
		@GET("/deliveryAddresses")
		Call<ReceiverAddressResponseNew> getAllAddress(@Header("Authorization") String header);

		@POST("/deliveryAddresses")
		Call<AddEditAddressResponse> addAddress(@Header("Authorization") String header, @Body RequestBody body);

		@PUT("/deliveryAddresses/{id}/default")
		Call<BaseResponse> setDefault(@Header("Authorization") String header, @Path("id") String id);

		@PUT("/deliveryAddresses/{id}")
		Call<AddEditAddressResponse> editAddress(@Header("Authorization") String header, @Path("id") String id,
												 @Body RequestBody body);

		/**
		 * The response type is Object, and deleteReceiveAddress builds its callback with
		 * Object.class to match.
		 */
		@DELETE("/deliveryAddresses/{id}")
		Call<Object> delete(@Header("Authorization") String header, @Path("id") String id);
	}

	public void addReceiveAddress(String postData, Activity c,ApiCallback<AddEditAddressResponse>callback){
		// The token is read from preferences on every call, so each request carries the token
		// current at that moment.
		String accessToken = "Bearer " + AppPreferences.getHeaderAccessToken(c);
		// postData is sent verbatim as the body with an application/json content type; nothing
		// here parses or checks it, so the caller must supply the JSON.
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), postData);
		mApiStore.addAddress(accessToken, requestBody).enqueue(new JkApiCallback< AddEditAddressResponse>
				(callback,AddEditAddressResponse.class,c,"request_id_eight"));
	}

	public void getAllReceiveAddress(Activity c,ApiCallback<ReceiverAddressResponseNew>callback){
		String accessToken = "Bearer " + AppPreferences.getHeaderAccessToken(c);

		mApiStore.getAllAddress(accessToken).enqueue(new JkApiCallback< ReceiverAddressResponseNew>
				(callback,ReceiverAddressResponseNew.class,c,"request_id_nine"));
	}

	public void setDefaultReceiveAddress(String addressId, Activity c,ApiCallback<BaseResponse>callback){
		String accessToken = "Bearer " + AppPreferences.getHeaderAccessToken(c);
		mApiStore.setDefault(accessToken, addressId).enqueue(new JkApiCallback< BaseResponse>
				(callback,BaseResponse.class,c,"request_id_eight"));
	}

	public void editReceiveAddress(String addressId, String postData, Activity c,
                                   ApiCallback<AddEditAddressResponse>callback){
		String accessToken = "Bearer " + AppPreferences.getHeaderAccessToken(c);
		// Same body handling as addReceiveAddress; the id in the path always comes from addressId,
		// whatever the body contains.
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), postData);
		mApiStore.editAddress(accessToken, addressId, requestBody).enqueue(new JkApiCallback< AddEditAddressResponse>
				(callback,AddEditAddressResponse.class,c,"request_id_eight"));
	}

	public void deleteReceiveAddress(String addressId, Activity c,ApiCallback<Object>callback){
		String accessToken = "Bearer " + AppPreferences.getHeaderAccessToken(c);
		mApiStore.delete(accessToken, addressId).enqueue(new JkApiCallback<Object>
				(callback,Object.class,c,"request_id_delete_address"));
	}
}
