/*
 * Builds the grid-draw share URL by passing a fixed base host through DomainHelper.replaceDomain
 * and appending /activity/gridDraw/.
 */
package com.garrevik.jiankemall.newmodule.utils;

import com.garrevik.jiankemall.basemodule.utils.DomainHelper;

public class JKShareManager {

    public static String getGridShareUrl() {
        String baseShareUrl = DomainHelper.replaceDomain("https://m.mall.example");
        return baseShareUrl + "/activity/gridDraw/";
    }

}
