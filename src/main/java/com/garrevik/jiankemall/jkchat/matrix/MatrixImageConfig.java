/*
 * Holds the image host used to build media thumbnail URLs; it starts at the request-layer default,
 * and setImgHost replaces both fields together.
 */
package com.garrevik.jiankemall.jkchat.matrix;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

public class MatrixImageConfig {

    public static String imgHost = RequestUrlUtils.MATRIX_IMG_HOST;
    public static String imgHostAlt = imgHost;

    public static void setImgHost(String host) {
        if (StringUtils.isNotEmpty(host)) {
            imgHostAlt = host;
            imgHost = host;
        }
    }
}
