/*
 * Holds the analytics event keys for clicks on the headline tab's category tabs: headline, concern
 * and health circle.
 */
package com.garrevik.jiankemall.newmodule.discover;

/**
 * @title: 发现页面统计帮助类
 */
public class DiscoverAnalyticsUtils {
    /*发现-头条tab-分类小Tab点击事件*/
    public static final String CLICK_HEADLINETAB_NAV_HEADLINE = "click_headlinetab_nav_headline"; // key
    public static final String CLICK_HEADLINETAB_NAV_CONCERN = "click_headlinetab_nav_concern"; // key
    public static final String CLICK_HEADLINETAB_NAV_HEALTHCIRCLE = "click_headlinetab_nav_healthcircle"; // key
}
