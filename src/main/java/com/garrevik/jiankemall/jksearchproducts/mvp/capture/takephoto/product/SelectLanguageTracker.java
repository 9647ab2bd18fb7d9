/*
 * Records one analytics event for the image-search result language popup, sending des as its type
 * parameter.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.product;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;

public class SelectLanguageTracker {

    public static void trackLanguageSelect(String des){
        AnalyticsHelper.trackEventWithParam(
                "click_imagesearchresult_selectlanguagepop_select",
                "type",
                des);
    }
}
