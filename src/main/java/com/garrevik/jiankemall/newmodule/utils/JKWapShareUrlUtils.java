/*
 * Splits the query part of an H5 URL into a map of keys to values. Pairs are separated by '|' and
 * the first '=' in each pair divides key from value.
 */
package com.garrevik.jiankemall.newmodule.utils;

import android.text.TextUtils;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享h5参数处理工具类
 */

public class JKWapShareUrlUtils {

    public static Map<String, String> requestParams(String wapUrl) {
        Map<String, String> params = new HashMap<>();
        String requetsParamPartUrl = truncateUrlPage(wapUrl);
        if (TextUtils.isEmpty(requetsParamPartUrl)) {
            return params;
        }
        // "[||]" is a character class holding only '|', so this splits on each single '|'.
        String[] requestParams = requetsParamPartUrl.split("[||]");
        for (String param : requestParams) {
            if (StringUtils.isNotEmpty(param)) {
                // A limit of 2 keeps any further '=' inside the value.
                String[] parameter = param.split("[=]", 2);
                if (parameter.length > 1) {
                    params.put(parameter[0], parameter[1]);
                } else if (parameter[0] != "") {
                    params.put(parameter[0], "");
                }
            }
        }
        return params;
    }

    private static String truncateUrlPage(String wapString) {
        String strAllParam = null;
        if (TextUtils.isEmpty(wapString)) {
            return strAllParam;
        }
        wapString = wapString.trim();
        String[] arrSplit = wapString.split("[?]", 2);
        // Trimmed input of length 1, such as "?", returns null. "a?" returns "", which
        // requestParams treats as having no parameters.
        if (wapString.length() > 1 && null != arrSplit && arrSplit.length > 1) {
            int index = wapString.indexOf("?");
            strAllParam = wapString.substring(index + 1);
        }
        return strAllParam;
    }
}
