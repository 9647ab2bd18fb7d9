/*
 * Sends one analytics event that records the H5 page URL under the fromType parameter.
 */
package com.garrevik.jiankemall.utils;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;

public class H5WebViewStat {
    public static void recordPageFrom(String pageUrl) {
        AnalyticsHelper.trackEventWithParam("stat_h5webview_page", "fromType", pageUrl);
    }
}
