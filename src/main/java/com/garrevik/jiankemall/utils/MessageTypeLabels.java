/*
 * Maps a message-box type key to the display name that the analytics events report as their
 * clickType.
 */
package com.garrevik.jiankemall.utils;

/**
 * The names the message box shows for its message types, used as the "clickType" of its analytics
 * events. A type without a name is reported as it is.
 */
public class MessageTypeLabels {

    public static String getMessageTypeLabel(String type) {
        // Null yields "" rather than null, so the reported clickType is never null.
        if (type == null) {
            return "";
        }
        // The switch compares by String.equals, so keys are case-sensitive. "cbTransportMesage"
        // and "cbTransportHelp" share one label, as do "cbSystem" and "cbBuyTips".
        switch (type) {
            case "cbMyAccount":
                return "我的账户";
            case "cbMallActivity":
                return "最新优惠";
            case "cbTransportMesage":
            case "cbTransportHelp":
                return "物流助手";
            case "cbHealthHelp":
                return "健康头条";
            case "cbIntegral":
                return "积分";
            case "cbSystem":
            case "cbBuyTips":
                return "系统消息";
            case "cbHealthCoinValue":
                return "健康币";
            case "cbMember":
                return "会员通知";
            case "cbPresentGift":
                return "礼品";
            case "cbHealthyCircle":
                return "圈子消息";
            case "cbGroupBooking":
                return "拼团";
            // An unknown key, such as "cbOther", is reported unchanged as "cbOther".
            default:
                return type;
        }
    }
}
