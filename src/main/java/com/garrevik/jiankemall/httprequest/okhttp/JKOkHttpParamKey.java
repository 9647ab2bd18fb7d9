/*
 * Collects the parameter key names for each request as string arrays, grouped by feature: red
 * envelopes, coupons, orders, navigation and home page, chat, consulting, push, cart, settlement,
 * postage, addresses and refunds. Several requests appear twice, once as a *_SIGN_PARAM array and
 * once as a *_PARAM array that adds a final "sign" key. Other requests are split into a MAIN array
 * with the single key "body" and a CHILD array of further keys. The class holds no state beyond
 * these constants.
 */
package com.garrevik.jiankemall.httprequest.okhttp;

/**
 * Keys are case-sensitive strings, so "Type" in the chat arrays and "type" in PUSH_TO_APP_PARAM
 * are different keys.
 */
public class JKOkHttpParamKey {
    //当面付
    public static final String[] OFFLINE_PROMO_PARAM = {"products"};
    //我的红包  (sign)
    public static final String[] MY_REDENVELOPE_SIGN_PARAM = {"loginName", "timestamp", "versionCode", "deviceType", "uniquedid", "currentpage", "pagerows"};
    /**
     * This array repeats MY_REDENVELOPE_SIGN_PARAM key for key and in the same order, then adds
     * "sign" as the eighth entry; a key added to one should be added to the other at the same
     * position.
     */
    public static final String[] MY_REDENVELOPE_PARAM = {"loginName", "timestamp", "versionCode", "deviceType", "uniquedid", "currentpage", "pagerows", "sign"};
    //我的优惠券  (sign)
    public static final String[] MY_COUPON_SIGN_PARAM = {"loginName", "timestamp", "versionCode", "deviceType", "currentpage", "pagerows"};
    /**
     * Like the red-envelope pair, this is the six keys of MY_COUPON_SIGN_PARAM plus a trailing
     * "sign"; unlike that pair it has no "uniquedid".
     */
    public static final String[] MY_COUPON_PARAM = {"loginName", "timestamp", "versionCode", "deviceType", "currentpage", "pagerows", "sign"};
    //获取我的加价购商品
    public static final String[] ADD_ON_PARAM = {"pageSize", "pageNo"};
    //取消订单 (sign)
    public static final String[] ORDER_CANCEL_SIGN_PARAM = {"loginName", "timestamp", "versionCode", "deviceType", "orderId"};
    /**
     * This array matches ORDER_CANCEL_SIGN_PARAM with "sign" appended after "orderId".
     */
    public static final String[] ORDER_CANCEL_PARAM = {"loginName", "timestamp", "versionCode", "deviceType", "orderId", "sign"};
    /**
     * GET_NAVIGATIONBAR_INFO, GET_COULD_HELP_YOU and GET_HOME_PAGE each come as a MAIN array
     * holding only "body" and a CHILD array with the remaining keys.
     */
    public static final String[] GET_NAVIGATIONBAR_INFO_MAIN_PARAM = {"body"};
    public static final String[] GET_NAVIGATIONBAR_INFO_CHILD_PARAM = {"screen", "networkType", "userId"};
    public static final String[] GET_COULD_HELP_YOU_MAIN_PARAM = {"body"};
    public static final String[] GET_COULD_HELP_YOU_CHILD_PARAM = {"userId"};
    public static final String[] GET_HOME_PAGE_MAIN_PARAM = {"body"};
    /**
     * "isTestUser" is the one home-page child key not in the navigation-bar child list, which has
     * "userId" in its place.
     */
    public static final String[] GET_HOME_PAGE_CHILD_PARAM = {"screen", "networkType", "isTestUser"};
    //退款
    public static final String[] REFUND_PARAM = {"ordersCode", "reason", "remark"};
    //判断是否是测试用户
    public static final String[] IS_TEST_USER_PARAM = {"userId"};
    /**
     * The three chat arrays spell keys in mixed case ("Type", "Id", "CId", "Curl") and must keep
     * that spelling exactly.
     */
    public static final String[] JK_CHAT_SAVE_USER_PARAM = {"id","isaddtrace","website","pronumber","ftype","referrer","version"};
    public static final String[] JK_CHAT_HISTORY_MSG_PARAM = {"Type","Id","apptype","count","siteId"};
    /**
     * This array lists fourteen keys, including both "level" and "ReplyLevel" and a "jsoncallback"
     * key.
     */
    public static final String[] JK_CHAT_COMMIT_PRAISE_PARAM = {"Type","jsoncallback","level","ReplyLevel","content","staffname","staffid","website","fromtype","CId","CName","Curl","apptype","talkId"};
    //咨询
    public static final String[] CONSULT_MESSAGE_PARAM = {"Type","refurl", "email", "kefuname", "message", "name", "phone", "subject", "website", "apptype"};
    //推送注册
    public static final String[] PUSH_TO_APP_PARAM = {"type", "clientId"};
	//购物车专享价
    public static final String[] SHOPPINGCART_PROM_PARAM = {"items"};
    //简化结算
    public static final String[] SETTLE_PARAM = {"deliveryId", "merchantInfos", "paymentType","couponParams","redEnvelopId","cashCouponCode","idCard","sourceParam",
            "coinCount","coinValue","prescriptionImages","patientInfoId","postageVersion","globalId"};
    /**
     * The invoice, notes, cost and consignee keys are separate from SETTLE_PARAM, which itself
     * carries "merchantInfos" and "sourceParam" keys.
     */
    public static final String[] SETTLE_CHILD_PARAM = {"invoice", "orderNotes", "transportCost", "sum", "merchantCode", "invoiceType", "consigneeType", "consigneeName", "taxPayerNumber", "content", "deliveryType"};
    /**
     * Three keys kept apart from SETTLE_PARAM, which has its own "sourceParam" key.
     */
    public static final String[] SETTLE_SOURCE_PARAM = {"accessTime", "respondents", "sourceUrl"};
    //购物车
    public static final String[] SHOPPINGCART_ADD_PARAM = {"productCode", "combineId", "num","isSelected","addType"};
    /**
     * The delete and collect arrays below, and SHOPPINGCART_PROM_PARAM above, all hold the single
     * key "items".
     */
    public static final String[] SHOPPINGCART_DELETE_PARAM = {"items"};
    public static final String[] SHOPPINGCART_COLLECT_PARAM = {"items"};
    /**
     * This array adds "prizes" and "isSelected" to the "items" key.
     */
    public static final String[] SHOPPINGCART_BATCH_CHECK_PARAM = {"items", "prizes","isSelected"};
    public static final String[] SHOPPINGCART_MOFIDY_GOODS_PARAM = {"itemNum"};
    /**
     * SHOPPINGCART_SETTLE_PARAM, QUERY_COUPONS_PARAM and POSTAGE_PARAM each consist of "platform"
     * alone.
     */
    public static final String[] SHOPPINGCART_SETTLE_PARAM = {"platform"};
    //优惠券
    public static final String[] QUERY_COUPONS_PARAM = {"platform"};
    /**
     * "totalSum" goes with the code being checked.
     */
    public static final String[] CASH_COUPONS_CHECK_PARAM = {"cashCouponCode", "totalSum"};
    //运费
    public static final String[] POSTAGE_PARAM = {"platform"};
    /**
     * Uses "skuCode" and "quantity" where SHOPPINGCART_ADD_PARAM uses "productCode" and "num".
     */
    public static final String[] BUY_NOW_PARAM = {"skuCode", "quantity", "combineId", "sourceHost"};
    //收货地址
    public static final String[] INQUIRE_ADDRESS_PARAM = {"accountId", "isDefault"};

    //订单退款
    public static final String[] JK_ORDER_REFUND_PARAM = {"deviceType", "timestamp", "ordersCode", "reason", "remark", "sum", "loginName","sign"};
}
