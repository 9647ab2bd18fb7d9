/*
 * Answers cart events and add requests for the rest of the app. Each add fixes vendor types,
 * records an analytics event, then hands the request to a gateway chosen per call by login state.
 * The wrapping listener tells the caller first. On success it then raises the count kept in
 * CartCountStore, pushes that count through CartActions.updateCartBadge and broadcasts a cart
 * update. The multi-add skips the count step and leaves the refresh to its caller, and a null
 * activity or empty input fails at once with a fixed message.
 */
package com.garrevik.jiankemall.jkshoppingcart.add;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.bean.product.TeamProduct;
import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddProductBean;
import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddTeamProductBean;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.service.EventService;
import com.garrevik.jiankemall.basemodule.service.ShoppingCartService;
import com.garrevik.jiankemall.basemodule.share.ActionListener;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.AppStateUtils;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.ShoppingCartUtils2;

import java.util.HashMap;
import java.util.List;

/**
 * Shopping cart service that hands each add request to a gateway chosen by
 * the login state and keeps the local cart count up to date.
 */
public class CartServiceImpl implements EventService, ShoppingCartService {

    /**
     * Switching on a String needs eventName to be non-null, and unknown names are ignored. The
     * sync case broadcasts an update at once, even when obj is not an Activity and before the
     * asynchronous sync has finished.
     */
    @Override
    public void onEvent(Object obj, String eventName) {
        switch (eventName) {
            case "shoppingcart_request_shoppingcartcount":
                if (obj instanceof Activity) {
                    ShoppingCartUtils2.loadCartTotal((Activity) obj);
                }
                break;
            case "shoppingcart_synchronization":
                if (obj instanceof Activity) {
                    CartActions.syncLocalCart((Activity) obj);
                }
                BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
                break;
            default:
                break;
        }
    }

    @Override
    public void onMessage(String key) {

    }

    @Override
    public void init(Context context) {

    }

    /**
     * Modes 0, 2 and 3 select production, test and development URLs; any other mode leaves the
     * current URLs as they are.
     */
    @Override
    public void setMode(int mode) {
        CartUrlConfig.switchEnvironment(mode);
    }

    @Override
    public void addShoppingCart(final Activity activity, final AddProductBean pBean, final ActionListener listener) {
        if (activity != null && pBean != null) {
            // Same rule as in CartActions: a global product whose vendor type is 1 is sent as 112.
            // It is applied here for requests that did not go through that helper.
            if (pBean.mProduct != null && pBean.mProduct.isGlobal() && "1".equalsIgnoreCase("" + pBean.mProduct.pVendorType)) {
                pBean.mProduct.pVendorType = NumberParser.parseInt("112");
            }
            // Recorded before the gateway runs, so adds that later fail are tracked as well.
            trackAddProduct(pBean);
            CartGateway gateway = chooseCartGateway();
            gateway.addProduct(activity, pBean, new ActionListener() {
                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    // The stored count grows by the parsed pNum only after success. For example,
                    // stored 4 and pNum "1" give 5, which the next line reads back for the badge.
                    increaseCartCount(NumberParser.parseInt(pBean.pNum));
                    CartActions.updateCartBadge(getShoppingCartProductCount());
                    BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
                }

                @Override
                public void onFail(String message) {
                    if (listener != null) {
                        listener.onFail(message);
                    }
                }
            });
        } else {
            // A null activity or bean goes to the caller's onFail without any tracking or gateway
            // call.
            if (listener != null) {
                listener.onFail("数据为空");
            }
        }
    }

    @Override
    public void addShoppingCart(final Activity activity, final AddTeamProductBean teamBean, final ActionListener listener) {
        if (activity != null && teamBean != null) {
            if (CollectionUtils.isListNotEmpty(teamBean.mProducts)) {
                // Each product in the combination gets the same global vendor-type rewrite, and
                // null entries are skipped.
                for (TeamProduct mTP : teamBean.mProducts) {
                    if (mTP != null && mTP.isGlobal() && "1".equalsIgnoreCase("" + mTP.pVendorType)) {
                        mTP.pVendorType = NumberParser.parseInt("112");
                    }
                }
            }
            trackAddTeamProduct(teamBean);
            CartGateway gateway = chooseCartGateway();
            gateway.addTeamProduct(activity, teamBean, new ActionListener() {
                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }

                    // Counts below 2 or empty pNum add 1. pNum is parsed with NumberParser, as in
                    // the single product add.
                    if (StringUtils.isNotEmpty(teamBean.pNum) && NumberParser.parseInt(teamBean.pNum) > 1) {
                        increaseCartCount(NumberParser.parseInt(teamBean.pNum));
                    } else {
                        increaseCartCount(1);
                    }
                    CartActions.updateCartBadge(getShoppingCartProductCount());
                    BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
                }

                @Override
                public void onFail(String message) {
                    if (listener != null) {
                        listener.onFail(message);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onFail("数据为空");
            }
        }
    }

    @Override
    public int getShoppingCartProductCount() {
        return CartCountStore.loadCartCount(BaseApplication.getInstance());
    }

    /**
     * Unlike the single adds, this records no analytics and does not change the stored count.
     * CartActions.syncLocalCart calls loadCartTotal on success instead.
     */
    @Override
    public void addShoppingCartMulti(final Activity activity, final List<AddTeamProductBean> teamProducts, final ActionListener listener) {
        if (activity != null && !CollectionUtils.isListEmpty(teamProducts)) {
            CartGateway gateway = chooseCartGateway();
            gateway.addTeamProducts(activity, teamProducts, new ActionListener() {
                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
                }

                @Override
                public void onFail(String message) {
                    if (listener != null) {
                        listener.onFail(message);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onFail("数据为空");
            }
        }
    }

    /**
     * Picks the gateway for the current request depending on the login state.
     */
    private CartGateway chooseCartGateway() {
        // Login state is read on every call, so a request made after signing in or out goes to the
        // matching gateway.
        Context context = BaseApplication.getInstance();
        if (AppPreferences.isLogin(context)) {
            return new CartHttpAdder();
        }
        return new CartAddHandler();
    }

    /**
     * Read-modify-write on the stored value: stored 3 plus count 2 saves 5. It does not query the
     * cart itself.
     */
    private void increaseCartCount(int count) {
        Context context = BaseApplication.getInstance();
        int productCount = CartCountStore.loadCartCount(context) + count;
        CartCountStore.saveCartCount(context, productCount);
    }

    /**
     * The page title is stored under both currentPage_CH and currentPage_title, and values are put
     * as they are, including nulls, which HashMap accepts.
     */
    private void trackAddProduct(AddProductBean pBean) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("productType", "单品");
        maps.put("productId", pBean.pCode);
        maps.put("productNumber", pBean.pNum);
        maps.put("currentPage_CH", pBean.currentPage_title);
        maps.put("currentPage_title", pBean.currentPage_title);
        maps.put("productName", pBean.productName);
        maps.put("pricePerproduct", pBean.pricePerproduct);
        AnalyticsHelper.trackEventAll("submit_addshoppingcart", maps);
        AppStateUtils.reset();
    }

    /**
     * Mirrors trackAddProduct for combinations, using the team id and team name as the product id
     * and name.
     */
    private void trackAddTeamProduct(AddTeamProductBean teamBean) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("productType", "组合");
        maps.put("productId", teamBean.pTeamId);
        maps.put("productName", teamBean.pTeamName);
        maps.put("currentPage_CH", teamBean.currentPage_title);
        maps.put("currentPage_title", teamBean.currentPage_title);
        maps.put("productNumber", teamBean.pNum);
        maps.put("pricePerproduct", teamBean.pricePerproduct);
        AnalyticsHelper.trackEventAll("submit_addshoppingcart", maps);
        AppStateUtils.reset();
    }
}
