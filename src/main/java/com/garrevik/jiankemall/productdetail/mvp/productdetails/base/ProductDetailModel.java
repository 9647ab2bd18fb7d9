/*
 * Issues the product-detail network requests and reports results through a LoadListener tagged
 * with a request type: TYPE_GET_PDMAIN_DATA for main product data and TYPE_GET_SHARE_CARD_INFO for
 * share-card info. Both requests add a bearer Authorization header when the app is logged in. Each
 * builds its URL from ProductDetailConfig, runs through HttpRequest with a StringHttpCallback and
 * parses the body with JsonUtils. The request handle goes into mSmartRetrofit, and each call
 * replaces the previous one.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.base;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.BaseModel;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.component.ProductDetailConfig;
import com.garrevik.jiankemall.productdetail.bean.response.PDMainDataResponse;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.sharecard.PDShareCardInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ProductDetailModel extends BaseModel {
    public static final int TYPE_GET_PDMAIN_DATA = 1;
    public static final int TYPE_GET_SHARE_CARD_INFO= 279;

    /**
     * 获取 商品详情主要数据
     */
    public void getPDMainData(final Context context, String pCode, final LoadListener listener) {
        //拦截器参数
        Map<String, String> headers = new HashMap<>();
        // The login state and token are read from the application instance, not from the context
        // argument.
        if (AppPreferences.isLogin(BaseApplication.getInstance())) {
            headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        }

        //走V3接口
        boolean isVerified = AppPreferences.isLogin(context) && !AppPreferences.isNewUserVerified(context);
        // isNewUser is 0 only when the user is logged in and isNewUserVerified is false. For
        // example, a logged-out user, or a logged-in one with that flag true, sends isNewUser=1;
        // manual=true is always sent.
        String productPath = ProductDetailConfig.imageBaseUrl + "/v3/products/" + pCode + "?manual=true&isNewUser=" + (isVerified ? "0" : "1");
        // context must be an Activity; otherwise the cast throws ClassCastException.
        mSmartRetrofit = HttpRequest.create((Activity) context, productPath, headers, null, null)
                .execute(new StringHttpCallback(listener, TYPE_GET_PDMAIN_DATA) {
                    @Override
                    public void onSuccess(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        PDMainDataResponse pdMainDataResponse = (PDMainDataResponse) JsonUtils.fromJson(response, (Type) PDMainDataResponse.class);
                        // A body that parses to null is still reported through onLoadSuccess with
                        // null, so the listener has to check for null rather than wait for
                        // onLoadError.
                        if (pdMainDataResponse != null) {
                            if (listener != null)
                                listener.onLoadSuccess(pdMainDataResponse, TYPE_GET_PDMAIN_DATA);
                        } else {
                            if (listener != null)
                                listener.onLoadSuccess(null, TYPE_GET_PDMAIN_DATA);
                        }
                    }

                    @Override
                    protected boolean errorBack(String code, String errorInfo) {
                        if (StringUtils.isNotEmpty(code)) {
                            // Only these two codes go to onLoadError and are marked handled by
                            // returning true. Empty codes and any other code fall through to the
                            // default error handling.
                            if (code.equals("00005") || code.equals("000012")) {
                                listener.onLoadError(code, TYPE_GET_PDMAIN_DATA);
                                return true;
                            }
                        }
                        return super.errorBack(code, errorInfo);
                    }
                });
    }

    /**
     * 获取分享卡片信息
     */
    public void getShareCardInfo(Context context, String pCode,String shareArea, final LoadListener listener) {
        // With a null context or an empty product code, the method returns with no request and no
        // listener call.
        if (context == null || StringUtils.isEmpty(pCode)) {
            return;
        }
        String shareUrl = ProductDetailConfig.apiBaseUrl + "/v1/open-share/links/share-url";
        // Passed to HttpRequest.create next to the headers: type is fixed at "2" and shareType
        // comes from shareArea.
        HashMap<String, String> datas = new HashMap<>();
        datas.put("productCode", pCode);
        datas.put("type", "2");
        datas.put("shareType", shareArea);
        Map<String, String> headers = new HashMap<>();
        if (AppPreferences.isLogin(BaseApplication.getInstance()))
            headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        mSmartRetrofit = HttpRequest.create((Activity) context, shareUrl, headers, datas, null)
                .execute(new StringHttpCallback(listener, TYPE_GET_SHARE_CARD_INFO) {
                    @Override
                    public void onSuccess(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        PDShareCardInfo pdShareCardInfo = (PDShareCardInfo) JsonUtils.fromJson(response, (Type) PDShareCardInfo.class);
                        if (listener != null)
                            listener.onLoadSuccess(pdShareCardInfo, TYPE_GET_SHARE_CARD_INFO);
                    }

                    // Errors and failures end in onLoadSuccess with null, not onLoadError, so the
                    // caller sees missing share info instead of an error.
                    @Override
                    public void onError(String code) {
                        if (listener != null)
                            listener.onLoadSuccess(null, TYPE_GET_SHARE_CARD_INFO);
                    }

                    @Override
                    public void onFailure(String errorInfo) {
                        if (listener != null)
                            listener.onLoadSuccess(null, TYPE_GET_SHARE_CARD_INFO);
                    }
                });
    }
}
