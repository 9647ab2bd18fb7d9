/*
 * Static helpers for the shopping cart. They map a company type code to a merchant label, join
 * product codes from the cart into one string, copy combination data onto matching products,
 * request combination data for a code string, and refresh the cart badge count. The two helpers
 * that walk the cart list run their loop on an IO thread through RxSchedulers and report on the
 * main thread through ResultCallback. On null input or on any error they report an empty string
 * instead.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.RxSchedulers;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkshoppingcart.add.CartActions;
import com.garrevik.jiankemall.jkshoppingcart.add.CartUrlConfig;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartProduct;
import com.garrevik.jiankemall.jkshoppingcart.bean.response.ShoppingCartCombinationResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

public class ShoppingCartUtils2 {
    /**
     * Relative path of the member cart API; loadCartTotal appends "/total" to it after the host.
     */
    public static String getCartPath() {
        return "/v3/memberShopCarts";
    }

    // Maps the company type code to the merchant label shown in the cart
    public static String getMerchantType(String companyType) {
        // A null or empty code gets the same self-operated label as code "1".
        if (StringUtils.isEmpty(companyType)) {
            return "安泰自营";
        }
        // Only "1" and "112" have their own labels; every other non-empty code falls to the
        // third-party label.
        switch (companyType) {
            case "1":
                return "安泰自营";
            case "112":
                return "安泰全球购";
            default:
                return "第三方商家";
        }
    }

    /**
     * The callback gets a comma-joined String of pCode values from products where isProduct() is
     * true, under merchants that are not invalid. A null list reports "" at once on the caller's
     * thread, with no background work.
     */
    public static void collectProductCodes(List<ShoppingCartBean> mDatas, ResultCallback callback) {
        if (mDatas == null) {
            if (null != callback) {
                callback.onResult("");
            }
            return;
        }
        // The loop below runs on an IO thread and reads mDatas there, and the result comes back on
        // the main thread.
        RxSchedulers.fromProvider(new RxSchedulers.DataProvider<String>() {
            @Override
            public String getData() {
                StringBuilder codeBuilder = new StringBuilder();
                for (int i = 0; i < mDatas.size(); i++) {
                    ShoppingCartBean merchent = mDatas.get(i);
                    if (null != merchent && !merchent.isInvalidMerchant()) {
                        List<ShoppingCartProduct> products = merchent.mProducts;
                        if (null != products && products.size() > 0) {
                            for (int j = 0; j < products.size(); j++) {
                                ShoppingCartProduct product = products.get(j);
                                if (null != product && product.isProduct()) {
                                    // Every code is followed by a comma. A null pCode is appended
                                    // as the text "null" by StringBuilder.
                                    codeBuilder.append(product.pCode).append(",");
                                }
                            }
                        }
                    }
                }
                // With no matching products the builder is empty, and "" is returned before the
                // trim below.
                if (codeBuilder.length() < 1) return "";
                // This drops the trailing comma: codes A1 and B2 build "A1,B2,", which becomes
                // "A1,B2".
                return codeBuilder.substring(0, codeBuilder.length() - 1);
            }

        }).compose(RxSchedulers.ioToMainTransformer()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                if (null != callback) {
                    callback.onResult(result);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable result) throws Exception {
                // A failure in the loop is reported as an empty code string, the same as having no
                // products.
                if (null != callback) {
                    callback.onResult("");
                }
            }
        });
    }


    /**
     * Writes pCombinationInfo in place on each product whose pCode equals a combination's
     * mainSkuCode, ignoring case, when that combination has a non-empty subSkuName. The callback
     * always receives "" and only marks that the pass has finished, on both success and error.
     */
    public static void attachCombinationInfo(final List<ShoppingCartBean> mDatas, final List<ShoppingCartCombinationResponse.CombinationInfo> combinations, final ResultCallback callback) {
        if (null == mDatas || null == combinations) {
            if (null != callback) {
                callback.onResult("");
            }
            return;
        }
        RxSchedulers.fromProvider(new RxSchedulers.DataProvider<String>() {
            @Override
            public String getData() {
                for (int i = 0; i < mDatas.size(); i++) {
                    ShoppingCartBean merchent = mDatas.get(i);
                    if (null != merchent && !merchent.isInvalidMerchant()) {
                        List<ShoppingCartProduct> products = merchent.mProducts;
                        if (null != products && products.size() > 0) {
                            for (int j = 0; j < products.size(); j++) {
                                ShoppingCartProduct product = products.get(j);
                                // The non-empty check on pCode comes before equalsIgnoreCase is
                                // called on it.
                                if (null != product && product.isProduct() && StringUtils.isNotEmpty(product.pCode)) {
                                    for (int k = 0; k < combinations.size(); k++) {
                                        ShoppingCartCombinationResponse.CombinationInfo combinationInfo = combinations.get(k);
                                        if (product.pCode.equalsIgnoreCase(combinationInfo.mainSkuCode) && StringUtils.isNotEmpty(combinationInfo.subSkuName)) {
                                            ShoppingCartProduct.CombinationInfo info = new ShoppingCartProduct.CombinationInfo();
                                            info.main_code = combinationInfo.mainSkuCode;
                                            info.sub_sku_name = combinationInfo.subSkuName;
                                            product.pCombinationInfo = info;
                                            // The first matching combination wins. Later entries
                                            // with the same mainSkuCode are not looked at. A
                                            // product with no match keeps whatever
                                            // pCombinationInfo it had.
                                            break;
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
                // The return value is ignored; the subscriber below does not pass it on.
                return "";
            }

        }).compose(RxSchedulers.<String>ioToMainTransformer()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (null != callback) {
                    callback.onResult("");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (null != callback) {
                    callback.onResult("");
                }
            }
        });
    }

    /**
     * An empty codesStr or a null context reports onFailure("") and sends no request. The context
     * is cast to Activity, so another Context type throws ClassCastException.
     */
    public static void queryCombinationBySkuCodes(Context context, String codesStr, HttpCallback<String> callback) {
        if (StringUtils.isEmpty(codesStr) || null == context) {
            if (null != callback) {
                callback.onFailure("");
            }
            return;
        }
        // codesStr is added unchanged as the last path segment: "A1,B2" gives hostUrl +
        // "/promos/combination/mainSkuCode/batch/A1,B2".
        String urlString = CartUrlConfig.hostUrl
                + "/promos/combination/mainSkuCode/batch/"
                + codesStr;
        HttpRequest.create((Activity) context, urlString, null, null, null)
                .execute(callback);
    }

    /**
     * Does nothing unless the user is logged in. When logged in, it calls the cart total endpoint
     * with a bearer token and pushes the parsed count to the cart badge.
     */
    public static void loadCartTotal(Activity context) {
        if (null == context) return;
        if (AppPreferences.isLogin(context)) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));
            HttpRequest.create(context, CartUrlConfig.hostUrl + getCartPath() + "/total", headers, null, null)
                    .execute(new StringHttpCallback(null, 1) {
                        @Override
                        public void onSuccess(String responseInfo) {
                            // An empty response leaves the badge as it was.
                            if (StringUtils.isNotEmpty(responseInfo)) {
                                int total = NumberParser.parseInt(responseInfo);
                                CartActions.updateCartBadge(total);
                            }
                        }
                    });
        }
    }


    /**
     * Callers in this class always pass a String as the result.
     */
    public interface ResultCallback {
        void onResult(Object result);
    }
}
