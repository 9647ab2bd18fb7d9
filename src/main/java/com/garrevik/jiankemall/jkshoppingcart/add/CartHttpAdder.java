/*
 * Adds products to the cart on the server. Each entry point builds a JSON array of cart items and
 * POSTs it to CartUrlConfig.hostUrl plus the cart path plus "/items", with a bearer token from
 * AppPreferences. Single and team adds send a one-element array. addTeamProducts sends one element
 * per bean, choosing team or single form by whether pTeamId is set. The listener gets onSuccess on
 * success, or onFail with the server's "message" when the failure body is JSON and with the raw
 * text otherwise.
 */
package com.garrevik.jiankemall.jkshoppingcart.add;

import android.app.Activity;

import androidx.collection.ArrayMap;

import com.garrevik.jiankemall.basemodule.bean.product.TeamProduct;
import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddProductBean;
import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddTeamProductBean;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.share.ActionListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.ShoppingCartUtils2;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartHttpAdder implements CartGateway {
    @Override
    public void addProduct(Activity activity, AddProductBean addProductBean, ActionListener listener) {
        //主要请求网络
        postCartItem(activity, addProductBean.pCode, "", addProductBean.pNum, "1"
                , NumberParser.parseInt(addProductBean.mProduct.pPrice), listener);
    }

    @Override
    public void addTeamProduct(Activity activity, AddTeamProductBean addTeamProductBean, ActionListener listener) {
        //主要请求网络
        int totalPrice = 0;//所有商品原价之和
        if (CollectionUtils.isListNotEmpty(addTeamProductBean.mProducts)) {
            for (TeamProduct teamProduct : addTeamProductBean.mProducts)
                totalPrice = totalPrice + NumberParser.parseInt(teamProduct.pPrice);
        }
        // Team form: the product code is empty, combineId carries the team id, and addType is an
        // empty string.
        postCartItem(activity, "", addTeamProductBean.pTeamId, addTeamProductBean.pNum, "", totalPrice, listener);
    }

    @Override
    public void addTeamProducts(Activity activity, List<AddTeamProductBean> addTeamProductBeans, ActionListener listener) {
        //主要请求网络
        postCartItems(activity, addTeamProductBeans, listener);
    }

    /**
     * @param addType     1.普通商品添加
     * @param productCode 商品编码
     * @param combineId   组合id
     * @param count       数量
     * @param totalAmount 所有原价之和
     */
    private void postCartItem(Activity activity, String productCode, String combineId, String count, String addType, int totalAmount, final ActionListener listener) {
        String url = CartUrlConfig.hostUrl + ShoppingCartUtils2.getCartPath() + "/items";

        ArrayMap<String, String> headMap = new ArrayMap<>();
        // The token is read again on every request, so a refreshed token is picked up without
        // rebuilding this object.
        headMap.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));

        ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put("productCode", productCode);
        paramMap.put("combineId", combineId);
        paramMap.put("num", count);
        paramMap.put("isSelected", "1");
        paramMap.put("addType", addType);

        // Every value is a string, so a quantity is sent as, for example, "num":"2".
        JSONObject obj = new JSONObject(paramMap);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(obj);
        // Even a single item is wrapped in an array, matching the body that postCartItems sends to
        // the same URL.
        String json = jsonArray.toString();

        HttpRequest.post(activity, url, headMap, null, RequestBody.create(MediaType.parse("application/json"), json)).execute(new StringHttpCallback(null, 0, "message") {
            @Override
            public void onSuccess(String response) {
                handleSuccess(response);
            }

            // The response body is ignored; any success reaches the listener as onSuccess.
            public void handleSuccess(String response) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(String message) {
                if (listener != null) {
                    try {
                        // Example: the body {"message":"out of stock"} yields onFail("out of
                        // stock"). A non-JSON body such as a plain error text goes through
                        // unchanged. JSON without a message key yields an empty string, because
                        // optString returns an empty string.
                        JSONObject jsonObject = new JSONObject(message);
                        String msg = jsonObject.optString("message");
                        listener.onFail(msg);
                    } catch (JSONException e) {
                        listener.onFail(message);
                    }
                }
            }

            @Override
            public void onError(String message) {
                // onError passes its message through without trying to parse it.
                if (listener != null) {
                    listener.onFail(message);
                }
            }
        });
    }

    /**
     * An empty list still sends a POST with body "[]". Null beans are not skipped.
     */
    private void postCartItems(Activity activity, List<AddTeamProductBean> addTeamProductBeans, final ActionListener listener) {
        String url = CartUrlConfig.hostUrl + ShoppingCartUtils2.getCartPath() + "/items";

        ArrayMap<String, String> headMap = new ArrayMap<>();
        headMap.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));

        JSONArray jsonArray = new JSONArray();
        for (AddTeamProductBean bean : addTeamProductBeans) {
            ArrayMap<String, String> paramMap = new ArrayMap<>();
            // Team beans omit productCode and single beans omit combineId, so each element carries
            // only the key for its own form.
            if (StringUtils.isNotEmpty(bean.pTeamId)) {//组合商品
                paramMap.put("combineId", bean.pTeamId);
                paramMap.put("addType", "");
            } else {
                paramMap.put("addType", "1");
                paramMap.put("productCode", bean.pCode);
            }
            paramMap.put("num", bean.pNum);
            paramMap.put("isSelected", "1");
            JSONObject obj = new JSONObject(paramMap);
            jsonArray.put(obj);
        }
        String json = jsonArray.toString();

        HttpRequest.post(activity, url, headMap, null, RequestBody.create(MediaType.parse("application/json"), json)).execute(new StringHttpCallback(null, 0, "message") {
            @Override
            public void onSuccess(String response) {
                handleSuccess(response);
            }

            public void handleSuccess(String response) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(String message) {
                if (listener != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        String msg = jsonObject.optString("message");
                        listener.onFail(msg);
                    } catch (JSONException e) {
                        listener.onFail(message);
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (listener != null) {
                    listener.onFail(message);
                }
            }
        });
    }
}
