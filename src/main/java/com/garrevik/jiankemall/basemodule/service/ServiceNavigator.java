/*
 * Static helpers that pass events to other modules: openProductDetail packs product fields into a
 * Bundle, and dispatchEvent finds the target EventService by route path and forwards the object.
 */
package com.garrevik.jiankemall.basemodule.service;

import android.os.Bundle;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;

/**
 * @Description 服务导航
 */

public class ServiceNavigator {

    /**
     * 跳转商品详情页
     */
    public static void openProductDetail(String productCode, String productTitle, String productImgUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("productId", productCode);
        // Title and image URL are put only when non-empty, but productId is always put, even when
        // null.
        if (StringUtils.isNotEmpty(productTitle)) {
            bundle.putString("productName", productTitle);
        }
        if (StringUtils.isNotEmpty(productImgUrl)) {
            bundle.putString("productImgUrl", productImgUrl);
        }
        dispatchEvent("/productdetail/ProductDetailService", bundle, "productDetail");
    }


    /**
     * 将事件发送给目标服务处理
     *
     * @param toServiceName 目标服务的路由路径
     * @param msgObj        发送的事件
     */
    public static void dispatchEvent(String toServiceName, Object msgObj, String eventType) {
        // An empty route path, or a path that resolves to no service, makes the call a silent
        // no-op.
        if (StringUtils.isEmpty(toServiceName)) {
            return;
        }
        EventService eventService = RouteNavigator.getService(toServiceName);
        if (eventService != null) {
            eventService.onEvent(msgObj, eventType);
        }
    }


}
