/*
 * Opens the shopping cart through the router: it looks up the main data service by its route path
 * and hands it the caller's bundle, so what actually opens is decided by that service.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.utils;

import android.content.Context;
import android.os.Bundle;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.JKMainDataService;

/**
 * 购物车工具
 */
public class ShoppingCartUtils {

    /** 商品编码拼好、套餐信息挂好后的回调 */
    public interface CombinationInfoCallBack {
        void callback(Object object);
    }

    /**
     * 打开购物车页：交给主数据服务按购物车模式打开，bundle 原样传给购物车页（可为 null）
     */
    public static void goShoppingCartPage(Context context, Bundle bundle) {
        JKMainDataService mainDataService = (JKMainDataService) RouteNavigator.resolveRoute("/jiankemall/JKMainDataService");
        // If the router gives null, the call does nothing and no page opens.
        if (null != mainDataService) {
            mainDataService.handleBundle(bundle);
        }
    }
}
