/*
 * Holds product-detail settings fetched from the server in one static field and exposes them
 * through getters that tolerate a missing bean, plus helpers that resolve routed main-app
 * services. fetchSettings must run and its request succeed before the getters return real values;
 * until then they fall back to an empty string, null or false. The field is replaced wholesale on
 * each successful fetch, so readers see whichever bean was parsed last.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.JKMainDataService;
import com.garrevik.jiankemall.basemodule.service.UrlActionService;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.component.ProductDetailConfig;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDManualImage;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.setting.PDSettingBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class ProductSettings {

    /**
     * Null until a fetch succeeds; written by the HTTP callback and read by the getters below.
     */
    public static PDSettingBean settings;

    public static int getPurchaseLimit() {
        JKMainDataService mainDataService = (JKMainDataService) RouteNavigator.resolveRoute("/jiankemall/JKMainDataService");
        // Returns the routed service's getUnreadCount value, or 500000 when the service route
        // cannot be resolved.
        return mainDataService != null ? mainDataService.getUnreadCount() : 500000;
    }

    public static String buildOverLimitMessage(int purchaseLimit){
        // The limit is divided by 100 with integer division, so 500000 is shown as 5000 and 12345
        // as 123.
        return "抱歉，您选购商品数量的总额已超过限额￥"+ (purchaseLimit/100)+"，请分次购买";
    }

    public static String getPresentTip(JKMainDataService.BaseLevelPresentTypes types) {
        JKMainDataService mainDataService = (JKMainDataService) RouteNavigator.resolveRoute("/jiankemall/JKMainDataService");
        return mainDataService != null ? mainDataService.getPresentTitle(types) : "";
    }

    public static void openActivityUrl(Context context, String url, String entrance) {
        HashMap<String, String> paramsMap = new HashMap<String, String>(1);
        paramsMap.put("entrance", entrance);
        // The event is tracked even when the URL is empty or the service is missing, in which case
        // nothing opens.
        AnalyticsHelper.trackEvent("fxlq_activity", paramsMap);

        UrlActionService actionService = (UrlActionService) RouteNavigator.resolveRoute("/jiankemall/LoadUrlService");
        if (actionService!=null && StringUtils.isNotEmpty(url)) {
            actionService.dealAction(context, url, "0", null);
        }
    }

    public static String getBpImageUrl() {
        return settings!=null ? settings.getBPImageUrl() : "";
    }

    public static String getBrandProtectionUrl() {
        return settings!=null && settings.brandProtectionO!=null ? settings.brandProtectionO.url : "";
    }

    public static List<PDManualImage> getEqImageUrls() {
        // Unlike the string getters this returns null, not an empty list, when no settings are
        // loaded.
        return settings!=null ? settings.getEQImageUrl() : null;
    }

    public static String getNotForSaleTip() {
        String tip = "";
        if (settings!=null) {
            tip = settings.getTipText(settings.productNotForSaleO);
        }
        // Maps a null or empty tip to an empty string.
        return StringUtils.isNotEmpty(tip) ? tip : "";
    }

    public static String getRxTip() {
        return settings!=null ? settings.getTipText(settings.productRXO) : "";
    }

    public static String getSoldOutTip() {
        String tip = "";
        if (settings!=null) {
            tip = settings.getTipText(settings.productSoldOutO);
        }
        return StringUtils.isNotEmpty(tip) ? tip : "";
    }

    public static String getStockOutTip() {
        String tip = "";
        if (settings!=null) {
            tip = settings.getTipText(settings.productStockOutO);
        }
        return StringUtils.isNotEmpty(tip) ? tip : "";
    }

    public static void fetchSettings() {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        // Without a foreground Activity no request is made and the current settings stay as they
        // are.
        if (activity==null) {
            return;
        }
        String requestUrl = ProductDetailConfig.apiBaseUrl + "/v2/sys/api/settings?module=app-detail";
        HttpRequest.create(activity, requestUrl, null, null, null).execute(new StringHttpCallback(null, 1) {
            @Override
            public void onSuccess(String response) {
                handleResponse(response);
            }

            public void handleResponse(String response) {
                // An empty response keeps the previous settings; a parse that yields null replaces
                // them with null, and dateConvert runs only on a non-null bean.
                if (StringUtils.isNotEmpty(response)) {
                    settings = (PDSettingBean) JsonUtils.fromJson(response, (Type) PDSettingBean.class);
                    if (settings != null) settings.dateConvert();
                }
            }
        });
    }

    public static boolean isFreePostageForRx() {
        // Each switch counts as on only when settings and that switch object exist and its isOn
        // flag is set.
        return settings!=null && settings.showFreePostageForRxO!=null && settings.showFreePostageForRxO.isOn;
    }

    public static boolean isCouponForRx() {
        return settings!=null && settings.showCouponForRxO!=null && settings.showCouponForRxO.isOn;
    }

    public static boolean isAutoAcquireCoupon() {
        return settings!=null && settings.autoAcquireCouponO!=null && settings.autoAcquireCouponO.isOn;
    }

}
