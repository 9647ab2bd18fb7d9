/*
 * Sends the product-detail requests for team-buy products, course data, team-buy prices,
 * add-to-cart, buy-now and the back-in-stock reminder. The constructor a caller picks fixes the
 * host of the Retrofit ApiStore for every later call on that instance, so build it with the label
 * that matches the request you plan to send. The Retrofit methods enqueue their calls and hand
 * each response to the caller's ApiCallback through JkApiCallback, tagged with a request-id
 * string. getRemind bypasses ApiStore: it posts a JSON map through HttpRequest and turns the raw
 * response into onSuccess, onError or onFailure itself.
 */
package com.garrevik.jiankemall.newmodule.productdetails.retrofit;

import android.app.Activity;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.InterfaceParameters;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;
import com.garrevik.jiankemall.httprequest.okhttp.JKOkHttpParamKey;
import com.garrevik.jiankemall.httprequest.okhttp.OkHttpRequestUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 商品详情请求
 */

public class ApiHandlePD {

    /**
     * Set once by a constructor and never reassigned; it stays null when the labelled constructor
     * gets a label it does not list.
     */
    private ApiStore mApiStore;

    /**
     * Retrofit endpoint declarations. Paths are relative to the host passed to create(), so the
     * same path resolves against whichever host the constructor picked.
     */
    private interface ApiStore {

        /**
         * 设置有货
         */
        @GET("/HomePage/RegisterOutOfGood")
        Call<BaseResponse> getRemindData(@Query("loginName") String loginName,
                                         @Query("timestamp") String timestamp,
                                         @Query("versionCode") String versionCode,
                                         @Query("deviceType") String deviceType,
                                         @Query("cellPhone") String cellPhone,
                                         @Query("productCode") String productCode,
                                         @Query("email") String email,
                                         @Query("sign") String sign);

        /**
         * 获取购物车数量
         */
        @GET("/ShoppingCar/getShoppingCarCount")
        Call<ShoppingCountResponse> getShopCarData(@Query("loginName") String loginName,
                                                   @Query("timestamp") String timestamp,
                                                   @Query("versionCode") String versionCode,
                                                   @Query("deviceType") String deviceType,
                                                   @Query("uniquedid") String uniqueDeviceId,
                                                   @Query("sign") String sign);

        /**
         * Returns the raw body as a String; getCourse fills in the platform header.
         */
        @GET("/products/{productCode}/query")
        Call<String> getCourseData(@Header("platform") String platform,
                                   @Path("productCode") String productCode);

        /**
         * 获取拼团商品
         */
        @GET("/promosCombinationForApp")
        Call<String> getTeamProductData(@Query("mainSkuCode") String mainSkuCode);

        /**
         * 获取团购数据
         */
        @GET("/promos/promos/app/{productCode}")
        Call<String> getTeamProductPriceData(@Path("productCode") String productCode,
                                             @Query("amount") String amount);

        /**
         * 批量获取团购价格
         */
        @GET("/promos/promos-batch/app/{productCode_amount}")
        Call<String> getAllTeamProductPriceData(@Path("productCode_amount") String productCode_amount);

        /**
         * 添加购物车
         *
         * @param header        必需：平台
         * @param authorization 必需：Bearer
         * @param params        必需：body参数
         */
        @POST("/v3/memberShopCarts/items")
        Call<String> addShoppingCarData(@Header("platform") String header,
                                        @Header("Authorization") String authorization,
                                        @Body RequestBody params);

        /**
         * 立即购买
         *
         * @param header        必需：平台
         * @param authorization 必需：Bearer
         * @param params        必需：body参数
         */
        @POST("/v3/settle/purchaseNow")
        Call<String> buyNowData(@Header("platform") String header,
                                @Header("Authorization") String authorization,
                                @Body RequestBody params);
    }

    /**
     * Chooses the host by label: course, teamProduct, addShoppingCar and buyNow use ORDER_HOST,
     * and teamProductPrice uses ACGI_AC_HOST.
     */
    public ApiHandlePD(String label) {
        // A null label throws NullPointerException, as any switch on a String does. Any other
        // label matches no case and leaves mApiStore null, so each request method on that instance
        // would throw when it dereferences the store.
        switch (label) {
            case "course":
                mApiStore = JkApiRequest.getInstance().create(ApiStore.class, RequestUrlUtils.ORDER_HOST);
                break;
            case "teamProduct":
                mApiStore = JkApiRequest.getInstance().create(ApiStore.class, RequestUrlUtils.ORDER_HOST);
                break;
            case "teamProductPrice":
                mApiStore = JkApiRequest.getInstance().create(ApiStore.class, RequestUrlUtils.ACGI_AC_HOST);
                break;
            case "addShoppingCar":
            case "buyNow":
                mApiStore = JkApiRequest.getInstance().create(ApiStore.class, RequestUrlUtils.ORDER_HOST);
                break;
        }
    }

    /**
     * Uses REQUEST_HTTP_URL as the host; every ApiStore call made through this instance goes to
     * that host.
     */
    public ApiHandlePD() {
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class, InterfaceParameters.REQUEST_HTTP_URL);
    }

    /**
     * 获取拼团商品信息
     */
    public void getTeamProduct(String mainSkuCode, ApiCallback<String> apiCallback, Activity context) {
        // Sends mainSkuCode as a query parameter; the body reaches apiCallback as a String, tagged
        // request_id_eleven.
        Call<String> dataCall = mApiStore.getTeamProductData(mainSkuCode);
        dataCall.enqueue(new JkApiCallback<>(apiCallback, String.class, context, "request_id_eleven"));

    }

    public void getCourse(String productCode, ApiCallback<String> apiCallback, Activity context) {
        // Sends the fixed platform header APP, with the product code in the path.
        Call<String> dataCall = mApiStore.getCourseData("APP", productCode);
        dataCall.enqueue(new JkApiCallback<>(apiCallback, String.class, context, "request_id_eleven"));
    }

    /**
     * 添加购物车网络请求
     *
     * @param productCode 必需：商品SKU
     * @param skuCode     必需：商品 SKU Code
     * @param amount      必需：商品加入购物车数量
     */
    public void addShoppingCar(String productCode, String skuCode, String amount, String shopCode, final String platform, final ApiCallback<String> apiCallback, final Activity context) {
        // The stored token gets the Bearer scheme prefix for the Authorization header.
        String token = "Bearer " + AppPreferences.getToken(context);
        // The array goes to JkRequestParameters together with SHOPPINGCART_ADD_PARAM to build the
        // field map; its order is fixed here as product, sku, amount, shop, platform.
        final String[] params = {productCode, skuCode, amount, shopCode, platform};
        final Map<String, String> parameters = OkHttpRequestUtils.JkRequestParameters(JKOkHttpParamKey.SHOPPINGCART_ADD_PARAM, params);
        // The cart endpoint receives a JSON array holding one item object built from the map,
        // whereas buyNow posts a bare object.
        JSONArray array = new JSONArray();
        array.put(new JSONObject(parameters));
        String obj = array.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), obj);
        // The platform header is always the fixed value APP, whatever platform value was placed in
        // the body.
        Call<String> dataCall = mApiStore.addShoppingCarData("APP", token, requestBody);
        dataCall.enqueue(new JkApiCallback<>(apiCallback, String.class, context, "request_id_ten"));
    }

    /**
     * 立即购买网络请求
     *
     * @param productCode 必需：商品SKU
     * @param skuCode     必需：商品 SKU Code
     * @param amount      必需：商品加入购物车数量
     */
    public void buyNow(String productCode, String skuCode, String amount, final ApiCallback<String> apiCallback, final Activity context) {
        // Same Bearer-prefixed token as addShoppingCar.
        String token = "Bearer " + AppPreferences.getToken(context);
        // Four values for BUY_NOW_PARAM, the fourth passed as an empty string; unlike
        // addShoppingCar, no shop code or platform goes into the body.
        final String[] params = {productCode, skuCode, amount, ""};
        final String platform = "APP";
        final Map<String, String> parameters = OkHttpRequestUtils.JkRequestParameters(JKOkHttpParamKey.BUY_NOW_PARAM, params);
        // Wraps the map as a single JSON object, not as an array the way addShoppingCar does.
        JSONObject jsonBody = new JSONObject(parameters);
        String obj = jsonBody.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), obj);
        Call<String> dataCall = mApiStore.buyNowData(platform, token, requestBody);
        dataCall.enqueue(new JkApiCallback<>(apiCallback, String.class, context, "request_id_ten"));
    }

    /**
     * 获取某某商品的团购价格
     */
    public void getTeamProductPrice(String productCode, String amount, ApiCallback<String> apiCallback, Activity context) {
        // productCode goes in the path and amount in the query. The host is the one the
        // constructor picked, ACGI_AC_HOST when the instance was built with teamProductPrice.
        Call<String> dataCall = mApiStore.getTeamProductPriceData(productCode, amount);
        dataCall.enqueue(new JkApiCallback<>(apiCallback, String.class, context, "request_id_ten"));

    }

    /**
     * 获取所有商品的团购价格
     */
    public void getAllTeamProductPrice(String productCode_amount, ApiCallback<String> apiCallback, Activity context) {
        // The whole productCode_amount string becomes one path segment, which Retrofit URL-encodes
        // because the path is not marked encoded.
        Call<String> dataCall = mApiStore.getAllTeamProductPriceData(productCode_amount);
        dataCall.enqueue(new JkApiCallback<>(apiCallback, String.class, context, "request_id_ten"));
    }

    /**
     * 设置有货
     */
    public void getRemind(String loginName, String timestamp, String versionCode, String deviceType,
                          String cellPhone, String productCode, String email, String sign, final ApiCallback<BaseResponse> apiCallback, final Activity context) {
        // Builds the full URL itself on ORDER_HOST, so the constructor's host does not matter
        // here. Of the parameters, only productCode, cellPhone and email go into the request.
        String patch = RequestUrlUtils.ORDER_HOST + "/details/api/app/book/" + productCode;

        final Map<String, String> header = new HashMap<>();
        Map<String, String> jsonbody = new HashMap<>();
        // The Authorization header is added only when the user is logged in, using the token read
        // from the application instance with a lowercase bearer prefix; a guest request goes
        // without it.
        if (AppPreferences.isLogin(context)) {
            String token = "bearer " + AppPreferences.getToken(BaseApplication.getInstance());
            header.put("Authorization", token);
        }
        jsonbody.put("productCode", productCode);
        // Phone takes precedence over email: with both set, contact is the phone; with neither
        // set, no contact key is sent.
        if (StringUtils.isNotEmpty(cellPhone)) {
            jsonbody.put("contact", cellPhone);
        } else if (StringUtils.isNotEmpty(email)) {
            jsonbody.put("contact", email);
        }
        // registryType is always sent as the string 1.
        jsonbody.put("registryType", "1");
        HttpRequest.request(context, patch, header, jsonbody, null).execute(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String response) {
                // A body that is not JSON leaves mJsonObject null, so it is reported through
                // onError rather than thrown.
                JSONObject mJsonObject = null;
                try {
                    mJsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mJsonObject == null) {
                    apiCallback.onError("添加有货失败！");
                    return;
                }
                // optInt yields 0 when result is missing or not numeric, so a JSON body without a
                // result field also counts as success; any other value, for example 1, goes to
                // onError.
                if (mJsonObject.optInt("result") == 0) {
                    // The callback receives null on success; no payload is passed on.
                    apiCallback.onSuccess(null);
                } else {
                    apiCallback.onError("添加有货失败！");
                }
            }

            @Override
            public void onError(String response) {
                // An error text of 无数据, compared ignoring case, is treated as success. Every other
                // error reaches onFailure, and its text is not passed on.
                if (response.equalsIgnoreCase("无数据")) {
                    apiCallback.onSuccess(null);
                } else {
                    apiCallback.onFailure();
                }
            }
        });
    }
}
