/*
 * Static helpers that send cart analytics events, mostly through AnalyticsHelper.trackEventAll.
 * Each one builds a parameter map under a fixed event name. Some return without sending when their
 * input is empty or null. The rest send whatever they receive, null values included. Event names
 * and map keys are sent exactly as written here, so reporting must match them character for
 * character.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.ParamMap;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 购物车事件统计
 */

public class ShoppingCartTracker {
    //点击购物车操作统计
    public static void trackOperation(String eventFrom) {
        // An empty type means no event is sent at all.
        if (StringUtils.isEmpty(eventFrom)) return ;
        AnalyticsHelper.trackEventAll("click_shoppingcart_operation", new ParamMap().put("type", eventFrom).getParams());
    }

    //点击顶部导航栏返回统计
    public static void trackNavBack() {
        // Sent with null for the parameter map.
        AnalyticsHelper.trackEventAll("click_shoppingcart_nav_back", null);
    }

    //点击顶部导航栏操作
    public static void trackNavOperation(String eventFrom) {
        // Unlike the other type-based helpers, this one has no empty check and uses the single
        // key-value variant.
        AnalyticsHelper.trackEventWithParam("click_shoppingcart_nav_operation", "type", eventFrom);
    }

    //点击购物车胶囊更多统计
    public static void trackCapsuleMore() {
        AnalyticsHelper.trackEventAll("click_shoppingcart_capsule_more", null);
    }

    //点击购物车胶囊关闭统计
    public static void trackCapsuleClose() {
        AnalyticsHelper.trackEventAll("click_shoppingcart_capsule_close", null);
    }

    //点击购物车商品进商品页面统计
    public static void trackProductDetail(Map params) {
        // A null map means no event; otherwise the map is passed on as given.
        if (params == null) return;
        AnalyticsHelper.trackEventAll("click_shoppingcart_productdetail", params);
    }

    //点击购物车进购物车弹层点击item统计
    public static void trackPopViewItem(String eventFrom) {
        if (StringUtils.isEmpty(eventFrom)) return;
        AnalyticsHelper.trackEventAll("click_shoppingcart_popview_item", new ParamMap().put("type", eventFrom).getParams());
    }

    //购物车提交结算统计
    public static void trackSubmitSettlement() {
        AnalyticsHelper.trackEventAll("submit_shoppingcart_settlement", null);
    }

    //购物车进购物车弹层去结算统计
    public static void trackPopViewSettlement(String eventFrom) {
        if (StringUtils.isEmpty(eventFrom)) return;
        AnalyticsHelper.trackEventAll("brow_shoppingcart_popview_settlement", new ParamMap().put("type", eventFrom).getParams());
    }

    //购物车浏览统计
    public static void trackBrowCart() {
        AnalyticsHelper.trackEventAll("brow_shoppingcart", null);
    }

    //购物车商家券点击商家统计
    public static void trackMerchantCoupon(String merchantName) {
        HashMap<String, Object>  map = new HashMap<>();
        // The key is spelled "marchantName" and is sent as written.
        map.put("marchantName", merchantName);
        AnalyticsHelper.trackEventAll("click_shoppingcart_coupon_marchant", map);
    }

    //购物车最优优惠券点击统计
    public static void trackOptimalCoupon(String couponName) {
        HashMap<String, Object>  map = new HashMap<>();
        // A null couponName is still sent under its key.
        map.put("couponName", couponName);
        AnalyticsHelper.trackEventAll("click_shoppingcart_coupon_optimal", map);
    }

    //购物车优惠券领取统计
    public static void trackCouponDraw(String couponId, String couponName) {
        HashMap<String, Object>  map = new HashMap<>();
        // CouponPopup calls this each time a draw tap is handled, whether or not the draw
        // succeeds.
        map.put("couponId", couponId);
        map.put("couponName", couponName);
        AnalyticsHelper.trackEventAll("click_shoppingcart_coupon_draw", map);
    }

    //购物车点击优惠详情统计
    public static void trackDiscountsDetail(String discountsPrice, String productPrice) {
        HashMap<String, Object>  map = new HashMap<>();
        map.put("discountsPrice", discountsPrice);
        map.put("productPrice", productPrice);
        AnalyticsHelper.trackEventAll("click_shoppingcart_discountsdetail", map);
    }

    //购物车点击跳转到商品页统计
    public static void trackGotoProductDetail(String id, String name, String price, String type) {
        // All four values go in as strings, price included.
        HashMap<String, Object>  map = new HashMap<>();
        map.put("productId", id);
        map.put("productName", name);
        map.put("productPrice", price);
        map.put("type", type);
        AnalyticsHelper.trackEventAll("click_gotoproductdetail", map);
    }

    //加入购物车统计
    public static void trackAddToCart(String pcode, String name, String price, String quantity, String type) {
        // The quantity goes under productNum, not a quantity key.
        HashMap<String, Object>  map = new HashMap<>();
        map.put("productId", pcode);
        map.put("productName", name);
        map.put("productNum", quantity);
        map.put("productPrice", price);
        map.put("type", type);
        AnalyticsHelper.trackEventAll("submit_addshoppingcart", map);
    }

    //限购弹层点击购物车统计
    public static void trackRestrictionLimitPop(Product product) {
        // A null product sends nothing. type is always the fixed cart label.
        if (product == null) return;
        Map map = new HashMap<>();
        map.put("productId", product.pCode);
        map.put("productName", product.pName);
        map.put("productPrice", product.pPrice);
        map.put("type", "购物车");
        AnalyticsHelper.trackEventAll("click_restricionlimit_limitpop", map);
    }
}
