/*
 * String codes for the two category levels, passed to the pager's fragments.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.disease.constant;

public class DiseaseCategoryType {
    public static String TYPE_LEVEL_ONE = "1";
    public static String TYPE_LEVEL_TWO = "2";
}
