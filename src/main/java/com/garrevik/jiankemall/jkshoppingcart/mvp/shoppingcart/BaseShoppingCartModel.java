/*
 * Shared cart model that adds bundle data to cart groups and builds the product ID arrays used in
 * requests. loadCarts runs three asynchronous steps: collect product codes, query bundles for
 * those codes, then attach the parsed bundles to the list. Each path through it, including empty
 * input, a null response, no bundles, failure and error, ends in listener.onLoadSuccess with the
 * same list and request ID 1, so the cart is shown with or without bundle data. The two ID helpers
 * differ on team products: one takes the first sub-product, the other takes them all.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartProduct;
import com.garrevik.jiankemall.jkshoppingcart.bean.response.ShoppingCartCombinationResponse;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.ShoppingCartUtils2;

import java.util.List;

import org.json.JSONArray;

/**
 * Subclasses set request. clearRefer cancels its pending requests and then releases it, and
 * does nothing if it was never set.
 */
public abstract class BaseShoppingCartModel implements ShoppingCartModel {

    protected HttpRequest request;

    /**
     * Empty in this base class; nothing here depends on a context being attached.
     */
    public void attach(Context context) {

    }

    @Override
    public void clearRefer() {
        if (request != null) {
            request.cancelRequests();
            request.release();
        }
    }

    /**
     * 抓取主sku的配套购
     */
    public void loadCarts(final Context context, final List<ShoppingCartBean> list, final LoadListener listener) {
        // A null or empty list skips the network and is reported straight back, null included,
        // with request ID 1.
        if (list == null || list.size() <= 0) {
            if (listener != null) {
                listener.onLoadSuccess(list, 1);
            }
            return;
        }

        //step1 收集参数
        ShoppingCartUtils2.collectProductCodes(list, new ShoppingCartUtils2.ResultCallback() {
            @Override
            public void onResult(Object result) {
                // A result that is not a String means there are no codes to query, so the list is
                // returned unchanged.
                if (result instanceof String) {
                    String mainSkuCodeStr = (String) result;
                    LogUtils2.log("JkLog", "getShoppingCartMainSkuCode onSuccess >>>mainSkuCodeStr=" + mainSkuCodeStr);
                    //step2 查询配套购
                    ShoppingCartUtils2.queryCombinationBySkuCodes(context, mainSkuCodeStr,
                            new StringHttpCallback(null, 0) {
                                @Override
                                public void onSuccess(String response) {
                                    handleResponse(response);
                                }

                                public void handleResponse(String response) {
                                    // A null response skips parsing and the list is reported as it
                                    // came in.
                                    if (response != null) {
                                        List<ShoppingCartCombinationResponse.CombinationInfo> combinations = JsonUtils.fromJsonList(response, ShoppingCartCombinationResponse.CombinationInfo.class);
                                        if (CollectionUtils.isListNotEmpty(combinations)) {
                                            //step3 APP端数据挂载
                                            ShoppingCartUtils2.attachCombinationInfo(list, combinations, new ShoppingCartUtils2.ResultCallback() {
                                                @Override
                                                public void onResult(Object result) {
                                                    if (listener != null) {
                                                        listener.onLoadSuccess(list, 1);
                                                    }
                                                }
                                            });
                                        } else {
                                            if (listener != null) {
                                                listener.onLoadSuccess(list, 1);
                                            }
                                        }
                                    } else {
                                        if (listener != null) {
                                            listener.onLoadSuccess(list, 1);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {
                                    // Failure is still reported as success so the cart loads
                                    // without bundle data; the super call runs first to keep the
                                    // base callback's handling.
                                    super.onFailure(msg);
                                    if (listener != null) {
                                        listener.onLoadSuccess(list, 1);
                                    }
                                }

                                @Override
                                public void onError(String errorInfo) {
                                    // Handled like onFailure: the base handling runs, then the
                                    // unchanged list is reported as success.
                                    super.onError(errorInfo);
                                    if (listener != null) {
                                        listener.onLoadSuccess(list, 1);
                                    }
                                }
                            });
                } else {
                    if (listener != null) {
                        listener.onLoadSuccess(list, 1);
                    }
                }
            }
        });
    }


    protected String getCartPath() {
        return ShoppingCartUtils2.getCartPath();
    }

    /**
     * 收集商品信息 - 主商品&套餐组
     */
    protected JSONArray getProductListIds(List<ShoppingCartProduct> products) {
        // Type 0 and 4 add their own pID. Type 1 adds only the first non-null sub-product's pID,
        // and any other type adds nothing. Example: [A type 0, T type 1 with subs [null, B, C], X
        // type 2] gives [A, B].
        JSONArray productIds = new JSONArray();

        if (products != null) {
            for (ShoppingCartProduct parent : products) {
                if (parent != null) {
                    switch (parent.pTeamType) {
                        case 0:
                        case 4: {
                            productIds.put(parent.pID);
                            break;
                        }
                        case 1: {
                            if (parent.pSubProduct != null) {
                                for (ShoppingCartProduct product : parent.pSubProduct) {
                                    if (product != null) {
                                        productIds.put(product.pID);
                                        // This break leaves only the sub-product loop, after the
                                        // first non-null entry; the break below leaves the switch.
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }

        return productIds;
    }

    /**
     * 套餐商品取全部子商品ID,否则取自身ID
     */
    protected JSONArray getProductIds(ShoppingCartProduct product) {
        // A null product gives an empty array. A team product adds every sub-product ID, unlike
        // getProductListIds, which takes only the first.
        JSONArray productIds = new JSONArray();

        if (product == null) {
            return productIds;
        }

        if (product.isTeam()) {
            if (product.pSubProduct != null) {
                for (ShoppingCartProduct parent : product.pSubProduct) {
                    if (parent != null) {
                        // Example: a team product with subs [B, null, C] gives [B, C]; a non-team
                        // product P gives [P].
                        productIds.put(parent.pID);
                    }
                }
            }
        } else {
            productIds.put(product.pID);
        }

        return productIds;
    }
}
