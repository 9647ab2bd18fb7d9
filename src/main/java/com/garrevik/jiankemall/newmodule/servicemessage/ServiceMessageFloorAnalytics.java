/*
 * Records analytics events for clicks and exposure on the service-message page. Each method sends
 * one fixed event name through AnalyticsHelper; all but one send no extra parameters. The fragment
 * calls them from its lifecycle and click handlers, for example serviceMsgModelBrow from initView
 * and the cart and capsule-more clicks from its listeners.
 */
package com.garrevik.jiankemall.newmodule.servicemessage;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;

/**
 * 服务消息模块 所有楼层事件的集合
 *
 */
public class ServiceMessageFloorAnalytics {
    /**
     * 物流消息
     */
    public static void serviceMsgLogisticMsgClick() {
        // Passing null to trackEventAll sends the event with no attributes; the other no-argument
        // methods below do the same.
        AnalyticsHelper.trackEventAll("click_servicemsg_logisticsmsg", null);
    }

    /**
     * 订单与问诊
     */
    public static void serviceMsgOrderClick() {
        AnalyticsHelper.trackEventAll("click_servicemsg_lorderquestion", null);
    }

    /**
     * 我的处方
     */
    public static void serviceMsgMyPrescriptionClick() {
        AnalyticsHelper.trackEventAll("click_servicemsg_myprescription", null);
    }

    /**
     * 购物车信息
     */
    public static void serviceMsgShopingcartClick() {
        AnalyticsHelper.trackEventAll("click_servicemsg_shoppingcart", null);
    }

    /**
     * 消息点击，带消息类型
     */
    public static void serviceMsgMsgClick(String mActType) {
        // The only event with a parameter: the message type is attached under the key "type", so
        // one event name covers every kind of message.
        AnalyticsHelper.trackEventWithParam("click_servicemsg_message", "type", mActType);
    }

    /**
     * 胶囊关闭按钮
     */
    public static void serviceMsgModelCloseClick() {
        AnalyticsHelper.trackEventAll("click_servicemsg_capsule_close", null);
    }

    /**
     * 服务消息tab曝光
     */
    public static void serviceMsgModelBrow() {
        AnalyticsHelper.trackEventAll("brow_servicemsg", null);
    }

    /**
     * 胶囊-更多按钮
     */
    public static void serviceMsgModelMoreClick() {
        AnalyticsHelper.trackEventAll("click_servicemsg_capsule_more", null);
    }
}
