/*
 * Scans text left to right with one regular expression and returns each non-overlapping
 * phone-number match in order. Null or match-free text gives an empty array.
 */
package com.garrevik.jiankemall.basemodule.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从文字里取出要突出显示的关键字（电话号码），按出现的先后排列。
 */
public class KeywordUtils {

    /** 手机号或带区号的固定电话 */
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}|400-?\\d{3}-?\\d{4}");

    public static String[] split(String text) {
        List<String> words = new ArrayList<>();
        if (text != null) {
            Matcher matcher = PHONE.matcher(text);
            // Alternatives are tried in order at each position, so 400-123-4567 yields a single
            // match.
            while (matcher.find()) {
                words.add(matcher.group());
            }
        }
        return words.toArray(new String[0]);
    }
}
