/*
 * Holds the websocket address and chat UI text. wsUrl is read by ChatSocketManager when its
 * singleton builds the socket, so changing it or calling resetWsUrl later does not affect a
 * manager that already exists. Each name getter returns a value from JKRXSettingManager in
 * e-commerce mode and a fixed label otherwise. The greeting, offline and end-chat prompts are
 * built from those names.
 */
package com.garrevik.jiankemall.jkchat.support;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

/**
 * 聊天界面 全局可配置文案
 */

public class ChatTexts {

    public static String wsUrl = RequestUrlUtils.JK_CHAT_WS_URL;
    public static  final String siteId = RequestUrlUtils.JK_CHAT_SITEID;// 站点编号


    /**
     * 服务器地址重置
     */
    public static void resetWsUrl(){
        wsUrl = RequestUrlUtils.JK_CHAT_WS_URL;

    }

    /**
     * 客服名称
     */

    public static String getServiceName(boolean isEcommerce){
        return isEcommerce?JKRXSettingManager.getEcommerceHeaderInfo():"在线客服";
    }

    /**
     * 药师名称
     */
    public static String getPharmacistName(boolean isEcommerce){
        return isEcommerce?JKRXSettingManager.getEcommerceMsgInfo():"药师";
    }

    /**
     * 客服名称
     */
    public static String getCustomerName(boolean isEcommerce){
        // In e-commerce mode this returns the same setting value as getPharmacistName, so only
        // non-e-commerce mode shows different labels.
        return isEcommerce?JKRXSettingManager.getEcommerceMsgInfo():"客服";
    }

    public static String getGreetingText(boolean isEcommerce){
        // The service-hours range is fixed text and does not change with the mode.
        return "您好！" + getCustomerName(isEcommerce) + "咨询时间为：8:20-23:00";
    }

    public static String getOfflineText(boolean isEcommerce){
        return "当前" + getCustomerName(isEcommerce )+ "离线" ;
    }

    public static String getEndChatPrompt(boolean isEcommerce){
        return "结束对话后您将不能和该"+getPharmacistName(isEcommerce)+"\n继续对话，是否要结束？";
    }

    public static String getTransferringText(boolean isEcommerce){
        // Returns the same text whatever the flag is.
        return  "转接中";
    }

}
