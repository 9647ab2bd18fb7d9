/*
 * Fetches product promotion state, product coupons and the category tree. getApi hands out one
 * shared instance that talks to ORDER_HOST, while getNewApi builds a fresh instance that talks to
 * ACGI_AC_HOST. Each method enqueues its Retrofit call with a JkApiCallback tagged by a request id
 * string. The two product methods also return the call.
 */
package com.garrevik.jiankemall.httprequest.api;

import android.app.Activity;

import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.httpresponse.CategorySearchResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 分类的查询api
 */
public class ApiCategorySearch {

	private ApiStore mApiStore;
	/**
	 * Lazily created shared instance served by getApi.
	 */
	private static ApiCategorySearch mApi;
	
	public static ApiCategorySearch getApi() {
		if (mApi == null) {
			// Double-checked locking: the outer test skips the lock once the instance exists, and
			// the inner test stops two threads that both saw null from each building one.
			synchronized (ApiCategorySearch.class) {
				if (mApi == null){
					mApi = new ApiCategorySearch(false);
				}
			}
		}
		return mApi;
	}
	
	/**
	 * Unlike getApi, nothing is cached here: two calls give two instances, each with its own
	 * proxy.
	 */
	public static ApiCategorySearch getNewApi() {
		return new ApiCategorySearch(true);
	}
	
	public ApiCategorySearch(boolean isNew) {
		if (mApiStore == null) {
			// isNew picks the host: true, from getNewApi, gives ACGI_AC_HOST, and false, from
			// getApi, gives ORDER_HOST.
			String baseUrl = isNew ? RequestUrlUtils.ACGI_AC_HOST : RequestUrlUtils.ORDER_HOST;
			mApiStore = JkApiRequest.getInstance().create(ApiStore.class, baseUrl);
		}
	}

	/**
	 * 获取商品状态
	 */
	public Call getProductStateNew(String productCode, Activity mActivity, ApiCallback<Object> apiCallback){
		// The Call is returned after being enqueued, which lets the caller cancel it.
		Call call = mApiStore.getProductStateNew(productCode);
		call.enqueue(new JkApiCallback<Object>(apiCallback, Object.class,mActivity,"request_id_one"));
		return call;
	}

	/**
	 * 获取商品 优惠券信息
	 */
	public Call getProductCoupon(String productCodes, Activity mActivity, ApiCallback<Object> apiCallback){
		// The current time in milliseconds goes into the "test" query, so two requests for the
		// same product codes still produce different URLs.
		Call call = mApiStore.getProductCoupon(productCodes,System.currentTimeMillis()+"");
		call.enqueue(new JkApiCallback<Object>(apiCallback, Object.class,mActivity,"request_id_three"));
		return call;
	}

	/**
	 * 获取一级商品分类
	 */
	public void getFirstCategoryData(Activity mActivity, ApiCallback<CategorySearchResponse> apiCallback){
		Call call = mApiStore.getFirstCategoryData("2");
		call.enqueue(new JkApiCallback<CategorySearchResponse>(apiCallback,CategorySearchResponse.class,mActivity,"request_id_thirteen"));
	}
	
	/**
	 * 获取二级商品分类详细信息
	 */
	public void getSecondaryCategoryData(String pid,Activity mActivity, ApiCallback<CategorySearchResponse> apiCallback){
		// Hits the same endpoint as the first-level query, narrowed by pid; both methods share the
		// request id "request_id_thirteen".
		Call<CategorySearchResponse> call = mApiStore.getSecondaryCategoryData("2",pid);
		call.enqueue(new JkApiCallback<CategorySearchResponse>(apiCallback,CategorySearchResponse.class,mActivity,"request_id_thirteen"));
	}

	private interface ApiStore {

		/**
		 * A leading slash makes each path replace any path on the base URL, so only its scheme and
		 * host are kept.
		 */
		@GET("/promos/promosinfo-batch/app/{productCodes}")
		Call<Object> getProductStateNew(@Path("productCodes") String productCode);


		@GET("/coupon/coupons/activities")
		Call<Object> getProductCoupon(@Query("productCodes") String productCodes,@Query("test") String time);

		@GET("/category/api/fullCategories")
		Call<CategorySearchResponse> getFirstCategoryData(@Query("platform") String platform);
		
		@GET("/category/api/fullCategories")
		Call<CategorySearchResponse> getSecondaryCategoryData(@Query("platform") String platform ,@Query("pid") String pid);

	}
}
