/*
 * Sends the ids of the given cart products to the cart items endpoint with one selection flag,
 * keeping prize entries in a separate list from regular ones. The result is reported through
 * SettleCallback, and nothing is stored between calls.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.checkout;

import android.app.Activity;
import android.content.Context;

import androidx.collection.ArrayMap;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkshoppingcart.add.CartUrlConfig;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartConfirmBean.ConfirmProduct;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.ShoppingCartUtils2;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class SettleItemsUpdater {
    public static void update(Context context, List<ConfirmProduct> products,
                               boolean isSelected, final SettleCallback callback) {
        // An empty list returns without a request and without calling the callback, so a caller
        // waiting on it hears nothing.
        if (CollectionUtils.isListEmpty(products)) {
            return;
        }

        Map<String, String> header = new ArrayMap<>();
        // The token is read from the application instance, not from the context passed in.
        header.put("Authorization","bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));

        Map<String, Object> param = new ArrayMap<>();
        // The flag is sent as 1 or 0, not as a boolean.
        param.put("isSelected", isSelected ? 1 : 0);

        JSONArray items = new JSONArray();
        JSONArray prizes = new JSONArray();
        // Null entries are skipped, and an exception on one entry is caught so the others still go
        // out. For example, products a and b with prize c give items [a, b] and prizes [c].
        for (int i = 0; i < products.size(); i++) {
            try {
                ConfirmProduct product = products.get(i);
                if (product != null) {
                    if (product.isPrize) {
                        prizes.put(product.cartProductId);
                    } else {
                        items.put(product.cartProductId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        param.put("items", items);
        param.put("prizes", prizes);

        String submitRequestUrl = CartUrlConfig.hostUrl;
        String url = submitRequestUrl + ShoppingCartUtils2.getCartPath() + "/items";
        // The context is cast to Activity, so a context that is not an Activity throws
        // ClassCastException here.
        HttpRequest.create((Activity) context, url, header, null, RequestBodies.mapToBody(param))
                .sendWithBody(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String s) {
                        // A blank success body counts as a failure and reports a fixed
                        // network-error message.
                        if (StringUtils.isNotEmpty(s)) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            if (callback != null) {
                                callback.onError("网络异常");
                            }
                        }
                    }

                    // Failure and error both pass their message on unchanged.
                    @Override
                    public void onFailure(String message) {
                        if (callback != null) {
                            callback.onError(message);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }
                });
    }
}
