/*
 * Opens the action URL carried by a manual image through the UrlActionService found by route
 * lookup, with openManualImage unwrapping the image and delegating to openActionUrl. Both return
 * false when any input is missing.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.UrlActionService;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDManualImage;

/** Opens the action URL of a PDManualImage. Depends on UrlActionService and Android Context. */
public class PDManualImageNavigator {

    public static boolean openActionUrl(Context context, String actionUrl) {
        if (context == null || StringUtils.isEmpty(actionUrl)) {
            return false;
        }
        UrlActionService loadUrlService = (UrlActionService) RouteNavigator.resolveRoute("/jiankemall/LoadUrlService");
        // The result is false when no service is registered under the route path; otherwise it is
        // whatever dealAction reports, which receives an empty string and null for its third and
        // fourth arguments.
        return loadUrlService != null && loadUrlService.dealAction(context, actionUrl, "", null);
    }

    public static boolean openManualImage(Context context, PDManualImage group) {
        if (context == null || group == null) {
            return false;
        }
        return openActionUrl(context, group.actionUrl);
    }
}
