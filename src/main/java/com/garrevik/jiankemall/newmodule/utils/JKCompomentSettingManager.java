/*
 * Fetches five switches in one settings request and copies each key that is present into its own
 * AppPreferences setter. Other code reads the switches from preferences, not from here. Nothing is
 * returned, and until a response arrives, or if none ever does, screens read whatever was stored
 * before.
 */
package com.garrevik.jiankemall.newmodule.utils;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

import org.json.JSONObject;

/**
 * 组件开关：从系统配置取得搜索、订单详情、订单确认、购物车各用组件页还是内置页，存入 AppPreferences；
 * 配置里没有的开关保持原值。
 */
public class JKCompomentSettingManager {

    public static void initCompomentSetting(Context context) {
        if (context == null) {
            return;
        }
        // The keys in this list and the has() checks below must be kept in step; a key added to
        // only one of them is either never requested or never saved.
        String url = RequestUrlUtils.ACGI_AC_HOST + "/v2/sys/api/settings?module=app-component"
                + "&keys=searchComponent,orderDetailComponent,orderConfirmComponent,shoppingCartComponent,searchResultShowEvaluate";
        HttpRequest.create(context instanceof Activity ? (Activity) context : null, url, null, null, null)
                .get(new HttpCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject obj = new JSONObject(data);
                            // The values are written through the application instance rather than
                            // the given context, so the writes don't depend on the calling screen
                            // still being alive.
                            Context app = BaseApplication.getInstance();
                            // has() guards each key, so a switch absent from the response keeps
                            // its stored value instead of being overwritten with the empty string
                            // that optString would give.
                            if (obj.has("searchComponent")) {
                                AppPreferences.setSearchComponentGradle(app, obj.optString("searchComponent"));
                            }
                            if (obj.has("orderDetailComponent")) {
                                AppPreferences.setOrderDetailComponentGradle(app, obj.optString("orderDetailComponent"));
                            }
                            if (obj.has("orderConfirmComponent")) {
                                AppPreferences.setOrderConfirmComponentGradle(app, obj.optString("orderConfirmComponent"));
                            }
                            if (obj.has("shoppingCartComponent")) {
                                AppPreferences.setShoppingCartComponentGradle(app, obj.optString("shoppingCartComponent"));
                            }
                            if (obj.has("searchResultShowEvaluate")) {
                                AppPreferences.setSearchResultShowEvaluate(app, obj.optString("searchResultShowEvaluate"));
                            }
                        } catch (Exception e) {
                            // A body that isn't JSON fails before any write, so all five switches
                            // keep their old values.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onFailure(String e) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
