/*
 * Parses an ID number string: characters 7–14 give the birth date, character 17 gives sex (odd is
 * male, even is female), and age is the time elapsed since the birth date. A string shorter than
 * 17 characters, a non-digit or an unparsable date makes the method throw.
 */
package com.garrevik.jiankemall.basemodule.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 从身份证号码中解析出生日期、性别和年龄
 * 第七至第十四位为出生年月日。
 * 第十七位为奇数表示男性，第十七位为偶数表示女性。
 */
public class IdCardParser {

    public static Map<String ,String> parseIdCard(String identify) throws Exception {
        Map<String ,String> map = new HashMap<String, String>();
        int i = 0;
        String year = identify.substring(6).substring(0, 4);
        String month = identify.substring(10).substring(0, 2);
        String day = identify.substring(12).substring(0, 2);
        String sex = identify.substring(16).substring(0, 1);
        String sexStr = "";
        // gender is "1" for an even digit and "0" for an odd one.
        if (Integer.parseInt(sex) % 2 == 0) {
            sexStr = "女";
            i = 1;
        } else {
            sexStr = "男";
        }
        long birthday = DateUtils.parseToMillis(year + "-" + month + "-" + day);
        // Elapsed seconds are divided by 31,536,000, a 365-day year, and truncated; for example
        // 20.9 years gives 20.
        int age = Double.valueOf(((System.currentTimeMillis() - birthday) / 1000.0 / 3.1536E07)).intValue();
        map.put("sex",sexStr);
        map.put("age",age+"");
        map.put("gender",i+"");
        map.put("birthday",year + "-" + month + "-" + day);
        return map;
    }
}
