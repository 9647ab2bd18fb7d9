/*
 * Loads the product-detail data from ORDER_HOST: main product data, gift and promotion activities,
 * claimable coupons, and whether the product is a favorite. One shared instance, obtained through
 * getPDApi, owns the Retrofit ApiStore built in the private constructor. Each public method
 * enqueues one call and hands the parsed bean or raw String to the caller's ApiCallback through
 * JkApiCallback. If the store is null, the method returns without ever calling the callback.
 */
package com.garrevik.jiankemall.newmodule.productdetails.retrofit;

import android.app.Activity;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 网络请求
 */

public class ApiLoadPDData {

    /**
     * Built once in the constructor; every request method checks it for null before use.
     */
    private ApiStore mApiStore;
    /**
     * Lazily created shared instance returned by getPDApi.
     */
    private static ApiLoadPDData mApiLoadPDData;

    /**
     * The public getPDData calls the single-argument path overload, which returns
     * ProductMainDataBean. Query keys such as priductCode are sent exactly as written.
     */
    private interface ApiStore {
        /**
         * 获取商品详情数据
         *
         */
        @GET("/HomePage/getProductDetials")
        Call<PDResponse> getPDData(@Query("priductCode") String productCode,
                                   @Query("uniquedid") String uniqueDeviceId,
                                   @Query("loginName") String loginName,
                                   @Query("deviceType") String deviceType,
                                   @Query("versionCode") String versionCode);

        /**
         * 获取商品详情数据---新接口
         *
         */
        @GET("/details/api/mobile/mainData/{productCode}")
        Call<ProductMainDataBean> getPDData(@Path("productCode") String productCode);

        /**
         * 获取单品的满赠的活动
         */
        @GET("/promos/promosGift/app/{productCode}")
        Call<PromosGiftDataBean> getPromosGiftData(@Path("productCode") String productCode);

        /**
         * 获取商品可参与的活动
         */
        @GET("/promos/promos/app/{productCode}")
        Call<PromosDataBean> getPromosData(@Path("productCode") String productCode);

        /**
         * 获取商品可领取的优惠券
         */
        @GET("/coupon/coupons/activitySimples")
        Call<String> getCouponsData(@Query("productCode") String productCode,@Header("Authorization")String haader);

        /**
         * 检验商品是否已被收藏
         */
        @GET("/member/myFavorites/{productCode}")
        Call<String> getMyFavoritesData(@Path("productCode") String productCode,@Header("Authorization")String haader);


    }

    /**
     * 初始化
     */
    private ApiLoadPDData() {
        // mApiStore is always null on a fresh instance, so this check always passes and the store
        // is created here.
        if (mApiStore == null) {
            mApiStore = JkApiRequest.getInstance().create(ApiStore.class, RequestUrlUtils.ORDER_HOST);
        }
    }

    /**
     * 获取单例
     */
    public static ApiLoadPDData getPDApi() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check keeps two threads that both saw null from each creating an instance.
        if (mApiLoadPDData == null) {
            synchronized (ApiLoadPDData.class) {
                if (mApiLoadPDData == null) {
                    mApiLoadPDData = new ApiLoadPDData();
                }
            }
        }
        return mApiLoadPDData;
    }

    /**
     * 商品详情数据
     */
    public void getPDData(String productCode, ApiCallback<ProductMainDataBean> apiCallback, Activity context) {
        // Returns silently when the store is null, so apiCallback may never be called; the same
        // guard opens each request method below.
        if (mApiStore == null) {
            return;
        }

        // The product code goes in the path, and the body is parsed into ProductMainDataBean.
        Call<ProductMainDataBean> dataCall = mApiStore.getPDData(productCode);
        dataCall.enqueue(new JkApiCallback<>(apiCallback, ProductMainDataBean.class, context, "request_id_eight"));
    }

    /**
     * 获取单品的满赠的活动
     */
    public void getPromosGiftData(String productCode, ApiCallback<PromosGiftDataBean> apiCallback, Activity context) {
        if (mApiStore == null) {
            return;
        }
        Call<PromosGiftDataBean> dataCall = mApiStore.getPromosGiftData(productCode);
        dataCall.enqueue(new JkApiCallback<>(apiCallback, PromosGiftDataBean.class, context, "request_id_eight"));
    }

    /**
     * 获取商品可参与的活动
     */
    public void getPromosData(String productCode, ApiCallback<PromosDataBean> apiCallback, Activity context) {
        if (mApiStore == null) {
            return;
        }
        Call<PromosDataBean> dataCall = mApiStore.getPromosData(productCode);
        dataCall.enqueue(new JkApiCallback<>(apiCallback, PromosDataBean.class, context, "request_id_eight"));
    }

    /**
     * 获取商品可领取的优惠券
     */
    public void getCouponsData(String productCode, ApiCallback<String> apiCallback, Activity context) {
        if (mApiStore == null) {
            return;
        }
        String token = "Bearer " + AppPreferences.getToken(context);
        Call<String> dataCall = mApiStore.getCouponsData(productCode,"");
        // Coupons come back as a raw String for the caller to parse, tagged request_id_ten like
        // the favorites check.
        dataCall.enqueue(new JkApiCallback<>(apiCallback, String.class, context, "request_id_ten"));
    }
    /**
     * 检验商品是否已被收藏
     */
    public void getMyFavoritesData(String productCode, ApiCallback<String> apiCallback, Activity context) {
        if (mApiStore == null) {
            return;
        }
        String token = "Bearer " + AppPreferences.getToken(context);
        // The Authorization header carries Bearer plus the stored token; the raw String reply is
        // left for the caller to interpret.
        Call<String> dataCall = mApiStore.getMyFavoritesData(productCode,token);
        dataCall.enqueue(new JkApiCallback<>(apiCallback, String.class, context, "request_id_ten"));
    }

}
