/*
 * Holds string identifiers for the kinds of home page blocks, such as banners, navigation grids,
 * product swipers, multi-column image rows and a suspended button. Each value is a fixed literal
 * for matching block type names, so the literal text, not the constant's name, is what must agree.
 */
package com.garrevik.jiankemall.newmodule.homepage.util;

public class HomePageConstant {
    public static final String HOME_DISCOUNTS			             = "HomeDiscounts";
    public static final String HOME_IMG 	                         = "HomeImg";
    public static final String HOME_NAV_LIST	                     = "HomeNavList";
    public static final String HOME_NAV_10_LIST	                     = "HomeNavListTen";
    public static final String JK_NEWS_MODEL                         = "JkNewsModel";
    public static final String SWIPER_PRODUCTS                       = "SwiperProducts";
    public static final String ONE_ROW_TWO_COL	                     = "OneRowTwoCol";
    public static final String ONE_LEFT_TWO_RIGHT                    = "OneLeftTwoRight";
    public static final String ONE_ROW_FOUR_COL                      = "OneRowFourCol";
    public static final String SUSPEND_BUTTON                        = "SuspendButton";
    public static final String SWIPER_IMG_LIST	                     = "SwiperImgList";

    public static final String SWIPER_BOX                            = "SwiperBox";
    /**
     * This is the only value that starts in lowercase, so a case-sensitive match must use it
     * exactly as written.
     */
    public static final String ABREAST                               = "abreast";
    public static final String HEALTH_GROUP_ASK                      = "HealthGroupAsk";
}
