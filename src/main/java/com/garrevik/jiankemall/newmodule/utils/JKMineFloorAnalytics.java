/*
 * Sends personal-center analytics events through AnalyticsHelper, one fixed event name per method.
 * Each event carries either no properties, a single type value, or fields taken from a
 * recommendation floor or room bean.
 */
package com.garrevik.jiankemall.newmodule.utils;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;

import java.util.HashMap;
import java.util.Map;

public class JKMineFloorAnalytics {

    //浏览个人中心
    public static void mineModelBrow() {
        AnalyticsHelper.trackEventAll("brow_personalcenter", null);
    }

    //查看用户消息
    public static void mineMsgClick() {
        AnalyticsHelper.trackEventAll("click_personalcenter_servicemsg", null);
    }

    //用户点击昵称模块
    public static void mineModelNicknameClick() {
        AnalyticsHelper.trackEventAll("click_personalcenter_nickname", null);
    }

    //用户点击设置模块
    public static void mineModelSettingClick() {
        AnalyticsHelper.trackEventAll("click_personalcenter_setting", null);
    }

    //点击未登录情况下的登录Button
    public static void mineModelLoginClick() {
        AnalyticsHelper.trackEventAll("click_personalcenter_loginbutton", null);
    }

    //点击用户信息模块
    public static void mineModelMyUserInfoClick( String type) {
        AnalyticsHelper.trackEventWithParam("click_personalcenter_myuserinfo", "type", type);
    }

    //用户点击我的订单模块
    public static void mineModelMyOrderClick( String type) {
        AnalyticsHelper.trackEventWithParam("click_personalcenter_myorder", "type", type);
    }

    //点击超级会员icon
    public static void mineSvipClick() {
        AnalyticsHelper.trackEventAll("click_personalcenter_svipclick", null);
    }

    //个人中心可能帮到你楼层展示
    public static void mineModelHelpYouImpressionBrow(HPFloorBean bean) {
        // Without an algorithm value no impression is sent, since the algorithm is the only
        // varying property of this event.
        if (null == bean || null == bean.algorithm) {
            return;
        }
        HashMap params = new HashMap<>();
        params.put("floorName", "个人中心可能帮到你");
        params.put("algorithm", bean.algorithm);
        AnalyticsHelper.trackEventAll("brow_personalcenter_recommendation_impression", params);
    }

    //个人中心可能帮到你出现楼层的点击埋点
    public static void mineModelHelpYouClickAnalytics(HPRoomBean bean){
        // A null room sends nothing; null fields inside a room are still sent as they are.
        if (bean == null) {
            return;
        }
        Map params = new HashMap<>();
        params.put("algorithm", bean.algorithm);
        params.put("productSort", bean.roomSort);
        // The product code is turned into text by concatenation, e.g. a code of 123 gives "123";
        // sort and algorithm go in unchanged.
        params.put("productId", "" + bean.productCode);
        params.put("productName", bean.productName);
        AnalyticsHelper.trackEvent("click_personalcenter_mayhelpyou", params);
    }
}
