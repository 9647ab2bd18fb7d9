/*
 * Static helpers that build cart add requests, look up the cart service through RouteNavigator and
 * show the outcome as a toast, plus a sync that turns locally stored cart rows into combination
 * add requests. Each add helper does nothing when the route lookup yields null or its input is
 * null. syncLocalCart reads the stored product rows inside an Rx data provider and posts them in
 * one addShoppingCartMulti call. Only on success does it delete the local tables and reload the
 * total. CartServiceImpl calls updateCartBadge with the stored cart count after each successful
 * add.
 */
package com.garrevik.jiankemall.jkshoppingcart.add;

import android.app.Activity;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddProductBean;
import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddTeamProductBean;
import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.JKMainDataService;
import com.garrevik.jiankemall.basemodule.service.ShoppingCartService;
import com.garrevik.jiankemall.basemodule.share.ActionListener;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.RxSchedulers;
import com.garrevik.jiankemall.basemodule.utils.RxSchedulers.DataProvider;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.jkshoppingcart.bean.response.ShoppingCartResponse;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.ShoppingCartUtils2;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class CartActions {
    /**
     * Builds a single-unit request from mProduct. pNum is always "1", so CartServiceImpl's success
     * handler adds the value parsed from "1" to the stored count. The vendor-type defaults below
     * are written onto mProduct itself, so the caller's product object is changed as well as the
     * bean.
     */
    public static void addProductToCart(Activity activity, Product mProduct) {
        ShoppingCartService shoppingCartArouterService = (ShoppingCartService) RouteNavigator.resolveRoute("/shoppingcart/ShoppingCartArouterService");
        if (shoppingCartArouterService != null && mProduct != null) {
            AddProductBean addProductBean = new AddProductBean();
            addProductBean.pCode = mProduct.pCode;
            addProductBean.pNum = "1";
            addProductBean.isGlobal = mProduct.isGlobal();
            addProductBean.mProduct = mProduct;
            // A vendor type of 0 is replaced with the value parsed from "1". This runs before the
            // global check, so a global product that arrived with 0 can then be moved on to 112 by
            // the next step.
            if (mProduct.pVendorType == 0) {
                mProduct.pVendorType = NumberParser.parseInt("1");
            }
            // Concatenating with "" turns the int into text, so the test matches only when
            // pVendorType is 1, and global products in that state get 112.
            // CartServiceImpl.addShoppingCart repeats this check on pBean.mProduct.
            if (mProduct.isGlobal() && "1".equalsIgnoreCase("" + mProduct.pVendorType)) {
                mProduct.pVendorType = NumberParser.parseInt("112");
            }
            // Copied after both rewrites, so the request carries the final vendor type.
            addProductBean.pVendorType = mProduct.pVendorType;
            shoppingCartArouterService.addShoppingCart(activity, addProductBean, new ActionListener() {
                @Override
                public void onSuccess() {
                    ToastUtils.show(BaseApplication.getInstance(), "添加购物车成功");
                }

                @Override
                public void onFail(String message) {
                    ToastUtils.show(BaseApplication.getInstance(), message);
                }
            });
        }
    }

    /**
     * Passes a prebuilt combination request straight to the service. The vendor-type rewrite for
     * its TeamProducts happens inside CartServiceImpl.
     */
    public static void addTeamProductToCart(Activity activity, AddTeamProductBean bean) {
        ShoppingCartService shoppingCartArouterService = (ShoppingCartService) RouteNavigator.resolveRoute("/shoppingcart/ShoppingCartArouterService");
        if (shoppingCartArouterService != null && bean != null) {
            shoppingCartArouterService.addShoppingCart(activity, bean, new ActionListener() {
                @Override
                public void onSuccess() {
                    ToastUtils.show(BaseApplication.getInstance(), "添加购物车成功");
                }

                @Override
                public void onFail(String message) {
                    ToastUtils.show(BaseApplication.getInstance(), message);
                }
            });
        }
    }

    /**
     * Pushes products stored locally (for example before login) to the cart service, and empties
     * the local tables once the service has taken them. A null activity skips everything.
     */
    public static void syncLocalCart(final Activity activity) {
        if (activity != null) {
            RxSchedulers.fetchIoToMain(new DataProvider<List<AddTeamProductBean>>() {
                @Override
                public List<AddTeamProductBean> getData() {
                    return loadLocalTeamProducts();
                }

                // Turns stored product rows into add requests. A row with a combineId becomes a
                // combination request keyed by that id, and only the first row per id is kept,
                // with that row's productNum. A row without one becomes a single-product request
                // by productCode. For example, rows (combine c1, 2), (combine c1, 2) and (code p9,
                // 3) give two beans: team c1 with pNum "2" and code p9 with pNum "3". Null rows
                // are skipped, and an empty table yields an empty list.
                public List<AddTeamProductBean> loadLocalTeamProducts() {
                    List<AddTeamProductBean> result = new ArrayList<>();
                    List<ShoppingCartResponse.OriginalProduct> oProducts = MallDatabase.getDatabase().findAll(ShoppingCartResponse.OriginalProduct.class);
                    if (CollectionUtils.isListNotEmpty(oProducts)) {
                        // Holds the ids already emitted and is checked before each combination row
                        // is added.
                        List<String> combineids = new ArrayList<>();
                        for (ShoppingCartResponse.OriginalProduct product : oProducts) {
                            if (CollectionUtils.isNotNull(product)) {
                                AddTeamProductBean mTempTP = new AddTeamProductBean();
                                if (StringUtils.isNotEmpty(product.combineId)) {
                                    if (combineids.contains(product.combineId)) {
                                        continue;
                                    }
                                    mTempTP.pTeamId = product.combineId;
                                    mTempTP.pNum = product.productNum + "";
                                    combineids.add(product.combineId);
                                } else {
                                    mTempTP.pCode = product.productCode;
                                    mTempTP.pNum = product.productNum + "";
                                }
                                result.add(mTempTP);
                            }
                        }
                    }
                    return result;
                }
            }).subscribe(new Consumer<List<AddTeamProductBean>>() {
                @Override
                public void accept(List<AddTeamProductBean> teamProductBeans) throws Exception {
                    addToCart(teamProductBeans);
                }

                // An empty list or a missing service ends the sync quietly and leaves the local
                // rows in place for a later attempt.
                public void addToCart(List<AddTeamProductBean> teamProductBeans) throws Exception {
                    if (CollectionUtils.isListEmpty(teamProductBeans)) {
                        return;
                    }
                    ShoppingCartService shoppingCartService = RouteNavigator.getShoppingCartService();
                    if (shoppingCartService == null) {
                        return;
                    }
                    // All rows go in one call. CartServiceImpl.addShoppingCartMulti does not
                    // change the stored count, which is why onSuccess calls loadCartTotal instead.
                    shoppingCartService.addShoppingCartMulti(activity, teamProductBeans, new ActionListener() {
                        @Override
                        public void onSuccess() {
                            // On success the local tables are emptied, the total is reloaded and
                            // listeners are told the cart changed; on a failure the local rows stay
                            // for the next sync.
                            //clear Database
                            MallDatabase.getDatabase().deleteAll(ShoppingCartResponse.OriginalMerchant.class);
                            MallDatabase.getDatabase().deleteAll(ShoppingCartResponse.OriginalProduct.class);
                            ShoppingCartUtils2.loadCartTotal(activity);
                            BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
                        }

                        @Override
                        public void onFail(String message) {
                        }
                    });
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    handleError(throwable);
                }

                public void handleError(Throwable throwable) throws Exception {

                }
            });
        }
    }

    /**
     * CartServiceImpl passes the stored cart product count as hostPageCount after each successful
     * add. The value goes to setTabIndex unchanged, and nothing happens if the main data service
     * route is not found.
     */
    public static void updateCartBadge(int hostPageCount) {
        JKMainDataService jkMainDataService = (JKMainDataService) RouteNavigator.resolveRoute("/jiankemall/JKMainDataService");
        if (jkMainDataService != null) {
            jkMainDataService.setTabIndex(hostPageCount);
        }
    }
}
