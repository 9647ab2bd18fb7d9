/*
 * Builds a fresh map of order id and order type and hands it, with a fixed event name, to
 * AnalyticsHelper.trackEventAll. The second method also adds the click type and uses a different
 * event name. No state is kept between calls.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.dialog.utils;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

public class MainDialogTaskTrack {
    public static void browWaitPayDialog(String orderId, String orderType) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("orderType", orderType);
        AnalyticsHelper.trackEventAll("brow_waitpay_payremaindpop", map);
    }

    public static void clickWaitPayDialog(String orderId, String orderType, String clickType) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("orderType", orderType);
        map.put("clickType", clickType);
        AnalyticsHelper.trackEventAll("click_waitpay_payremaindpop", map);
    }
}
