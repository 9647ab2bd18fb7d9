/*
 * Loads and changes the data behind a product-details screen, and reports each result to a
 * PDViewModelCallBack. Each callback call is guarded, so callBack may be null. Most public methods
 * start one HTTP request, through HttpRequest, ApiLoadPDData or a new ApiHandlePD, and turn the
 * response into one or two callback calls. The network methods cast the stored Context to
 * Activity, so the model must be built with an Activity. The saveLocalShoppingCarCache overloads
 * do not use the network: they read the cart list stored under "shoppingcart_local_cache", merge
 * one item on a ThreadPoolManager thread, then save it from the main looper. The lSpLocalCache and
 * mListCache fields carry state between those three stages.
 */
package com.garrevik.jiankemall.newmodule.productdetails.mvvm.model;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.collection.ArrayMap;

import com.garrevik.jiankemall.basemodule.cache.ListCache;
import com.garrevik.jiankemall.basemodule.cache.ObjectCache;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.HttpCallback;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.timing.TimingStats;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.newmodule.productdetails.bean.response.CouponSimpleBean;
import com.garrevik.jiankemall.newmodule.productdetails.bean.response.CouponSimpleList;
import com.garrevik.jiankemall.newmodule.productdetails.mvvm.view.ProductDetailsActivity;
import com.garrevik.jiankemall.newmodule.productdetails.mvvm.viewmodel.PDViewModelCallBack;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.AddCollectionResponse;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ApiHandlePD;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ApiLoadPDData;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.CourseResponse;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ProductMainDataBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.PromosDataBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.PromosGiftDataBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ShoppingCarProductBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.TeamProductData;
import com.garrevik.jiankemall.newmodule.shoppingcart.model.ShoppingCartBean;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.ThreadPoolManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one screen's context and product-data loader, plus the cache objects that the local-cart
 * save methods share between their read, merge and save stages.
 */
public class PDModel extends BaseResponse {

    /**
     * Context given at construction. Every request method casts it to Activity, so it must be an
     * Activity. clearRefer sets it to null.
     */
    private Context mContext;
    /**
     * Loader from ApiLoadPDData.getPDApi(). loadPDData, loadPromosGiftData, loadPromosData and
     * loadCouponsData skip their request when this is null, which is the case after clearRefer.
     */
    private ApiLoadPDData mApiLoadPDData;
    /**
     * Cart list being merged. The worker thread in saveLocalShoppingCarCache assigns it, and the
     * main-thread save reads it back, so each save call overwrites whatever an earlier call left
     * here.
     */
    ListCache<ShoppingCartBean> mListCache;
    /**
     * Cache handle for the local cart. It is replaced with a new ObjectCache on every
     * saveLocalShoppingCarCache call and is used first to read the stored list and later to save
     * the merged one.
     */
    ObjectCache<ListCache> lSpLocalCache;

    /**
     * Builds a page-timing event map, with the milliseconds elapsed since startTime. The map is only
     * built here and not sent anywhere.
     */
    private void endTimeAnalytics(long startTime) {
        Map<String, String> event = new HashMap<>();
        event.put("page", "商品详情页");
        event.put("nodeType", "结束");
        // loadTime is the elapsed time as a decimal string: a start of 1000 ms and a current time
        // of 1350 ms give "350".
        event.put("loadTime", "" + (System.currentTimeMillis() - startTime));
    }

    /**
     * Only stores the context and fetches the loader; no request starts until a load method is
     * called.
     */
    public PDModel(Context context) {
        this.mContext = context;
        mApiLoadPDData = ApiLoadPDData.getPDApi();
    }

    /**
     * 请求商品主数据
     * @param productId
     * @param callBack
     */
    public void loadMainData(String productId, final PDViewModelCallBack callBack) {
        // Captured once and shared by the success, error and failure paths, so the loadTime from
        // endTimeAnalytics covers the whole round trip, whichever path ends it.
        final long preCurrentTime = System.currentTimeMillis();
        Map<String, String> event = new HashMap<>();
        event.put("page", "商品详情页");
        event.put("nodeType", "开始");
        // Starts timing for this interface, keyed by the request path, before the request is even
        // built.
        TimingStats.startInterface("/v2/products/" + productId, preCurrentTime);
        Map<String, String> headers = new HashMap<>();
        // The bearer token is attached only for a logged-in user; otherwise the product is
        // requested with no Authorization header.
        if (AppPreferences.isLogin(BaseApplication.getInstance())) {
            headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(mContext));
        }
        // GET on COMBINE_HOST with only the headers; query parameters and body are both null.
        HttpRequest.create((Activity) mContext, RequestUrlUtils.COMBINE_HOST + "/v2/products/" + productId, headers, null, null)
                .get(new HttpCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String json) {
                        // Logs the raw response before any parsing, so the body is visible even
                        // when parsing later fails.
                        LogUtils2.log("JkLog", json);
                        endTimeAnalytics(preCurrentTime);
                        TimingStats.finishInterface("/v1/products/" + productId, System.currentTimeMillis());
                        // Timing has already been recorded above, so it is recorded even when
                        // there is no callback to deliver to.
                        if (callBack == null) {
                            return;
                        }
                        try {
                            // A single response carries every section of the page. The sections
                            // are handed to separate callbacks in a fixed order: promotions,
                            // combinations, main data, promotion item, gifts, coupons. optString
                            // yields an empty string for a missing key, so the first two callbacks
                            // get "" rather than null when a section is absent.
                            JSONObject data = new JSONObject(json);
                            String promotions = data.optString("promotions");
                            callBack.onLoadTPPromotionsSuccess(promotions);
                            String combinations = data.optString("combinations");
                            callBack.onLoadTPDDataSuccess(combinations);
                            //------------主要数据信息------------
                            ArrayList<CourseResponse> courseList = (ArrayList) JsonUtils.fromJsonArray(data.optJSONArray("query"), CourseResponse.class);
                            String videoId = data.optString("videoId");
                            // mainData is read as a string and then parsed into the bean, so it
                            // may be a nested JSON object in the response.
                            ProductMainDataBean resultData = (ProductMainDataBean) JsonUtils.fromJson(data.optString("mainData"), (Type) ProductMainDataBean.class);
                            // The course list and video id are attached to the main bean before it
                            // is delivered. If mainData did not parse into a bean with a product,
                            // the load is reported as an error instead.
                            if (resultData == null || resultData.product == null) {
                                // This calls the anonymous callback's own onError, so the failure
                                // timing and onLoadError run just as for a server error. The
                                // promotions and combinations callbacks have already fired by this
                                // point, and the later sections are not delivered.
                                onError("获取数据异常，请稍后重试");
                                return;
                            }
                            resultData.product.courseList = courseList;
                            resultData.videoId = videoId;
                            // The same promotions string already passed to
                            // onLoadTPPromotionsSuccess is also kept on the bean, so consumers of
                            // the main data can read it without the earlier callback.
                            resultData.promotionPriceJsonStr = data.optString("promotions");
                            callBack.onLoadSuccess(resultData);
                            //--------加力优惠信息--------
                            String promotionData = data.optString("item");
                            // A new wrapper is built and only its item field is filled from the
                            // "item" section.
                            PromosDataBean resultPromotion = new PromosDataBean();
                            resultPromotion.item = (PromosDataBean.ItemBean) JsonUtils.fromJson(promotionData, (Type) PromosDataBean.ItemBean.class);
                            callBack.onLoadPromosDataSuccess(resultPromotion);
                            //--------加力优惠赠品信息--------
                            PromosGiftDataBean resultPromotionGift = new PromosGiftDataBean();
                            // The "gift" array becomes the rule list of a new gift bean.
                            resultPromotionGift.rules = JsonUtils.fromJsonArray(data.optJSONArray("gift"), PromosGiftDataBean.RulesBean.class);
                            callBack.onLoadPromosGiftDataSuccess(resultPromotionGift);
                            //--------优惠券
                            ArrayList<CouponSimpleBean> couponList = (ArrayList) JsonUtils.fromJsonArray(data.optJSONArray("simpleCoupon"), CouponSimpleBean.class);
                            callBack.onLoadCouponsDataSuccess(couponList);
                        } catch (JSONException e) {
                            // Only the JSONObject constructor above can throw here, because the
                            // opt accessors do not. So this branch runs when the body is not a
                            // JSON object, before any section callback has fired.
                            onError("获取数据异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // Server-reported error: the message is passed through to onLoadError
                        // unchanged.
                        endTimeAnalytics(preCurrentTime);
                        TimingStats.failInterface("/v1/products/" + productId, System.currentTimeMillis());
                        if (callBack != null) {
                            callBack.onLoadError(message);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // Transport failure: the error text is dropped, and onLoadFailure carries
                        // no message.
                        endTimeAnalytics(preCurrentTime);
                        TimingStats.failInterface("/v1/products/" + productId, System.currentTimeMillis());
                        if (callBack != null) {
                            callBack.onLoadFailure();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 请求商品主数据
     *
     * @param productId
     * @param callBack
     */
    public void loadPDData(String productId, final PDViewModelCallBack callBack) {
        final long preCurrentTime = System.currentTimeMillis();
        // With no loader, which is the case after clearRefer, no request is made and the callback
        // is never called.
        if (mApiLoadPDData != null) {
            // This loader returns an already parsed ProductMainDataBean. Unlike loadMainData, no
            // course list, video id or promotions string is attached to it here.
            mApiLoadPDData.getPDData(productId, new ApiCallback<ProductMainDataBean>() {
                @Override
                public void onSuccess(ProductMainDataBean result) {
                    if (callBack != null) {
                        callBack.onLoadSuccess(result);
                    }
                }

                @Override
                public void onError(String message) {
                    // Errors and failures map to the same two main-data callbacks that
                    // loadMainData uses.
                    if (callBack != null) {
                        callBack.onLoadError(message);
                    }
                }

                @Override
                public void onFailure() {
                    if (callBack != null) {
                        callBack.onLoadFailure();
                    }
                }
            }, (Activity) mContext);
        }
    }

    /**
     * 请求赠品信息
     *
     * @param productId
     * @param callBack
     */
    public void loadPromosGiftData(String productId, final PDViewModelCallBack callBack) {
        final long preCurrentTime = System.currentTimeMillis();
        if (mApiLoadPDData != null) {
            // Gift data is optional to the caller: errors and failures below are both reported as
            // a success carrying null.
            mApiLoadPDData.getPromosGiftData(productId, new ApiCallback<PromosGiftDataBean>() {
                @Override
                public void onSuccess(PromosGiftDataBean promosGiftDataBean) {
                    if (callBack != null) {
                        callBack.onLoadPromosGiftDataSuccess(promosGiftDataBean);
                    }
                }

                @Override
                public void onError(String message) {
                    // A null bean signals that no gift data is available; the error message is
                    // discarded.
                    if (callBack != null) {
                        callBack.onLoadPromosGiftDataSuccess(null);
                    }
                }

                @Override
                public void onFailure() {
                    if (callBack != null) {
                        callBack.onLoadPromosGiftDataSuccess(null);
                    }
                }
            }, (Activity) mContext);
        }
    }

    /**
     * 请求加力优惠信息
     *
     * @param productId
     * @param callBack
     */
    public void loadPromosData(String productId, final PDViewModelCallBack callBack) {
        final long preCurrentTime = System.currentTimeMillis();
        if (mApiLoadPDData != null) {
            // Unlike the gift and coupon loaders, any problem here is reported through
            // onLoadFailure, the same callback used when the main data fails.
            mApiLoadPDData.getPromosData(productId, new ApiCallback<PromosDataBean>() {
                @Override
                public void onSuccess(PromosDataBean result) {
                    if (callBack != null) {
                        callBack.onLoadPromosDataSuccess(result);
                    }
                }

                @Override
                public void onError(String message) {
                    // The error message is dropped, so the caller cannot tell an error from a
                    // transport failure.
                    if (callBack != null) {
                        callBack.onLoadFailure();
                    }
                }

                @Override
                public void onFailure() {
                    if (callBack != null) {
                        callBack.onLoadFailure();
                    }
                }
            }, (Activity) mContext);
        }
    }

    /**
     * 请求优惠券信息
     *
     * @param productId
     * @param callBack
     */
    public void loadCouponsData(String productId, final PDViewModelCallBack callBack) {
        final long preCurrentTime = System.currentTimeMillis();
        if (mApiLoadPDData != null) {
            mApiLoadPDData.getCouponsData(productId, new ApiCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // An empty response is passed on as null coupons rather than being parsed.
                    if (StringUtils.isNotEmpty(result)) {
                        // The non-empty response is parsed as a whole into a CouponSimpleList.
                        CouponSimpleList couponSimpleList = (CouponSimpleList) JsonUtils.fromJson(result, (Type) CouponSimpleList.class);
                        if (callBack != null) {
                            callBack.onLoadCouponsDataSuccess(couponSimpleList);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onLoadCouponsDataSuccess(null);
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    // Errors and failures both deliver null coupons, so the caller sees the same
                    // result as for an empty response.
                    if (callBack != null) {
                        callBack.onLoadCouponsDataSuccess(null);
                    }
                }

                @Override
                public void onFailure() {
                    if (callBack != null) {
                        callBack.onLoadCouponsDataSuccess(null);
                    }
                }
            }, (Activity) mContext);
        }
    }

    /**
     * 请求商品收藏验证数据
     */
    public void loadMyFavouritesData(final String productId, final PDViewModelCallBack callBack) {
        long currentTimeMillis = System.currentTimeMillis();
        TimingStats.startInterface("/member/myFavorites/" + productId, System.currentTimeMillis());
        Map<String, String> headPamar = new HashMap<>();
        // The header is set even when the user is not logged in, unlike loadMainData, which checks
        // isLogin first.
        headPamar.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(mContext));
        Map<String, String> paramsMap = new HashMap<>();
        // The "test" parameter holds the current milliseconds, so repeated calls for the same
        // product send different query strings.
        paramsMap.put("test", "" + System.currentTimeMillis());
        // Builder form of HttpRequest: a GET on ORDER_HOST with the header and the single query
        // parameter.
        new HttpRequest.HttpRequestBuilder().activity((Activity) mContext).url(RequestUrlUtils.ORDER_HOST + "/member/myFavorites/" + productId).headers(headPamar).params(paramsMap).build().get(new HttpCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                LogUtils2.log("JkLog", "收藏");
                TimingStats.finishInterface("/member/myFavorites/" + productId, System.currentTimeMillis());
                // The raw response string is passed on, and interpreting the favourite state is
                // left to the callback.
                if (callBack != null) callBack.onLoadMyFavoritesDataSuccess(response);
            }

            @Override
            public void onError(String message) {
                TimingStats.failInterface("/member/myFavorites/" + productId, System.currentTimeMillis());
                // Errors and failures both report the same fixed message through onLoadError, the
                // callback the main-data load also uses for its errors.
                if (callBack != null) callBack.onLoadError("没有收藏");
            }

            @Override
            public void onFailure(String error) {
                TimingStats.failInterface("/member/myFavorites/" + productId, System.currentTimeMillis());
                LogUtils2.log("JkLog", "收藏");
                if (callBack != null) callBack.onLoadError("没有收藏");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 拼团获取拼团产品信息
     * @param productId
     * @param callBack
     */
    public void loadTPDData(String productId, final PDViewModelCallBack callBack) {
        // The team-product request goes through an ApiHandlePD created for this call with the tag
        // "teamProduct".
        ApiHandlePD apiHandlePD = new ApiHandlePD("teamProduct");
        apiHandlePD.getTeamProduct(productId, new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Results are delivered only while ProductDetailsActivity is still in
                // ActivityStackManager's stack. A response that arrives after the screen has left
                // the stack is dropped.
                if (ActivityStackManager.getInstance().hasActivity(ProductDetailsActivity.class)) {
                    if (callBack != null) {
                        callBack.onLoadTPDDataSuccess(result);
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (ActivityStackManager.getInstance().hasActivity(ProductDetailsActivity.class)) {
                    if (callBack != null) {
                        // Error and failure share onLoadTPDDataFailure, which receives no message.
                        callBack.onLoadTPDDataFailure();
                    }
                }
            }

            @Override
            public void onFailure() {
                if (ActivityStackManager.getInstance().hasActivity(ProductDetailsActivity.class)) {
                    if (callBack != null) {
                        callBack.onLoadTPDDataFailure();
                    }
                }
            }
        }, (Activity)mContext);
    }

    /**
     * 缺货登记
     * @param cellPhone
     * @param productCode
     * @param email
     * @param callBack
     */
    public void loadRemind(String cellPhone, String productCode, String email, final PDViewModelCallBack callBack) {
        // commonParams supplies the shared request fields, including loginName, timestamp,
        // versionCode and deviceType, which are read back below. The three user fields are added
        // to the same map so they are covered by the signature.
        TreeMap<String, String> baseParams = ApiUrls.commonParams(mContext);
        baseParams.put("cellPhone", cellPhone);
        baseParams.put("productCode", productCode);
        baseParams.put("email", email);
        // The values are copied into a new sorted map, which keeps TreeMap's key order, and that
        // map is what gets signed with the access token.
        SortedMap<String, String> params = new TreeMap<>();
        for (String key : baseParams.keySet()) {
            params.put(key, baseParams.get(key));
        }
        // The signature uses getAccessToken, not the getHeaderAccessToken used for bearer headers
        // elsewhere in this class.
        String signStr = RequestManager.signSortedParams(params, AppPreferences.getAccessToken(mContext));
        // The base values are read back from the signed map, so the request sends exactly the
        // timestamp and other fields that the signature was computed over.
        String loginName = baseParams.get("loginName");
        String timeStamp = baseParams.get("timestamp");
        String versionCode = baseParams.get("versionCode");
        String deviceType = baseParams.get("deviceType");
        ApiHandlePD apiHandlePD = new ApiHandlePD();
        apiHandlePD.getRemind(loginName, timeStamp, versionCode, deviceType, cellPhone, productCode, email, signStr
                , new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        if (callBack != null) {
                            // The response body is not inspected; any success counts as a
                            // completed registration.
                            callBack.onRemindSuccess();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (callBack != null) {
                            // Errors and failures are reported the same way, and the message is
                            // dropped.
                            callBack.onRequestFailure();
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (callBack != null) {
                            callBack.onRequestFailure();
                        }
                    }
                }, (Activity)mContext);
    }

    /**
     * 给我回电
     * @param phone
     * @param callBack
     */
    public void loadCallBack(String phone, final PDViewModelCallBack callBack) {
        // The phone number goes into a map that RequestBodies.mapToBody turns into the POST body.
        Map<String, Object> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        // As in loadMainData, the token is added only when logged in, but here it is read through
        // the application instance.
        if (AppPreferences.isLogin(BaseApplication.getInstance())) {
            headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        }
        params.put("phone", phone);
        RequestBody body = RequestBodies.mapToBody(params);

        HttpRequest.create((Activity) mContext, RequestUrlUtils.COMBINE_HOST + "/v1/product/callsend", headers, null, body)
                .post(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String response) {
                        if (callBack != null) {
                            callBack.onCallBackSuccess();
                        }
                    }

                    @Override
                    public void onError(String response) {
                        // An error whose text is exactly "无数据" counts as success. For example, the
                        // response "无数据" calls onCallBackSuccess, while any other message calls
                        // onRequestFailure.
                        if ("无数据".equalsIgnoreCase(response)) {
                            if (callBack != null) {
                                callBack.onCallBackSuccess();
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onRequestFailure();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response) {
                        if (callBack != null) {
                            callBack.onRequestFailure();
                        }
                    }
                });
    }


    /**
     * 添加到我的收藏
     * @param productId
     * @param callBack
     */
    public void loadAddMyCollection(String productId, final PDViewModelCallBack callBack) {
        // Single-entry map for the one Authorization header. The token is sent without checking
        // the login state.
        Map<String, String> headers = new ArrayMap<>(1);
        headers.put("Authorization", "Bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // POST with no body: the product id in the path is the only input.
        HttpRequest.create((Activity) mContext, RequestUrlUtils.ORDER_HOST + "/details/api/app/favourites/" + productId, headers, null, null)
                .post(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String response) {
                        // A response that does not parse is replaced with an empty
                        // AddCollectionResponse, so the callback never receives null.
                        AddCollectionResponse addCollectionResponse = (AddCollectionResponse) JsonUtils.fromJson(response, (Type) AddCollectionResponse.class);
                        if (addCollectionResponse == null) {
                            addCollectionResponse = new AddCollectionResponse();
                        }
                        if (callBack != null) {
                            callBack.onAddMyCollectionSuccess(addCollectionResponse);
                        }
                    }

                    @Override
                    public void onError(String response) {
                        // Same "无数据" rule as loadCallBack: that exact text counts as success and
                        // delivers an empty response object.
                        if ("无数据".equalsIgnoreCase(response)) {
                            if (callBack != null) {
                                callBack.onAddMyCollectionSuccess(new AddCollectionResponse());
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onRequestFailure();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response) {
                        if (callBack != null) {
                            callBack.onRequestFailure();
                        }
                    }
                });
    }


    /**
     * 从我的收藏删除
     * @param productId
     * @param callBack
     */
    public void loadDeleteMyCollection(String productId, final PDViewModelCallBack callBack) {
        Map<String, String> headers = new ArrayMap<>(1);
        headers.put("Authorization", "Bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // DELETE on a different path under ORDER_HOST than the add request, with the same header
        // handling.
        HttpRequest.create((Activity) mContext, RequestUrlUtils.ORDER_HOST + "/v2/users/myFavorites/" + productId, headers, null, null)
                .delete(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String response) {
                        // The response body is ignored; any success counts as removed.
                        if (callBack != null) {
                            callBack.onDeleteMyCollectionSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String response) {
                        if (callBack != null) {
                            callBack.onRequestFailure();
                        }
                    }

                    @Override
                    public void onError(String response) {
                        // "无数据" again counts as a successful removal; any other error message is
                        // reported as a request failure.
                        if ("无数据".equalsIgnoreCase(response)) {
                            if (callBack != null) {
                                callBack.onDeleteMyCollectionSuccess();
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onRequestFailure();
                            }
                        }
                    }
                });
    }

    /**
     * 立即购买
     * @param productCode
     * @param skuId
     * @param productType
     * @param callBack
     */
    public void buyNow(String productCode, String skuId, String productType, final PDViewModelCallBack callBack) {
        // Each purchase creates its own ApiHandlePD tagged "buyNow".
        ApiHandlePD apiHandlePD = new ApiHandlePD("buyNow");
        apiHandlePD.buyNow(productCode, skuId, productType, new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    // The raw result string is passed on for the view model to parse.
                    callBack.onBuyNowSuccess(result);
                }
            }

            @Override
            public void onError(String message) {
                if (callBack != null) {
                    // Errors pass their message through onRequestError; transport failures below
                    // use onRequestFailure without one.
                    callBack.onRequestError(message);
                }
            }

            @Override
            public void onFailure() {
                if (callBack != null) {
                    callBack.onRequestFailure();
                }
            }
        }, (Activity) mContext);
    }


    /**
     * 添加到购物车
     * @param productCode
     * @param skuId
     * @param productType
     * @param callBack
     */
    public void addShoppingCar(String productCode, String skuId, String productAmount, String sellerId, String productType, final PDViewModelCallBack callBack) {
        // Each call creates its own ApiHandlePD tagged "addShoppingCar".
        ApiHandlePD apiHandlePD = new ApiHandlePD("addShoppingCar");
        apiHandlePD.addShoppingCar(productCode, skuId, productAmount, sellerId, productType
                , new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (callBack != null) {
                            callBack.onAddShoppingCarSuccess(result);
                        }
                        // The cart-update broadcast follows the callback on every path, success,
                        // error and failure alike, so listeners refresh the cart whatever the
                        // outcome.
                        BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
                    }

                    @Override
                    public void onError(String message) {
                        if (callBack != null) {
                            callBack.onRequestError(message);
                        }
                        BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
                    }

                    @Override
                    public void onFailure() {
                        if (callBack != null) {
                            callBack.onRequestFailure();
                        }
                        BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
                    }
                }, (Activity) mContext);
    }

    /**
     * 保存到本地购物车
     * @param productBean
     * @param callBack
     */
    public void saveLocalShoppingCarCache(final ShoppingCarProductBean productBean, final PDViewModelCallBack callBack) {
        // The item's seller group is chosen from platformId. Prescription items get -1 and global
        // items get 112, and the prescription check comes first, so an item that is both gets -1.
        // Other items keep the platformId they already have.
        if (productBean.isRX()) {
            productBean.platformId = Integer.valueOf("-1");
        } else if (productBean.isGlobal) {
            productBean.platformId = Integer.valueOf("112");
        }
        lSpLocalCache = new ObjectCache<>(ListCache.class, "shoppingcart_local_cache");
        if (lSpLocalCache == null) {
            return;
        }
        // The read uses the top activity's application context, so some activity must be tracked
        // by ActivityStackManager when this runs.
        lSpLocalCache.readWithCallback(ActivityStackManager.getInstance().getTopActivity().getApplicationContext(),
                new ObjectCache.ReadCallback() {
                    @Override
                    public void readCacheComplete(final Object obj) {
                        // The merge runs on a pool thread, not on the thread that delivered the
                        // read result. The save is later posted back to the main looper.
                        ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<ShoppingCartBean> shoppingCartList = null;
                                boolean isHas = false;
                                // A null result means nothing is stored yet, which leads to the
                                // branch that builds a new one-group list.
                                if (obj != null) {
                                    // The stored object is assumed to be a ListCache of
                                    // ShoppingCartBean with a non-null list, because size() is
                                    // called on it directly.
                                    mListCache = (ListCache<ShoppingCartBean>) obj;
                                    shoppingCartList = mListCache.getObjList();
                                    // The size is captured before the loop. A group appended after
                                    // the loop is therefore never scanned, even though none is
                                    // appended inside it.
                                    int shoppingCartSize = shoppingCartList.size();
                                    for (int shoppingCartI = 0; shoppingCartI < shoppingCartSize; shoppingCartI++) {
                                        ShoppingCartBean tmp = shoppingCartList.get(shoppingCartI);
                                        //商家一致（第三方/自营/处方）
                                        if (tmp.sellerId.equals(productBean.platformId + "")) {
                                            if (tmp.product != null && tmp.product.size() != 0) {
                                                //判断是否有相同商品
                                                boolean flag = false;
                                                for (int productI = 0; productI < tmp.product.size(); productI++) {
                                                    ShoppingCartBean.Product p = tmp.product.get(productI);
                                                    // Lines are matched by productCode. On a match the
                                                    // amount is added to the existing quantity, so 2 in
                                                    // the cart plus an amount of 3 gives 5. flag is set
                                                    // even when skuProduct is null, so no second line is
                                                    // added.
                                                    if (p != null && p.productCode.equals(productBean.productCode)) {
                                                        flag = true;
                                                        if (tmp.product.get(productI).skuProduct != null) {
                                                            shoppingCartList.get(shoppingCartI).product.get(productI).skuProduct.productAmount += productBean.amount;
                                                        }
                                                        break;
                                                    }
                                                }
                                                if (!flag) {
                                                    // No line in this group has the product, so a new
                                                    // single-product line is appended to it. The prices
                                                    // are parsed with Double.parseDouble, so ourPrice
                                                    // and marketPrice must be numeric strings, or the
                                                    // pool task throws before anything is saved or
                                                    // reported.
                                                    ShoppingCartBean.Product productTmp = new ShoppingCartBean.Product();
                                                    productTmp.productCode = productBean.productCode;
                                                    productTmp.productType = 16;
                                                    ShoppingCartBean.Product.SkuProduct skuProductTmp = new ShoppingCartBean.Product.SkuProduct();
                                                    skuProductTmp.imgUrl = productBean.productPic;
                                                    skuProductTmp.realPrice = Double.parseDouble(productBean.ourPrice);
                                                    skuProductTmp.originPrice = Double.parseDouble(productBean.marketPrice);
                                                    skuProductTmp.productName = productBean.productName;
                                                    skuProductTmp.productAmount = productBean.amount;
                                                    skuProductTmp.productQualification = productBean.productSize;
                                                    skuProductTmp.isGlobal = productBean.isGlobal;
                                                    productTmp.skuProduct = skuProductTmp;
                                                    productTmp.isRx = productBean.isRxDrug();
                                                    productTmp.isGlobal = productBean.isGlobal;
                                                    shoppingCartList.get(shoppingCartI).product.add(productTmp);
                                                }
                                            }
                                            isHas = true;
                                        }
                                    }
                                    // No group has this seller, so a new group holding just this
                                    // line is appended. The seller name uses the first text only
                                    // for platformId 1; every other id, including -1 and 112, gets
                                    // the second.
                                    if (!isHas) {
                                        ShoppingCartBean sendBuyCart = new ShoppingCartBean();
                                        if (productBean.platformId == 1) {
                                            sendBuyCart.sellerName = "优品自营";
                                        } else {
                                            sendBuyCart.sellerName = "第三方公司";
                                        }
                                        sendBuyCart.sellerId = productBean.platformId + "";
                                        ArrayList<ShoppingCartBean.Product> products = new ArrayList<ShoppingCartBean.Product>();
                                        ShoppingCartBean.Product productTmp = new ShoppingCartBean.Product();
                                        productTmp.productCode = productBean.productCode;
                                        productTmp.productType = 16;
                                        ShoppingCartBean.Product.SkuProduct skuProductTmp = new ShoppingCartBean.Product.SkuProduct();
                                        skuProductTmp.imgUrl = productBean.productPic;
                                        skuProductTmp.realPrice = Double.parseDouble(productBean.ourPrice);
                                        skuProductTmp.originPrice = Double.parseDouble(productBean.marketPrice);
                                        skuProductTmp.productName = productBean.productName;
                                        skuProductTmp.productAmount = productBean.amount;
                                        skuProductTmp.productQualification = productBean.productSize;
                                        skuProductTmp.isGlobal = productBean.isGlobal;
                                        productTmp.skuProduct = skuProductTmp;
                                        productTmp.isRx = productBean.isRxDrug();
                                        productTmp.isGlobal = productBean.isGlobal;
                                        products.add(productTmp);
                                        sendBuyCart.product = products;
                                        shoppingCartList.add(sendBuyCart);
                                    }
                                } else {
                                    // With no stored cart, a new ListCache and a list with one
                                    // group are created. The group and line are built exactly as
                                    // in the branch above.
                                    mListCache = new ListCache<ShoppingCartBean>();
                                    shoppingCartList = new ArrayList<ShoppingCartBean>();
                                    ShoppingCartBean sendBuyCart = new ShoppingCartBean();
                                    if (productBean.platformId == 1) {
                                        sendBuyCart.sellerName = "优品自营";
                                    } else {
                                        sendBuyCart.sellerName = "第三方公司";
                                    }
                                    sendBuyCart.sellerId = productBean.platformId + "";
                                    ArrayList<ShoppingCartBean.Product> products = new ArrayList<ShoppingCartBean.Product>();
                                    ShoppingCartBean.Product productTmp = new ShoppingCartBean.Product();
                                    productTmp.productCode = productBean.productCode;
                                    productTmp.productType = 16;
                                    ShoppingCartBean.Product.SkuProduct skuProductTmp = new ShoppingCartBean.Product.SkuProduct();
                                    skuProductTmp.imgUrl = productBean.productPic;
                                    skuProductTmp.realPrice = Double.parseDouble(productBean.ourPrice);
                                    skuProductTmp.originPrice = Double.parseDouble(productBean.marketPrice);
                                    skuProductTmp.productName = productBean.productName;
                                    skuProductTmp.productAmount = productBean.amount;
                                    skuProductTmp.productQualification = productBean.productSize;
                                    skuProductTmp.isGlobal = productBean.isGlobal;
                                    productTmp.skuProduct = skuProductTmp;
                                    productTmp.isRx = productBean.isRxDrug();
                                    productTmp.isGlobal = productBean.isGlobal;
                                    products.add(productTmp);
                                    sendBuyCart.product = products;
                                    shoppingCartList.add(sendBuyCart);
                                }
                                // The merged list is put back into the shared mListCache, which
                                // the main-thread save reads.
                                mListCache.setObjList(shoppingCartList);
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Saves mListCache under the same key, replacing the
                                        // stored cart. The view-model callback fires only once
                                        // saveCacheComplete reports that the save is done.
                                        lSpLocalCache.saveWithCallback(ActivityStackManager.getInstance().getTopActivity().getApplicationContext(),
                                                mListCache, new ObjectCache.SaveCallback() {
                                                    @Override
                                                    public void saveCacheComplete() {
                                                        if (callBack != null) {
                                                            callBack.onSaveLocalShoppincartCacheSuccess();
                                                        }
                                                    }
                                                });

                                    }
                                });
                            }
                        });
                    }
                });
    }

    /**
     * 保存到本地购物车
     * @param mInfoBean
     * @param callBack
     */
    public void saveLocalShoppingCarCache(final TeamProductData mInfoBean, final PDViewModelCallBack callBack) {
        // Adapts the view-model callback into a SaveCallback for the package overload below. If
        // mInfoBean is null, that overload returns at once and this callback never fires.
        saveLocalShoppingCarCache(mInfoBean, new ObjectCache.SaveCallback() {
            @Override
            public void saveCacheComplete() {
                if (callBack != null) {
                    callBack.onSaveLocalShoppincartCacheSuccess();
                }
            }
        });
    }

    /**
     * 保存套餐到本地购物车，存好后回调 saveCallBack
     */
    public void saveLocalShoppingCarCache(final TeamProductData mInfoBean, final ObjectCache.SaveCallback saveCallBack) {
        // A null package returns without saving, and saveCallBack is not called.
        if (mInfoBean == null) {
            return;
        }
        // Same seller rule as for single products: prescription gives -1, global gives 112,
        // prescription is checked first, and other packages keep their platformId.
        if (mInfoBean.isRxDrug()) {
            mInfoBean.platformId = Integer.valueOf("-1");
        } else if (mInfoBean.isGlobal()) {
            mInfoBean.platformId = Integer.valueOf("112");
        }
        lSpLocalCache = new ObjectCache<>(ListCache.class, "shoppingcart_local_cache");
        if (lSpLocalCache == null) {
            return;
        }
        lSpLocalCache.readWithCallback(ActivityStackManager.getInstance().getTopActivity().getApplicationContext(),
                new ObjectCache.ReadCallback() {
                    @Override
                    public void readCacheComplete(final Object obj) {
                        ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<ShoppingCartBean> shoppingCartList = null;
                                boolean isHas = false;
                                if (obj != null) {
                                    mListCache = (ListCache<ShoppingCartBean>) obj;
                                    shoppingCartList = mListCache.getObjList();
                                    int shoppingCartSize = shoppingCartList.size();
                                    for (int shoppingCartI = 0; shoppingCartI < shoppingCartSize; shoppingCartI++) {
                                        ShoppingCartBean tmp = shoppingCartList.get(shoppingCartI);
                                        //商家一致（第三方/自营/处方）
                                        if (tmp.sellerId.equals(mInfoBean.platformId + "")) {
                                            if (tmp.product != null && tmp.product.size() != 0) {
                                                //判断是否有相同商品
                                                boolean flag = false;
                                                for (int productI = 0; productI < tmp.product.size(); productI++) {
                                                    ShoppingCartBean.Product mProduct = tmp.product.get(productI);
                                                    // Package lines are matched by combineId equal to
                                                    // the package id as text. Lines with an empty
                                                    // combineId, which include single-product lines,
                                                    // never match.
                                                    if (mProduct != null && StringUtils.isNotEmpty(mProduct.combineId) && mProduct.combineId.equals(mInfoBean.id + "")) {
                                                        flag = true;
                                                        if (tmp.product.get(productI).groupProduct != null) {
                                                            // The old package count is kept before the
                                                            // increment, so each child's per-package quantity
                                                            // can be recovered. With a groupAmount of 2 and a
                                                            // child amount of 6, the child has 3 per package;
                                                            // after the increment it becomes 3 × 3 = 9. This
                                                            // relies on the stored groupAmount being non-zero.
                                                            int groupAmount = shoppingCartList.get(shoppingCartI).product.get(productI).groupProduct.groupAmount;
                                                            shoppingCartList.get(shoppingCartI).product.get(productI).groupProduct.groupAmount++;

                                                            if (shoppingCartList.get(shoppingCartI).product.get(productI).groupProduct.childList != null && shoppingCartList.get(shoppingCartI).product.get(productI).groupProduct.childList.size() != 0) {
                                                                int childSize = shoppingCartList.get(shoppingCartI).product.get(productI).groupProduct.childList.size();
                                                                for (int childI = 0; childI < childSize; childI++) {
                                                                    if (shoppingCartList.get(shoppingCartI).product.get(productI).groupProduct.childList.get(childI) != null) {
                                                                        shoppingCartList.get(shoppingCartI).product.get(productI).groupProduct.childList.get(childI).productAmount = shoppingCartList.get(shoppingCartI).product.get(productI).groupProduct.groupAmount * (shoppingCartList.get(shoppingCartI).product.get(productI).groupProduct.childList.get(childI).productAmount / groupAmount);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                                if (!flag) {
                                                    // A new package line starts with a groupAmount of 1.
                                                    // String.valueOf accepts whatever type discountPrice
                                                    // has, but text that is not a number makes
                                                    // parseDouble throw inside the pool task.
                                                    ShoppingCartBean.Product mProductTmp = new ShoppingCartBean.Product();
                                                    mProductTmp.combineId = mInfoBean.id + "";
                                                    mProductTmp.productType = 17;
                                                    ShoppingCartBean.Product.GroupProduct groupProductTmp = new ShoppingCartBean.Product.GroupProduct();
                                                    groupProductTmp.groupPrice = Double.parseDouble(String.valueOf(mInfoBean.discountPrice));
                                                    groupProductTmp.productName = mInfoBean.combination_name;
                                                    groupProductTmp.groupAmount = 1;
                                                    ArrayList<ShoppingCartBean.Product.GroupProduct.ChildProduct> childList = new ArrayList<>();
                                                    // Each non-null relation becomes a child line with
                                                    // its per-package num as its amount. The package
                                                    // image comes only from index 0, so a null first
                                                    // relation leaves the package without an image. With
                                                    // no relations, childList stays unset.
                                                    if (mInfoBean.promoCombinationRelations != null) {
                                                        for (int i = 0; i < mInfoBean.promoCombinationRelations.size(); i++) {
                                                            TeamProductData.PromoCombinationRelationsBean tmpRelation = mInfoBean.promoCombinationRelations.get(i);
                                                            if (tmpRelation != null) {
                                                                ShoppingCartBean.Product.GroupProduct.ChildProduct childProductTmp = new ShoppingCartBean.Product.GroupProduct.ChildProduct();
                                                                childProductTmp.productId = tmpRelation.sub_sku_code + "";
                                                                childProductTmp.imgUrl = tmpRelation.productImageUrl;
                                                                if (i == 0) {
                                                                    groupProductTmp.imgUrl = tmpRelation.productImageUrl;
                                                                }
                                                                childProductTmp.productName = tmpRelation.sub_sku_name;
                                                                childProductTmp.price = tmpRelation.ourPrice;
                                                                childProductTmp.productAmount = tmpRelation.num;
                                                                childProductTmp.productQualification = "";
                                                                childList.add(childProductTmp);
                                                            }
                                                        }
                                                        groupProductTmp.childList = childList;
                                                    }
                                                    mProductTmp.groupProduct = groupProductTmp;
                                                    shoppingCartList.get(shoppingCartI).product.add(mProductTmp);
                                                }
                                            }
                                            isHas = true;
                                        }
                                    }
                                    // No group has this seller, so a new group holding just the
                                    // package line is appended. The seller name depends on
                                    // platformId 1 as in the single-product overload.
                                    if (!isHas) {
                                        ShoppingCartBean sendBuyCart = new ShoppingCartBean();
                                        if (mInfoBean.platformId == 1) {
                                            sendBuyCart.sellerName = "优品自营";
                                        } else {
                                            sendBuyCart.sellerName = "第三方公司";
                                        }
                                        sendBuyCart.sellerId = mInfoBean.platformId + "";
                                        ArrayList<ShoppingCartBean.Product> products = new ArrayList<ShoppingCartBean.Product>();

                                        ShoppingCartBean.Product mProductTmp = new ShoppingCartBean.Product();
                                        mProductTmp.combineId = mInfoBean.id + "";
                                        mProductTmp.productType = 17;
                                        ShoppingCartBean.Product.GroupProduct groupProductTmp = new ShoppingCartBean.Product.GroupProduct();
                                        groupProductTmp.groupPrice = Double.parseDouble(String.valueOf(mInfoBean.discountPrice));
                                        groupProductTmp.productName = mInfoBean.combination_name;
                                        groupProductTmp.groupAmount = 1;
                                        ArrayList<ShoppingCartBean.Product.GroupProduct.ChildProduct> childList = new ArrayList<>();
                                        if (mInfoBean.promoCombinationRelations != null) {
                                            for (int i = 0; i < mInfoBean.promoCombinationRelations.size(); i++) {
                                                TeamProductData.PromoCombinationRelationsBean tmpRelation = mInfoBean.promoCombinationRelations.get(i);
                                                if (tmpRelation != null) {
                                                    ShoppingCartBean.Product.GroupProduct.ChildProduct childProductTmp = new ShoppingCartBean.Product.GroupProduct.ChildProduct();
                                                    childProductTmp.productId = tmpRelation.sub_sku_code + "";
                                                    childProductTmp.imgUrl = tmpRelation.productImageUrl;
                                                    if (i == 0) {
                                                        groupProductTmp.imgUrl = tmpRelation.productImageUrl;
                                                    }
                                                    childProductTmp.productName = tmpRelation.sub_sku_name;
                                                    childProductTmp.price = tmpRelation.ourPrice;
                                                    childProductTmp.productAmount = tmpRelation.num;
                                                    childProductTmp.productQualification = "";
                                                    childList.add(childProductTmp);
                                                }
                                            }
                                            groupProductTmp.childList = childList;
                                        }
                                        mProductTmp.groupProduct = groupProductTmp;
                                        products.add(mProductTmp);
                                        sendBuyCart.product = products;
                                        shoppingCartList.add(sendBuyCart);
                                    }
                                } else {
                                    // With no stored cart, a new list is created holding one group
                                    // with the package line, built exactly as above.
                                    mListCache = new ListCache<ShoppingCartBean>();
                                    shoppingCartList = new ArrayList<ShoppingCartBean>();
                                    ShoppingCartBean sendBuyCart = new ShoppingCartBean();
                                    if (mInfoBean.platformId == 1) {
                                        sendBuyCart.sellerName = "优品自营";
                                    } else {
                                        sendBuyCart.sellerName = "第三方公司";
                                    }
                                    sendBuyCart.sellerId = mInfoBean.platformId + "";
                                    ArrayList<ShoppingCartBean.Product> products = new ArrayList<ShoppingCartBean.Product>();
                                    ShoppingCartBean.Product mProductTmp = new ShoppingCartBean.Product();
                                    mProductTmp.combineId = mInfoBean.id + "";
                                    mProductTmp.productType = 17;
                                    ShoppingCartBean.Product.GroupProduct groupProductTmp = new ShoppingCartBean.Product.GroupProduct();
                                    groupProductTmp.groupPrice = Double.parseDouble(String.valueOf(mInfoBean.discountPrice));
                                    groupProductTmp.productName = mInfoBean.combination_name;
                                    groupProductTmp.groupAmount = 1;
                                    ArrayList<ShoppingCartBean.Product.GroupProduct.ChildProduct> childList = new ArrayList<>();
                                    if (mInfoBean.promoCombinationRelations != null) {
                                        for (int i = 0; i < mInfoBean.promoCombinationRelations.size(); i++) {
                                            TeamProductData.PromoCombinationRelationsBean tmpRelation = mInfoBean.promoCombinationRelations.get(i);
                                            if (tmpRelation != null) {
                                                ShoppingCartBean.Product.GroupProduct.ChildProduct childProductTmp = new ShoppingCartBean.Product.GroupProduct.ChildProduct();
                                                childProductTmp.productId = tmpRelation.sub_sku_code + "";
                                                childProductTmp.imgUrl = tmpRelation.productImageUrl;
                                                if (i == 0) {
                                                    groupProductTmp.imgUrl = tmpRelation.productImageUrl;
                                                }
                                                childProductTmp.productName = tmpRelation.sub_sku_name;
                                                childProductTmp.price = tmpRelation.ourPrice;
                                                childProductTmp.productAmount = tmpRelation.num;
                                                childProductTmp.productQualification = "";
                                                childList.add(childProductTmp);
                                            }
                                        }
                                        groupProductTmp.childList = childList;
                                    }
                                    mProductTmp.groupProduct = groupProductTmp;
                                    products.add(mProductTmp);
                                    sendBuyCart.product = products;
                                    shoppingCartList.add(sendBuyCart);
                                }
                                // The merged list goes into the shared field before the
                                // main-thread save reads it.
                                mListCache.setObjList(shoppingCartList);
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If getting the top activity's context or starting the
                                        // save throws, the exception is dropped here, and
                                        // saveCallBack is not called from this path.
                                        try {
                                            lSpLocalCache.saveWithCallback(ActivityStackManager.getInstance().getTopActivity().getApplicationContext(),
                                                    mListCache, saveCallBack);
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            }
                        });

                    }
                });
    }

    /**
     * Drops the context and the loader. The four loaders that check mApiLoadPDData then do
     * nothing; the other methods still read mContext when called.
     */
    public void clearRefer() {
        mContext = null;
        mApiLoadPDData = null;
    }
}
