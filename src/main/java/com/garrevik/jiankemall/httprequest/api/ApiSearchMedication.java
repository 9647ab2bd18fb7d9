/*
 * Wraps the product-search and cart endpoints: keyword suggestions, hot words, two forms of search
 * by keyword, adding to the cart and reading the cart count. The host is chosen by the boolean
 * constructor (DONGGUAN_HOST_URL or GUANGZHOU_HOST_BASE_URL) or later by setCombineUrl
 * (COMBINE_HOST). All methods share that one service, so a single instance sends every call to the
 * same host. The two cart calls sign a sorted map of their query values with the stored access
 * token, while the search calls send their values unsigned. Each method enqueues asynchronously
 * and hands the parsed response to the caller's ApiCallback.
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
import com.garrevik.jiankemall.httprequest.httpresponse.SearchHotWordResponse;
import com.garrevik.jiankemall.httprequest.httpresponse.SearchMedicineByWordResponse;
import com.garrevik.jiankemall.httprequest.httpresponse.SearchMedicineByWordResponseNew;
import com.garrevik.jiankemall.httprequest.httpresponse.ShoppingCarCountResponse;
import com.garrevik.jiankemall.httprequest.httpresponse.TipKeyWordResponse;
import com.garrevik.jiankemall.utils.CommonUtils2;

import java.util.SortedMap;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class ApiSearchMedication {
    /**
     * Paths that begin with a slash replace any path in the base URL, while getHotWords, which has
     * no leading slash, is resolved relative to it.
     */
    private interface ApiStore {
        @GET("/v1/searchs/associate")
        Call<TipKeyWordResponse> getTipKeyWords(@Query("searchWord") String searchWord);

        @GET("/HomePage/searchByWordResult")
        Call<SearchMedicineByWordResponse> searchMedicine(@Query("searchWord") String searchWord,
                                                          @Query("searchType") String searchType,
                                                          @Query("currentpage") String currentpage,
                                                          @Query("pagerows") String pagerows,
                                                          @Query("icotype") String icotype,
                                                          @Query("doubleprice") String doubleprice,
                                                          @Query("medictype") String medictype);
        @GET("/HomePage/searchByWord")
        Call<SearchMedicineByWordResponseNew> searchMedicineNew(
                @Query("deviceType") String deviceType,
                @Query("versionCode") String versionCode,
                @Query("searchWord") String searchWord,
                @Query("priceRange") int priceRange,
                @Query("brandType") int brandType,
                @Query("medicType") int medicType,
                @Query("searchType") int searchType,
                @Query("currentPage") int currentpage,
                @Query("pageRows") int pageRows,
                @Query("isFetch") boolean isFetch);

        @GET("/ShoppingCar/addShoppingCar")
        Call<BaseResponse> addShoppingCar(@Query("loginName") String loginName,
                                          @Query("productId") String productId,
                                          @Query("uniquedid") String uniquedid,
                                          @Query("number") String number,
                                          @Query("eMark") String eMark,
                                          @Query("iShopCart") String iShopCart,
                                          @Query("versionCode") String versionCode,
                                          @Query("timestamp") String timestamp,
                                          @Query("deviceType") String deviceType,
                                          @Query("sign") String sign);

        @GET("/ShoppingCar/getShoppingCarCount")
        Call<ShoppingCarCountResponse> shoppingCarCount(@Query("loginName") String loginName,
                                                        @Query("uniquedid") String uniquedid,
                                                        @Query("timestamp") String timestamp,
                                                        @Query("versionCode") String versionCode,
                                                        @Query("deviceType") String deviceType,
                                                        @Query("sign") String sign);

        /**
         * apiUrl is substituted into the path, and getSearchHotWords always supplies
         * RequestUrlUtils.GUANGZHOU_HOST_API for it.
         */
        @GET("{apiUrl}/searchword/getWords")
        Call<SearchHotWordResponse> getHotWords(@Path("apiUrl") String apiUrl);
    }

    /**
     * Stays null until the boolean constructor or setCombineUrl assigns it, and every request
     * method dereferences it.
     */
    private ApiStore mApiStore;

    /**
     * Leaves mApiStore null, so setCombineUrl must run before any request method, or that method
     * throws NullPointerException.
     */
    public ApiSearchMedication() {

    }

    /**
     * true：东莞地址，false：广州地址
     */

    public ApiSearchMedication(boolean needCombineUrl) {
        if(needCombineUrl) {
            mApiStore = JkApiRequest.getInstance().create(ApiStore.class,
                    RequestUrlUtils.DONGGUAN_HOST_URL);
        } else {
            mApiStore = JkApiRequest.getInstance().create(ApiStore.class,
                    RequestUrlUtils.GUANGZHOU_HOST_BASE_URL);
        }
    }

    /**
     * Replaces the service with one bound to COMBINE_HOST; called after the boolean constructor,
     * it redirects every later call to COMBINE_HOST.
     */
    public void setCombineUrl() {
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class,
                RequestUrlUtils.COMBINE_HOST);
    }


    /**
     * @param searchWord 检索词
     */
    public void getTipKeyWords(String searchWord, Activity activity,
                               ApiCallback<TipKeyWordResponse> callback) {
        mApiStore.getTipKeyWords(searchWord).enqueue(
                new JkApiCallback<>(callback, TipKeyWordResponse.class, activity, "request_id_list"));
    }

    public void getSearchHotWords(Activity activity,
                                  ApiCallback<SearchHotWordResponse> callback) {
        mApiStore.getHotWords(RequestUrlUtils.GUANGZHOU_HOST_API).enqueue(
                new JkApiCallback<>(callback, SearchHotWordResponse.class, activity, "request_id_list"));
    }

    /**
     * 根据关键词查询商品
     *
     * @param searchWord 检索词
     * @param searchType 搜索类型
     * @param currentpage 当前页
     * @param pagerows 每页数量
     * @param icotype 筛选类型
     * @param doubleprice 筛选价格
     */
    public void getResultByWord(String searchWord, String searchType,
                                String currentpage, String pagerows, String icotype,
                                String doubleprice, String medictype, Activity activity,
                                ApiCallback<SearchMedicineByWordResponse> callback) {
        // The string filters pass through as given, and Retrofit omits any query parameter whose
        // value is null; this callback is built without a request-id string.
        mApiStore.searchMedicine(searchWord, searchType, currentpage, pagerows, icotype,
                doubleprice, medictype).enqueue(new JkApiCallback<>(callback,
                SearchMedicineByWordResponse.class, activity));
    }

    /**
     * 新版搜索结果页-接口
     */
    public void getResultByWordNew(String searchWord,
                                   int priceType,//价格类型
                                   int brandType,//品牌类型
                                   int medicType,//药品类型
                                   int searchType, //商品类型
                                   int currentPage,
                                   boolean isFetch,
                                   Activity activity,
                                   ApiCallback<SearchMedicineByWordResponseNew> callback) {
        // deviceType "1", versionCode "10" and pageRows 10 are fixed. priceType goes out under the
        // query name priceRange, the ints are sent as decimal text, and isFetch is sent as "true"
        // or "false".
        mApiStore.searchMedicineNew("1", "10",
                searchWord, priceType, brandType, medicType, searchType, currentPage,
                10, isFetch).enqueue(new JkApiCallback<>(callback,
                SearchMedicineByWordResponseNew.class, activity));
    }

    /**
     * 加入购物车
     */
    public void addShoppingCar(String productId, String number, String eMark, String iShopCart,
                               Activity activity, ApiCallback<BaseResponse> callback) {
        // Each value is read once, so the signed map and the query parameters below are identical.
        String loginName = AppPreferences.getLoginName(activity);
        String uniqueId = CommonUtils2.getUniqueId(activity);
        String timestamp = CommonUtils2.getTimestampMillis();

        // The sorted key order is deviceType, eMark, iShopCart, loginName, number, productId,
        // timestamp, uniquedid, versionCode.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("loginName", loginName);
        sortedMap.put("productId", productId);
        sortedMap.put("uniquedid", uniqueId);
        sortedMap.put("number", number);
        sortedMap.put("eMark", eMark);
        sortedMap.put("iShopCart", iShopCart);
        sortedMap.put("versionCode", "10");
        sortedMap.put("timestamp", timestamp);
        sortedMap.put("deviceType", "1");
        // The sign covers all nine values plus the stored access token, and the literals "10" and
        // "1" repeated in the call below must stay equal to the ones put in the map.
        String sign = RequestManager.buildSignedUrl(sortedMap,
                AppPreferences.getAccessToken(activity));

        mApiStore.addShoppingCar(loginName, productId, uniqueId, number, eMark, iShopCart,
                "10", timestamp, "1", sign).enqueue(
                new JkApiCallback<>(callback, BaseResponse.class, activity));
    }

    /**
     * 获取购物车数量
     */
    public void getShoppingCarCount(Activity activity, ApiCallback<ShoppingCarCountResponse> callback) {
        String loginName = AppPreferences.getLoginName(activity);
        String uniqueId = CommonUtils2.getUniqueId(activity);
        String timestamp = CommonUtils2.getTimestampMillis();

        // Same signing scheme as addShoppingCar over five keys, sorted as deviceType, loginName,
        // timestamp, uniquedid, versionCode.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("loginName", loginName);
        sortedMap.put("uniquedid", uniqueId);
        sortedMap.put("versionCode", "10");
        sortedMap.put("timestamp", timestamp);
        sortedMap.put("deviceType", "1");
        String sign = RequestManager.buildSignedUrl(sortedMap,
                AppPreferences.getAccessToken(activity));

        // Arguments are matched to query names by position, so this order must follow the
        // shoppingCarCount declaration.
        mApiStore.shoppingCarCount(loginName, uniqueId, timestamp, "10",
                "1", sign).enqueue(
                new JkApiCallback<>(callback, ShoppingCarCountResponse.class, activity));
    }
}
