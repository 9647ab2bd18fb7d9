/*
 * Sends the product detail page's network requests: buy now, health circle, favorite status and
 * toggling, out-of-stock pre-order and booking, callback requests, and coupon-plus-purchase. Each
 * method builds a URL from a ProductDetailConfig base, adds a bearer Authorization header where
 * needed, and sends the call through HttpRequest with an anonymous StringHttpCallback. Results
 * reach the caller's LoadListener tagged with a fixed request code, such as 275 or 290, so one
 * listener can tell the replies apart. Every method except requestCallback stores its request
 * handle in the inherited mSmartRetrofit field, so a later request replaces the earlier handle.
 * Several callbacks treat the error message "无数据" as success.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.productdetail.component.ProductDetailConfig;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.ProductDetailModel;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.GetCouponAndBuyNowBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDFavoriteBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDHealthCircleResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 商品详情数据处理层
 */

public class ProductDetailsModel extends ProductDetailModel {

    /**
     * 提交订单
     */
    public void buyNow(String skuCode, String quantity, String combineId, final Context context, final LoadListener listener) {
        // Authorization is added only for a logged-in user, so a purchase can also be sent without
        // a token.
        Map<String, String> headers = new HashMap<>();
        if (AppPreferences.isLogin(BaseApplication.getInstance())) {
            String access_token = "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance());
            headers.put("Authorization", access_token);
        }
        String url = ProductDetailConfig.apiBaseUrl + "/v3/settle/purchaseNow";
        Map<String, String> params = new HashMap<>();
        params.put("combineId", combineId);
        params.put("skuCode", skuCode);
        params.put("quantity", quantity);
        // The params map becomes the request body through RequestBodies.toNonEmptyBody, and every
        // outcome is reported under code 278.
        mSmartRetrofit = HttpRequest.create((Activity) context, url, headers, null, RequestBodies.toNonEmptyBody(params)).post(new StringHttpCallback(listener, 278,"message") {
            @Override
            public void onSuccess(String object) {
                handleResponse(object);
            }

            // When JsonUtils.fromJson returns null, the listener still gets onLoadSuccess under
            // 278, but with a null bean, so callers must check for null.
            public void handleResponse(String response) {
                GetCouponAndBuyNowBean buyNowBean = (GetCouponAndBuyNowBean) JsonUtils.fromJson(response, (Type) GetCouponAndBuyNowBean.class);
                if (buyNowBean != null) {
                    if (listener != null) {
                        listener.onLoadSuccess(buyNowBean, 278);
                    }
                } else {
                    if (listener != null) {
                        listener.onLoadSuccess(null, 278);
                    }
                }
            }

            @Override
            public void onError(String message) {
                // The base handler runs first and the message is then also shown as a toast.
                // onFailure below does the same.
                super.onError(message);
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                ToastUtils.show(message);
            }
        });
    }

    /***
     * 加载健康圈数据
     */
    public void loadHealthCircle(Context context, String cycleId, final LoadListener listener) {
        // A missing context or an empty cycle id stops here with onLoadNoRecord(272) and sends no
        // request, so the caller still gets an answer.
        if (context == null || StringUtils.isEmpty(cycleId)) {
            if (listener != null) {
                listener.onLoadNoRecord(272);
            }
            return;
        }
        String url = ProductDetailConfig.endpointBaseUrl + "/manager/cyclesApp/" + cycleId;
        mSmartRetrofit = HttpRequest.create((Activity) context, url, null, null, null).get(new StringHttpCallback(listener, 272) {

            @Override
            public void onSuccess(String object) {
                handleResponse(object);
            }

            public void handleResponse(String response) {
                if (listener == null) {
                    return;
                }
                // An empty body, a null parse result and a reply whose result flag is false are
                // all reported the same way, as no record under 272.
                if (StringUtils.isEmpty(response)) {
                    listener.onLoadNoRecord(272);
                    return;
                }
                PDHealthCircleResponse healthCircle = (PDHealthCircleResponse) JsonUtils.fromJson(response, (Type) PDHealthCircleResponse.class);
                if (healthCircle != null && healthCircle.result) {
                    listener.onLoadSuccess(healthCircle, 272);
                } else {
                    listener.onLoadNoRecord(272);
                }
            }

        });

    }

    /***
     * 加载是否收藏的数据
     */
    public void loadFavorites(Context context, String productId, final LoadListener listener) {
        // Unlike loadHealthCircle, bad input here returns silently and never calls the listener.
        if (context == null || StringUtils.isEmpty(productId)) {
            return;
        }
        String url = ProductDetailConfig.apiBaseUrl + "/member/myFavorites/" + productId;
        Map<String, String> headers = new HashMap<>();
        // The token header is sent whether or not the user is logged in.
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        mSmartRetrofit = HttpRequest.create((Activity) context, url, headers, null, null).get(new StringHttpCallback(listener, 274) {
            @Override
            public void onSuccess(String object) {
                handleResponse(object);
            }

            public void handleResponse(String response) {
                // The raw response string, not a parsed bean, is passed on under code 274. An
                // empty body produces no callback at all.
                if (StringUtils.isNotEmpty(response) && listener != null) {
                    listener.onLoadSuccess(response, 274);
                }
            }

        });
    }

    /**
     * 加入收藏
     */
    public void setFavorite(final Context context, String productCode, final String productId, final boolean isFavorites, final LoadListener listener) {
        // isFavorites chooses the request. True needs productId and sends a POST; false needs
        // productCode and sends a PUT. For example, isFavorites true with an empty productId
        // reports onLoadError("", 275) and sends nothing.
        if (context == null || (!isFavorites && StringUtils.isEmpty(productCode)) || (isFavorites && StringUtils.isEmpty(productId))) {
            listener.onLoadError("", 275);
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // One bean is shared by all callbacks of this call. Only the POST path sets isFavorite and
        // favoriteId; the PUT path delivers the bean as it was constructed.
        final PDFavoriteBean favoriteBean = new PDFavoriteBean();
        if (isFavorites) {
            String url = ProductDetailConfig.apiBaseUrl + "/details/api/app/favourites/" + productId;
            mSmartRetrofit = HttpRequest.create((Activity) context, url, headers, null, null).post(new StringHttpCallback(listener, 275) {
                @Override
                public void onSuccess(String object) {
                    handleResponse(object);
                }

                public void handleResponse(String response) {
                    if (listener == null) {
                        return;
                    }
                    // Any non-empty reply marks the bean as a favorite. favoriteId is copied only
                    // when the body parses to a bean.
                    if (StringUtils.isNotEmpty(response)) {
                        PDFavoriteBean fromJsonBean = (PDFavoriteBean) JsonUtils.fromJson(response, (Type) PDFavoriteBean.class);
                        favoriteBean.isFavorite = true;
                        if (fromJsonBean != null) {
                            favoriteBean.favoriteId = fromJsonBean.favoriteId;
                        }
                        listener.onLoadSuccess(favoriteBean, 275);
                    } else {
                        listener.onLoadError("", 275);
                    }
                    // After the result is reported, loadFavorites runs again, so the listener may
                    // also get a 274 reply. onError and onFailure below do the same, and the new
                    // request replaces mSmartRetrofit.
                    loadFavorites(context, productId, listener);
                }

                @Override
                public void onError(String msg) {
                    // "无数据" counts as a successful add: the bean is marked as a favorite and
                    // delivered under 275. Any other message goes to the base handler.
                    if (listener != null && "无数据".equals(msg)) {
                        favoriteBean.isFavorite = true;
                        listener.onLoadSuccess(favoriteBean, 275);
                    } else {
                        super.onError(msg);
                    }
                    loadFavorites(context, productId, listener);
                }

                @Override
                public void onFailure(String message) {
                    // The failure text is parsed as JSON, and only a non-empty "message" field is
                    // passed to the base onFailure. If the text is not JSON, the exception is
                    // printed and super.onFailure is not called.
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        String errorMsg = jsonObject.optString("message");
                        if (StringUtils.isNotEmpty(errorMsg)) {
                            super.onFailure(errorMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    loadFavorites(context, productId, listener);
                }
            });
        } else {
            // This branch does not call loadFavorites afterwards.
            String putUrl = ProductDetailConfig.apiBaseUrl + "/v2/users/myFavorites/" + productCode;
            mSmartRetrofit = HttpRequest.create((Activity) context, putUrl, headers, null, null).put(new StringHttpCallback(listener, 275) {
                @Override
                public void onSuccess(String object) {
                    handleResponse(object);
                }

                public void handleResponse(String response) {
                    if (listener == null) {
                        return;
                    }
                    // Only an empty body counts as an error here; the reply content is not parsed.
                    if (StringUtils.isNotEmpty(response)) {
                        listener.onLoadSuccess(favoriteBean, 275);
                    } else {
                        listener.onLoadError("", 275);
                    }
                }

                @Override
                public void onError(String msg) {
                    if (listener != null && "无数据".equals(msg)) {
                        listener.onLoadSuccess(favoriteBean, 275);
                    } else {
                        super.onError(msg);
                    }
                }

            });
        }

    }


    /**
     * 缺货状态的商品预定
     */
    public void preOrder(Context context, String productCode, final LoadListener listener) {
        // A null context returns without any callback.
        if (context == null) {
            return;
        }
        String url = ProductDetailConfig.apiBaseUrl + "/v2/product/productnothings/preOrder";
        Map<String, String> headers = new HashMap<>();
        if (AppPreferences.isLogin(context)) {
            String access_token = "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance());
            headers.put("Authorization", access_token);
        }
        // These params go in the fourth argument of HttpRequest.create rather than in a body as in
        // buyNow. registryType is fixed at "1".
        HashMap<String,String>params = new HashMap<>();
        params.put("productCode",productCode);
        params.put("registryType","1");
        mSmartRetrofit = HttpRequest.create((Activity) context, url, headers,params, null ).post(new StringHttpCallback(listener, 276,"message") {
            @Override
            public void onSuccess(String object) {
                handleResponse(object);
            }

            public void handleResponse(String response) {
                // A body that is not JSON, or any result other than 0, gives the same onLoadError
                // message under 276. optInt returns 0 when the field is missing, so a JSON reply
                // without "result" counts as success.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject == null) {
                    listener.onLoadError("操作失败，请稍后重试！",276);
                    return;
                }
                int result = jsonObject.optInt("result");
                if (result == 0) {
                    listener.onLoadSuccess(null, 276);
                } else {
                    listener.onLoadError("操作失败，请稍后重试！", 276);
                }
            }

            @Override
            public void onError(String msg) {
                // "无数据", compared without regard to case, counts as success with no payload. Other
                // messages go to the base handler.
                if (msg.equalsIgnoreCase("无数据")) {
                    listener.onLoadSuccess(null, 276);
                } else {
                    super.onError(msg);
                }
            }
        });
    }

    /**
     * 缺货状态的商品预约
     */
    public void bookProduct(Context context, String contact, String productCode, final LoadListener listener) {
        // Same request and reply handling as preOrder, also reported under 276. Here productCode
        // appears both in the URL path and in the params, and contact is sent as well.
        if (context == null) {
            return;
        }
        String url = ProductDetailConfig.apiBaseUrl + "/details/api/app/book/" + productCode;
        Map<String, String> headers = new HashMap<>();
        if (AppPreferences.isLogin(context)) {
            String access_token = "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance());
            headers.put("Authorization", access_token);
        }
        HashMap<String,String>params = new HashMap<>();
        params.put("productCode",productCode);
        params.put("contact",contact);
        params.put("registryType","1");
        mSmartRetrofit = HttpRequest.create((Activity) context, url, headers,params, null ).post(new StringHttpCallback(listener, 276,"message") {
            @Override
            public void onSuccess(String object) {
                handleResponse(object);
            }

            public void handleResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject == null) {
                    listener.onLoadError("操作失败，请稍后重试！",276);
                    return;
                }
                int result = jsonObject.optInt("result");
                if (result == 0) {
                    listener.onLoadSuccess(null, 276);
                } else {
                    listener.onLoadError("操作失败，请稍后重试！", 276);
                }
            }

            @Override
            public void onError(String msg) {
                if (msg.equalsIgnoreCase("无数据")) {
                    listener.onLoadSuccess(null, 276);
                } else {
                    super.onError(msg);
                }
            }
        });
    }

    /**
     * 没货时 进行咨询
     */
    public void requestCallback(Context context, String phone, final LoadListener listener) {
        if (context == null) {
            return;
        }
        // Uses imageBaseUrl rather than apiBaseUrl, and the phone number goes in a body built by
        // RequestBodies.mapToBody.
        String url = ProductDetailConfig.imageBaseUrl + "/v1/product/callsend";
        HashMap<String, String> body = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        if (AppPreferences.isLogin(BaseApplication.getInstance())) {
            String access_token = "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance());
            headers.put("Authorization", access_token);
        }
        body.put("phone", phone);
        RequestBody bodys = RequestBodies.mapToBody(body);
        // The base callback gets null instead of the listener, so results reach the listener only
        // through the overrides below: the raw body on success, and null for "无数据". This handle is
        // not stored in mSmartRetrofit.
        HttpRequest.create((Activity) context, url, headers, null, bodys).post(new StringHttpCallback(null, 277) {
            @Override
            public void onSuccess(String object) {
                handleResponse(object);
            }

            public void handleResponse(String response) {
                if (listener != null) {
                    listener.onLoadSuccess(response, 277);
                }
            }

            @Override
            public void onError(String msg) {
                if ("无数据".equalsIgnoreCase(msg)) {
                    if (listener != null) {
                        listener.onLoadSuccess(null, 277);
                    }
                } else {
                    super.onError(msg);
                }
            }

        });
    }

    /**
     * 立即购买接口信息保存
     *
     * @param productNum 数量
     * @param couponType 是否获取优惠券
     * @param sourcetype 来源类型
     */
    public void getCouponAndBuyNow(Context context, final String productId, String couponType, String activityId, String productNum, String combineId, String sourcetype, final LoadListener listener) {
        // A null context returns without any callback.
        if (context == null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("couponType",couponType);
        params.put("activityId",activityId);
        params.put("productNum",productNum);
        params.put("combineId",combineId);
        params.put("sourceHost",sourcetype);
        // source is the product page address built from imageBaseUrl and productId. For example,
        // productId 123 gives imageBaseUrl followed by "/product/123/html".
        params.put("source",ProductDetailConfig.imageBaseUrl + "/product/" + productId+"/html");
        Map<String, String> headers = new HashMap<>();
        // Unlike the other requests, the token is read from the passed context and sent with a
        // capitalised "Bearer" prefix, whatever the login state.
        String access_token = AppPreferences.getHeaderAccessToken(context);
        headers.put("Authorization","Bearer "+access_token);
        // The context is cast to JKProductDetailsActivity, not just Activity, so a context of any
        // other type throws ClassCastException here.
        mSmartRetrofit = HttpRequest.create((JKProductDetailsActivity) context,
                ProductDetailConfig.imageBaseUrl + "/v1/purchase/" + productId, headers, params, null)
                .get(new StringHttpCallback(listener, 290) {
                    @Override
                    public void onSuccess(String object) {
                        handleResponse(object);
                    }

                    public void handleResponse(String jsonString) {
                        // Only a null string counts as no data. If JsonUtils.fromJson returns null
                        // for a non-null string, that null is still delivered as success under
                        // 290.
                        if (jsonString != null) {
                            GetCouponAndBuyNowBean getCouponAndBuyNowBean = (GetCouponAndBuyNowBean) JsonUtils.fromJson(jsonString, (Type) GetCouponAndBuyNowBean.class);
                            if (listener != null) {
                                listener.onLoadSuccess(getCouponAndBuyNowBean, 290);
                            }
                        } else {
                            if (listener != null) {
                                listener.onLoadSuccess(null, 290);
                            }
                        }
                    }

                    // Failures and errors skip the base handling and go straight to the listener
                    // as onLoadFailure or onLoadError with code 290.
                    @Override
                    public void onFailure(String message) {
                        if (listener != null) {
                            listener.onLoadFailure(message, 290);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (listener != null) {
                            listener.onLoadError(message, 290);
                        }
                    }
                });
    }
}
