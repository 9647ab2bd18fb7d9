/*
 * Sends the inquiry page's tracking events. Each method reports one fixed event name through
 * AnalyticsHelper.trackEventAll with no extra properties, and the methods can be called in any
 * order from the page and its floors.
 */
package com.garrevik.jiankemall.newmodule.utils;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;

/**
 * 问诊页（JKInquiryFragment 与其楼层）的埋点
 */
public class JKInquireFloorAnalytics {

    //浏览问诊页
    public static void inquireBrow() {
        // Each event name is a fixed literal, so changing one reports a different event from then
        // on.
        AnalyticsHelper.trackEventAll("brow_inquiry", null);
    }

    //点击更多菜单的关闭
    public static void inquireMenuCloseClick() {
        AnalyticsHelper.trackEventAll("click_inquiry_menuclose", null);
    }

    //点击更多
    public static void inquireMenuMoreClick() {
        AnalyticsHelper.trackEventAll("click_inquiry_menumore", null);
    }

    //点击顶部搜索框
    public static void inquireSearchTopClick() {
        AnalyticsHelper.trackEventAll("click_inquiry_searchtop", null);
    }

    //点击头部楼层的搜索框
    public static void inquireSearchContentClick() {
        AnalyticsHelper.trackEventAll("click_inquiry_searchcontent", null);
    }

    //点击健康档案
    public static void inquireHealthRecordClick() {
        AnalyticsHelper.trackEventAll("click_inquiry_healthrecord", null);
    }

    //点击顶部的我的医生
    public static void inquireMyDoctorTopClick() {
        AnalyticsHelper.trackEventAll("click_inquiry_mydoctortop", null);
    }

    //点击头部楼层的我的医生
    public static void inquireMyDoctorContentClick() {
        AnalyticsHelper.trackEventAll("click_inquiry_mydoctorcontent", null);
    }
}
