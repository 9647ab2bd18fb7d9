/*
 * Form-encodes text with the named charset, so a space becomes "+", e.g. "a b&c" -> "a+b%26c".
 */
package com.garrevik.jiankemall.basemodule.utils;

import java.net.URLEncoder;

/**
 * URL 编码，不支持的编码名或 null 时返回空串
 */
public class UrlEncoder {

    public static String encode(String text, String charset) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, charset);
        } catch (Exception e) {
            return "";
        }
    }
}
