/*
 * Holds one static prescription-settings object, seeded from the copy cached in SettingsStore and
 * then refreshed from the server. loadSettings parses the cached string at once, then starts a
 * GET. A non-empty response is cached again and reparsed, which replaces the shared object.
 * getSetting never returns null, because the field starts as a default object and a null parse
 * result is swapped for a fresh default.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 描述：处方通用设置
 */
public class JKRXCommonSettingManager {

    /**
     * Replaced as a whole on each parse, so callers holding an older reference keep the older
     * values.
     */
    private static JKRXCommonSetting setting = new JKRXCommonSetting();

    public static void loadSettings(Context context) {
        // The cached copy is applied before the request, so settings can be read while it is in
        // flight; an empty cache leaves the current object.
        parseSettings(SettingsStore.getRxSetting(context));
        fetchSettings(context);
    }

    public static JKRXCommonSetting getSetting() {
        return setting;
    }

    private static void fetchSettings(final Context context) {
        String url = EnvironmentConfig.baseUrl + "/sys/api/settings/commonSettingText";
        // The context is cast to Activity here, so it must be one. Only success is handled here,
        // and an empty response text changes nothing.
        HttpRequest.build(((Activity) context), url, null, null, null).get(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String mResponseStr) {
                handleResponse(mResponseStr);
            }

            public void handleResponse(String responseCode) {
                if (StringUtils.isNotEmpty(responseCode)) {
                    // Saved before parsing, so the cache always holds the latest server text, even
                    // one that then parses to null.
                    SettingsStore.saveRxSetting(context, responseCode);
                    parseSettings(responseCode);
                }
            }
        });
    }

    private static void parseSettings(String rxSetting) {
        if (StringUtils.isEmpty(rxSetting)) return;

        setting = (JKRXCommonSetting) JsonUtils.fromJson(rxSetting, (Type) JKRXCommonSetting.class);
        // A null parse result falls back to defaults rather than keeping the previous settings.
        if (setting == null) {
            setting = new JKRXCommonSetting();
        }
    }


    public static class JKRXCommonSetting implements Serializable {
        public String userType;
        public String cartBottomText;
        public String hospitalBottomText;
        public String settleBottomText;
        public String cartHeaderText;
        public String cartInfo;
        public String settleHeaderText;
        public String goToEcommerce;
        public String buyNowText;
        public String buySuccess;
        public String putIntoCartText;
        public String orderDetailHeaderText;
        public String ecommerceHeaderInfo;
        public String updateCaseInfo;
        public String updateCaseErrorMsg;
        public String updateCaseErrorButtonOne;
        public String updateCaseErrorButtonTwo;
        public String updateRxInfo;
        public String updateRxErrorMsg;
        public String updateRxErrorButtonOne;
        public String updateRxErrorButtonTwo;
        public String orderDeleteText;
        public String orderPayText;
        public String orderCancelText;
        public String orderConsultText;
        public String ecommerceMsgInfo;
        public String orderDetailOldOrderNo;
        public String port;
        public String patientDefaultMsg;
        public String postSaleText;
        public String cartIconText;
        public String settleServiceText;
        public String orderSubmitText;
        public String packageName;
        public String rxMerchantManageName;
        public String rxCartButtonText;

        /**
         * These two start at 1 in a default object, while the other fields start at 0 or null.
         */
        public int isCartRxAndNotDrug = 1;
        public int isOrderShowRx = 1;
        public int isShowPromoInfo;
        public int id;
        public int type;
    }

}
