/*
 * Loads the combination offers that include a given product and provides cart helpers for them.
 * fetchCollocations requests the combinations for one SKU and turns each returned team into a
 * CollocationBean without the main SKU. It then passes the beans to fetchPrices, which asks
 * PriceLoader for promotion prices, writes the positive ones into the products and reports the
 * list to the listener with tag 0. fetchCollocationDetails calls the same path but parses the body
 * straight into CollocationDetailBean objects and reports them with tag 13. Both fetches store
 * their call in the request field, which clearRefer cancels and releases.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.collocation;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddTeamProductBean;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.ShoppingCartService;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.EnvironmentConfig;
import com.garrevik.jiankemall.basemodule.utils.PriceLoader;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkshoppingcart.add.CartActions;
import com.garrevik.jiankemall.jkshoppingcart.add.CartUrlConfig;
import com.garrevik.jiankemall.jkshoppingcart.bean.CollocationBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.CollocationDetailBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.CollocationProduct;
import com.garrevik.jiankemall.jkshoppingcart.bean.response.CollocationResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CollocationRepository implements ReferClearable {
    /**
     * Holds the most recently started HTTP call; each fetch overwrites it, so clearRefer only
     * reaches the latest one.
     */
    private HttpRequest request;

    /**
     * An empty or null skuCode makes no request and no listener call. The request is tied to
     * whichever activity is on top of the stack at the moment of the call.
     */
    public void fetchCollocations(final String skuCode, final LoadListener listener) {
        if (!StringUtils.isEmpty(skuCode)) {
            request = HttpRequest.get(ActivityStackManager.getInstance().getTopActivity(), CartUrlConfig.hostUrl + "/promos/combination/showInDetailPageSkuCode/" + skuCode,
                    null, null, null).enqueue(new StringHttpCallback(listener, 0) {
                @Override
                public void onSuccess(String response) {
                    handleResponse(response);
                }

                public void handleResponse(String t) {
                    // A null body, or a response whose result flag is false, ends here, and this
                    // success path makes no listener call.
                    if (t != null) {
                        CollocationResponse response = (CollocationResponse) JsonUtils.fromJson(t, (Type) CollocationResponse.class);
                        if (response != null && response.result) {
                            // The outer skuCode is passed along so the main product can be dropped
                            // from each combination before prices are loaded.
                            List<CollocationBean> beans = buildCollocationBeans(response.info, skuCode);
                            fetchPrices(beans, listener);
                        }
                    }
                }
            });
        }
    }

    /**
     * Collects each non-null product's pCode and a code-amount pair, both as lists and as one
     * comma-joined string, and hands all three to PriceLoader. Example: products A and B with
     * pAmount 1 give skuCodes [A, B], pricesParams [A-1, B-1] and the string "A-1,B-1". The
     * listener is told only from inside the price callback.
     */
    public void fetchPrices(final List<CollocationBean> collocations, final LoadListener listener) {
        StringBuilder builder = new StringBuilder();
        ArrayList<String> skuCodes = new ArrayList<>();
        ArrayList<String> pricesParams = new ArrayList<>();
        CollocationProduct product;
        for (int i = 0; i < collocations.size(); i++) {
            for (int j = 0; j < collocations.get(i).mProducts.size(); j++) {
                product = collocations.get(i).mProducts.get(j);
                if (product != null) {
                    String skuCode = product.pCode;
                    skuCodes.add(skuCode);
                    // pAmount is concatenated with an empty string, so count is its decimal text;
                    // for example, 1 becomes "1".
                    String count = product.pAmount + "";
                    if (StringUtils.isNotEmpty(count)) {
                        // The comma is left off only at the very first position (i and j both 0),
                        // and every later pair is prefixed with one.
                        if (j == 0 && i == 0) {
                            builder.append(skuCode);
                            builder.append("-");
                            builder.append(count);
                        } else {
                            builder.append("," + skuCode);
                            builder.append("-");
                            builder.append(count);
                        }
                        pricesParams.add(skuCode + "-" + count);
                    } else {
                        if (j == 0 && i == 0) {
                            builder.append(skuCode);
                            builder.append("-0");
                        } else {
                            builder.append("," + skuCode);
                            builder.append("-0");
                        }
                        pricesParams.add(skuCode + "-0");
                    }
                }
            }
        }
        String url = builder.toString();
        // The callback receives a map from SKU code to price, which is applied to the same bean
        // objects that are then reported.
        PriceLoader.loadPromotionPrices(ActivityStackManager.getInstance().getTopActivity(),
                skuCodes, pricesParams, url, new PriceLoader.PriceMapCallback() {
                    @Override
                    public void getPriceMap(TreeMap<String, Integer> priceMap) {
                        // A null map skips applyPrices but still reports success, so the beans
                        // keep the jkPrice text set in buildCollocationBeans.
                        if (priceMap != null) {
                            applyPrices(priceMap, collocations);
                        }
                        if (listener != null) {
                            listener.onLoadSuccess(collocations, 0);
                        }
                    }
                });
    }

    /**
     * Looks up each product's pCode in priceMap and replaces pPrice with the map value as text.
     * Codes that are missing, or whose value is zero or below, keep their existing price. Example:
     * the map {A=1990} turns product A's pPrice into "1990" and leaves B unchanged.
     */
    private void applyPrices(TreeMap<String, Integer> priceMap, List<CollocationBean> collocations) {
        if (priceMap == null || priceMap.size() == 0 || collocations == null || collocations.size() == 0) {
            return;
        }
        for (int i = 0; i < collocations.size(); i++) {
            CollocationBean bean = collocations.get(i);
            if (bean == null) continue;
            List<CollocationProduct> products = bean.mProducts;
            for (int j = 0; j < products.size(); j++) {
                CollocationProduct product = products.get(j);
                if (product == null) continue;
                Integer price = priceMap.get(product.pCode);
                if (price != null && price > 0) {
                    product.pPrice = "" + price;
                }
            }
        }
    }

    /**
     * A null product is ignored; otherwise the work goes to CartActions with the caller's
     * activity.
     */
    public void addProductToCart(Activity context, Product product) {
        if (product == null) return;

        CartActions.addProductToCart(context, product);
    }

    public void addTeamProductToCart(Activity context, AddTeamProductBean teamProduct) {
        if (teamProduct == null) return;

        CartActions.addTeamProductToCart(context, teamProduct);
    }

    /**
     * Resolves the shopping-cart service by its route path and returns its product count, or 0
     * when the route resolves to null.
     */
    public int getShoppingCartCount() {
        ShoppingCartService shoppingCartService = (ShoppingCartService) RouteNavigator.resolveRoute("/shoppingcart/ShoppingCartArouterService");
        if (shoppingCartService != null) {
            return shoppingCartService.getShoppingCartProductCount();
        }
        return 0;
    }

    /**
     * Maps each non-null team to a CollocationBean whose pCode, pName and pEffect come from the
     * team. Each non-null sub product becomes a CollocationProduct, with pAmount fixed at 1 and
     * pPrice taken from jkPrice. Sub products whose code equals mainSkuCode, ignoring case, are
     * skipped, so a team made of the main SKU and B yields a bean holding only B. A team without
     * relations still yields a bean with an empty product list.
     */
    private List<CollocationBean> buildCollocationBeans(List<CollocationResponse.CollocationTeam> teams, String mainSkuCode) {
        // Empty or null input returns an empty list, which fetchPrices then handles like any other
        // list.
        if (StringUtils.isEmpty(mainSkuCode) || teams == null || teams.size() == 0) return new ArrayList<>(1);
        CollocationResponse.CollocationTeam team;
        CollocationProduct product;
        CollocationBean bean;
        List<CollocationBean> collocations = new ArrayList<>();
        List<CollocationProduct> products = new ArrayList<>();
        for (int i = 0; i < teams.size(); i++) {
            team = teams.get(i);
            if (team == null) continue;
            bean = new CollocationBean();
            bean.pCode = team.id;
            bean.pName = team.combination_name;
            bean.pEffect = team.combination_effect;
            bean.mProducts = new ArrayList<>();
            if (team.promoCombinationRelations != null) {
                for (CollocationResponse.SubProduct sub : team.promoCombinationRelations) {
                    if (sub == null) continue;
                    if (!mainSkuCode.equalsIgnoreCase(String.valueOf(sub.sub_sku_code))) {
                        product = new CollocationProduct();
                        product.pCode = sub.sub_sku_code;
                        product.pName = sub.sub_sku_name;
                        product.pPicture = sub.productImageUrl;
                        product.pAntibiotic = sub.isAntibiotic;
                        product.pOTCType = sub.prescriptionType;
                        product.pIntroduction = sub.introduction;
                        product.pStockType = sub.productStatusType;
                        product.pAmount = 1;
                        product.isGlobal = sub.isGlobal;
                        product.pPrice = sub.jkPrice + "";

                        product.pPacking = sub.packing;
                        product.pVendor = sub.manufacturer;//厂商名称
                        product.pVendorType = sub.merchantManageCode;//厂商编码

                        // Each kept product overwrites this value, so the bean ends up with the
                        // code of the last kept product.
                        bean.pVendorType = sub.merchantManageCode;//组合商品的编码用的是其中一个产品的编码

                        bean.mProducts.add(product);
                    }
                }
            }
            collocations.add(bean);
        }
        return collocations;
    }

    // 组合搭配列表：接口路径与上面相同，只是数据结构不一样
    public void fetchCollocationDetails(Context context, String mainSkuCode, LoadListener listener) {
        // The URL is built from EnvironmentConfig.appKey, the combination path and mainSkuCode;
        // context must be an Activity, because it is cast for HttpRequest.get.
        String url = EnvironmentConfig.appKey + "/promos/combination/showInDetailPageSkuCode/" + mainSkuCode;
        request = HttpRequest.get((Activity) context, url, null, null, null).enqueue(new StringHttpCallback(listener, 13, "message") {
            @Override
            public void onSuccess(String response) {
                handleResponse(response);
            }

            @Override
            public void onError(String message) {
                // Errors carry the same tag 13 as the success path.
                listener.onLoadError(message, 13);
            }

            public void handleResponse(String message) {
                // When fromJsonList returns null, the listener still gets onLoadSuccess, with null
                // data and tag 13.
                List<CollocationDetailBean> datas = JsonUtils.fromJsonList(message, CollocationDetailBean.class);
                if (datas != null) {
                    listener.onLoadSuccess(datas, 13);
                } else {
                    listener.onLoadSuccess(null, 13);
                }
            }
        });
    }

    @Override
    public void clearRefer() {
        // Cancels and then releases the stored call; if no fetch has started yet, this does
        // nothing.
        if (request != null) {
            request.cancel();
            request.release();
        }
    }
}
