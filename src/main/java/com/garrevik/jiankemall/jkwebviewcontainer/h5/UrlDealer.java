/*
 * Hands URLs to whatever UrlActionService is registered at the LoadUrlService route. When no
 * service resolves it returns false, so callers treat the URL as unhandled.
 */
package com.garrevik.jiankemall.jkwebviewcontainer.h5;

import android.content.Context;
import android.view.ViewGroup;

import com.garrevik.jiankemall.basemodule.bean.JKShareBean;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.UrlActionService;

/**
 * 类描述：URL处理管家
 * 所有的url在这里统一处理
 */

public class UrlDealer {
    public static boolean dealUrl(Context context, String targetUrl) {
        UrlActionService service = (UrlActionService) RouteNavigator.resolveRoute("/jiankemall/LoadUrlService");
        if (service != null) {
            return service.dealUrl(context, targetUrl);
        }
        return false;
    }

    /**
     * The service is looked up again on each call, and its own verdict is passed back unchanged.
     */
    public static boolean dealShareUrl(Context context, ViewGroup webView, String targetUrl, JKShareBean shareBean) {
        UrlActionService service = (UrlActionService) RouteNavigator.resolveRoute("/jiankemall/LoadUrlService");
        if (service != null) {
            return service.dealJKMallUrl(context, webView, targetUrl,shareBean);
        }
        return false;
    }
}
