/*
 * Loads the data the cart settlement screen needs with one authorized GET request, keeps the cart
 * and promo parts in fields, and reports through a SettleCallback once no request is still
 * pending. The response is parsed on the HTTP callback, then onFinish triggers dispatchResult.
 * dispatchResult builds cart beans through RxSchedulers.fetchIoToMain, attaches combination info
 * when the response has any, and delivers the beans. Call load to start, and call release to drop
 * the context and callback and cancel the request. The context must be an Activity because
 * fetchCart casts it.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils;

import android.app.Activity;
import android.content.Context;

import androidx.collection.ArrayMap;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.RxSchedulers;
import com.garrevik.jiankemall.jkshoppingcart.add.CartUrlConfig;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.response.ShoppingCartACGIResponse;
import com.garrevik.jiankemall.jkshoppingcart.bean.response.ShoppingCartPromoResponse;
import com.garrevik.jiankemall.jkshoppingcart.bean.response.ShoppingCartResponse;

import java.lang.reflect.Type;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 购物车结算专用数据加载器
 */

public class CartSettleLoader {
    /**
     * Number of requests still in flight: load adds one and each onFinish removes one, and
     * dispatchResult acts only at zero. For example, two load calls before the first finishes give
     * 2; the first finish leaves 1 and dispatches nothing, and the second brings it to 0 and
     * dispatches.
     */
    private int loadingCount = 0;

    private Context context;
    private SettleCallback callback;

    /**
     * Both are cleared at the start of each load, so a result from an earlier load can't be
     * delivered as the current one.
     */
    private ShoppingCartResponse cartResponse;
    private ShoppingCartPromoResponse promoResponse;

    /**
     * Only the latest request is kept, so release can cancel only that one.
     */
    private HttpRequest request;

    public CartSettleLoader(Context context) {
        this.context = context;
    }

    public void load(SettleCallback callback) {
        // Replaces any earlier callback, so a pending dispatch reports to the newest caller.
        this.callback = callback;
        cartResponse = null;
        promoResponse = null;
        loadingCount++;
        fetchCart(context);
    }

    /**
     * Later results are dropped because every delivery path checks callback for null first.
     */
    public void release() {
        context = null;
        callback = null;
        if (request != null) {
            request.cancel();
            request.destroy();
        }
    }

    /**
     * With no cart part (empty body, JSON that parses to null, or no shopCart), the generic error
     * with code 0 goes out instead of beans.
     */
    private void dispatchResult() {
        if (loadingCount == 0) {
            if (cartResponse != null) {
                RxSchedulers.fetchIoToMain(new RxSchedulers.DataProvider<List<ShoppingCartBean>>() {
                    @Override
                    public List<ShoppingCartBean> getData() {
                        return buildBeans();
                    }
                    public List<ShoppingCartBean> buildBeans() {
                        // Stays null when the response had no promo block, and buildCartWithPrizes
                        // then receives null.
                        List merchantPromo = null;
                        if (promoResponse != null) {
                            merchantPromo = promoResponse.merchantPromo;
                        }
                        return CartBeanFactory.buildCartWithPrizes(cartResponse, merchantPromo);
                    }
                }).subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleBeans((List<ShoppingCartBean>) o);
                    }
                    public void handleBeans(final List<ShoppingCartBean> beans) throws Exception {
                        // The callback may have been cleared by release while the beans were being
                        // built.
                        if (callback == null) return;
                        // With combination entries, the result is sent only from
                        // attachCombinationInfo's callback. That callback checks callback again
                        // because it may run later.
                        if (CollectionUtils.isListNotEmpty(cartResponse.combination)) {
                            ShoppingCartUtils2.attachCombinationInfo(beans, cartResponse.combination, new ShoppingCartUtils2.ResultCallback() {
                                @Override
                                public void onResult(Object result) {
                                    if (callback != null) {
                                        callback.onResult(beans, 7);
                                    }
                                }
                            });
                        } else {
                            callback.onResult(beans, 7);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }
                    public void handleError(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (callback != null) {
                            // The same message and code as the no-cart case, so the caller can't
                            // tell a build failure from a missing cart.
                            callback.onError("数据出错了", 0);
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.onError("数据出错了", 0);
                }
            }
        }
    }

    private void fetchCart(Context context) {
        // The bearer token is read from AppPreferences at request time, so a token refreshed since
        // the last load is picked up.
        String url = CartUrlConfig.hostUrl + "/v2/cartsettle";

        ArrayMap<String, String> headers = new ArrayMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));

        request = HttpRequest.create((Activity) context, url, headers, null, null)
                .get(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String o) {
                        parseResponse(o);
                    }
                    public void parseResponse(String string) {
                        // If parsing yields null, the fields stay null and dispatchResult reports
                        // the error.
                        ShoppingCartACGIResponse acgiResponse = (ShoppingCartACGIResponse) JsonUtils.fromJson(string,
                                (Type) ShoppingCartACGIResponse.class);
                        if (acgiResponse != null) {
                            cartResponse = acgiResponse.shopCart;
                            promoResponse = acgiResponse.promo;
                            if (cartResponse != null) {
                                // freePostage and combination come beside shopCart in the response
                                // and are copied onto it, so later steps read everything from
                                // cartResponse. Nothing is copied when shopCart is absent.
                                cartResponse.freePostages = acgiResponse.freePostage;
                                cartResponse.combination = acgiResponse.combination;
                            }
                        }
                    }
                    @Override
                    public void onFinish() {
                        // This pairs with the increment in load. dispatchResult then chooses
                        // result or error by whether cartResponse was set.
                        loadingCount--;
                        dispatchResult();
                    }
                });
    }

    /**
     * Success passes the beans as an Object plus an int; failure passes a message and a code.
     */
    public interface SettleCallback {
        void onResult(Object result, int total);
        void onError(String error, int code);
    }
}
