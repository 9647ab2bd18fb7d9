/*
 * Sends the network requests for the group-booking product detail screen: main product data, the
 * add-buy extras list and prices for chosen add-buy items. Each request adds a bearer
 * Authorization header only when logged in and casts the context to Activity for HttpRequest. It
 * stores the request in mSmartRetrofit, overwriting any earlier one. Parsed results go to the
 * LoadListener tagged with 17, 18 or 19, so one listener can tell the three replies apart.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.groupbooking.util.EnvironmentUrls;
import com.garrevik.jiankemall.groupbooking.bean.response.GBAddbuyResponse;
import com.garrevik.jiankemall.groupbooking.bean.response.GBProductPromoResponse;
import com.garrevik.jiankemall.groupbooking.bean.response.GroupBookingProductResponse;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.ProductDetailModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GBProductDetailsModel<T extends Product> extends ProductDetailModel {

    /**
     * These tags are given both to StringHttpCallback and to onLoadSuccess, so a reply can be
     * matched to its request.
     */
    public static final int TYPE_GET_GB_PD_MAIN_DATA = 17;
    public static final int TYPE_GET_GB_PD_ADD_BUY = 18;
    public static final int TYPE_GET_GB_PD_ADD_BUY_PROMO = 19;

    public void getGroupBookingProductMainData(Context context, String productCode, LoadListener callBack) {
        // An empty activityProductType means the body map stays empty and no such parameter is
        // sent.
        getGroupBookingProductMainData(context,productCode,"",callBack);
    }

    public void getGroupBookingProductMainData(final Context context, final String productCode, String activityProductType, final LoadListener callBack) {
        Map<String, String> headerMap = new HashMap<>();
        if (AppPreferences.isLogin(BaseApplication.getInstance())) {
            headerMap.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        }
        Map<String, String> bodyMap = new HashMap<>();
        if(StringUtils.isNotEmpty(activityProductType)){
            bodyMap.put("activityProductType",activityProductType);
        }
        // The context must really be an Activity, or this cast throws ClassCastException.
        mSmartRetrofit = HttpRequest.create((Activity) context,
                EnvironmentUrls.baseUrl + "/v1/group-buying/activities/products/" + productCode
                , headerMap
                , bodyMap
                , null).execute(new StringHttpCallback(callBack, TYPE_GET_GB_PD_MAIN_DATA) {
            @Override
            public void onSuccess(String result) {
                GroupBookingProductResponse response = JsonUtils.fromJson(result, GroupBookingProductResponse.class);
                // Both branches report success, so a null parse result also reaches onLoadSuccess,
                // and the listener must handle a null response.
                if (response != null) {
                    if (callBack != null) {
                        callBack.onLoadSuccess(response, TYPE_GET_GB_PD_MAIN_DATA);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onLoadSuccess(response, TYPE_GET_GB_PD_MAIN_DATA);
                    }
                }
            }
        });
    }

    /**
     * 获取购买加项信息
     * @param productCode 商品编码
     * @param callBack 网络请求回调
     */
    public void getAddBuyData(Context context,String productCode,LoadListener callBack){
        // A null context is reported as a load error with an empty message, rather than being
        // dropped silently.
        if(context == null){
            if(callBack != null){
                callBack.onLoadError("", TYPE_GET_GB_PD_ADD_BUY);
            }
            return;
        }
        String getAddBuyUrl = EnvironmentUrls.baseUrl + "/v1/group-buying/products/"+productCode+"/extra";
        Map<String, String> headerMap = new HashMap<>();
        if (AppPreferences.isLogin(BaseApplication.getInstance())) {
            headerMap.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        }
        mSmartRetrofit = HttpRequest.create((Activity) context,
                getAddBuyUrl
                , headerMap
                , null
                , null).execute(new StringHttpCallback(callBack, TYPE_GET_GB_PD_ADD_BUY) {
            @Override
            public void onSuccess(String result) {
                GBAddbuyResponse gbAddbuyResponse = new GBAddbuyResponse();
                // The reply is parsed as a JSON array and wrapped in a new response object as its
                // body list.
                gbAddbuyResponse.body = JsonUtils.fromJsonList(result, GBAddbuyResponse.GBAddbuyBean.class);
                if (callBack != null) {
                    callBack.onLoadSuccess(gbAddbuyResponse, TYPE_GET_GB_PD_ADD_BUY);
                }
            }
        });
    }

    /**
     * 获取购买加项商品的加价数据
     * @param addBuyList 购买加项商品列表
     * @param productCode 当前商品编码
     * @param callBack 网络请求回调
     */
    public void getAddBuyPromos(Context context,List<T> addBuyList,String productCode,LoadListener callBack){
        // A null context or an empty list returns without any callback, so the listener hears
        // nothing.
        if(context == null || CollectionUtils.isListEmpty(addBuyList)){
            return;
        }
        StringBuilder params = new StringBuilder();
        // Builds code-amount pairs and skips items with amount zero or below. For example, A×2,
        // B×0 and C×1 give "A-2,C-1,".
        for (T product:addBuyList
                ) {
            if(product.pAmount <= 0){
                continue;
            }
            params.append(product.pCode);
            params.append("-");
            params.append(product.pAmount);
            params.append(",");

        }
        if(params.length() > 0){
            // Drops the trailing comma, so "A-2,C-1," becomes "A-2,C-1".
            params.deleteCharAt(params.length()-1);
        }
        // If every item was skipped, no request is sent and no callback fires.
        if(params.length() <= 0){
            return;
        }
        Map<String, String> headerMap = new HashMap<>();
        if (AppPreferences.isLogin(BaseApplication.getInstance())) {
            headerMap.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        }
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("productParams",params.toString());
        bodyMap.put("productCode",productCode);
        // The price query always sends type "1" here, while the coupon type "2" is defined in
        // ActivityProductType below.
        bodyMap.put("activityProductType","1");
        String url = EnvironmentUrls.baseUrl + "/v1/group-buying/products/price";
        mSmartRetrofit = HttpRequest.create((Activity) context,
                url
                , headerMap
                , bodyMap
                , null).execute(new StringHttpCallback(callBack, TYPE_GET_GB_PD_ADD_BUY_PROMO) {
            @Override
            public void onSuccess(String result) {
                GBProductPromoResponse response = JsonUtils.fromJson(result,GBProductPromoResponse.class);
                if (callBack != null) {
                    callBack.onLoadSuccess(response,TYPE_GET_GB_PD_ADD_BUY_PROMO);
                }
            }

        });
    }

    /**
     * Holds activityProductType values that callers can pass to the four-argument main-data
     * request.
     */
    public static class ActivityProductType{
        public static final String TYPE_ACTIVITYPRODUCT_COUPON = "2";
    }
}
