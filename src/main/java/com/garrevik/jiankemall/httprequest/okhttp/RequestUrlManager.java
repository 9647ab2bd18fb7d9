/*
 * Builds the app's full request URLs by joining a host prefix from RequestUrlUtils with a path
 * suffix kept in a private constant. Each public URL pairs one suffix with one host: order, settle
 * and cart calls use ORDER_HOST, chat calls JK_CHAT_HOST_URL, home page and add-on lists
 * GUANGZHOU_HOST_SELF_URL, and most personal-center calls DONGGUAN_HOST_URL. Every URL is static
 * final, fixed no later than the class's first use and never recomputed, so moving a call to
 * another server means changing the host in its concatenation, not its suffix.
 */
package com.garrevik.jiankemall.httprequest.okhttp;

import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

/**
 * Holds only static constants, with no state or methods. The suffixes are literal string
 * constants, so a public URL can use a suffix declared further down without depending on the order
 * in which fields are initialized.
 */
public class RequestUrlManager {


    /**
     *******************************立即购买************************************************
     */
    private static final String CASH_COUPONS_CHECK_API = "/v3/settle/cashCoupon";
    private static final String DEFAULT_ADDRESS_API = "/settle/deliveryAddress/default";
    /**
     * The braces stay in the resulting URL as literal text, so a caller must replace {accountId}
     * with the real account id before sending the request.
     */
    private static final String INQUIRE_ADDRESS_API = "/deliveryAddresses/{accountId}";
    /**
     * Shares this path with CONSULT_MESSAGE_API, and the upload and save-user paths begin with it
     * too, so these chat calls differ only in their query string or request body.
     */
    private static final String JK_CHAT_COMMIT_PRAISE_API = "/XYAjax/MsgChange.ashx";
    private static final String JK_CHAT_GET_HISTORY_MSG_API = "/XYAjax/InfoHandler.ashx";
    /**
     * Already carries a query string, so any extra parameter must be appended with & rather than a
     * second ?.
     */
    private static final String JK_CHAT_UPLOAD_IMG_API = "/XYAjax/MsgChange.ashx?Type=UploadFile" +
        "&secureuri=false&fileElementId=fup&dataType=json";
    private static final String JK_ORDER_REFUND_API = "/PersonalCenter/orderRefund";
    private static final String OFFLINE_PROMO_API = "/v3/memberShopCarts/offline/promo";
    /**
     * Postage, red envelopes, coupons, cash coupons and settle all sit under the /v3/settle prefix
     * and are joined to ORDER_HOST below.
     */
    private static final String POSTAGE_API = "/v3/settle/postage";
    private static final String QUERY_COUPONS_API = "/v3/settle/coupons";
    private static final String QUERY_DEFAULT_ADDRESS_API = "/deliveryAddresses/default";
    private static final String REDENVELOPS_API = "/v3/settle/redEnvelops";
    private static final String SETTLE_API = "/v3/settle/settle";
    /**
     * Also ends in its own query string, so further parameters need & as well.
     */
    private static final String JK_CHAT_SAVE_USER_API = "/XYAjax/MsgChange.ashx?type=saveuser";
    private static final String BUY_NOW_API = "/purchaseNow";


    /**
     * 立即购买-查询地址列表
     */
    public static final String INQUIRE_ADDRESS_URL =
        RequestUrlUtils.ORDER_HOST + INQUIRE_ADDRESS_API;

    /**
     *  立即购买-查询默认地址
     */
    public static final String QUERY_DEFAULT_ADDRESS_URL =
        RequestUrlUtils.ORDER_HOST + QUERY_DEFAULT_ADDRESS_API;

    /**
     *立即购买面页获取邮费
     */
    public static final String POSTAGE_URL = RequestUrlUtils.ORDER_HOST + POSTAGE_API;

    /**
     *立即购买面页获取可用的红包
     */
    public static final String REDENVELOPS_URL = RequestUrlUtils.ORDER_HOST + REDENVELOPS_API;

    /**
     *立即购买面页页结算
     */
    public static final String SETTLE_URL = RequestUrlUtils.ORDER_HOST + SETTLE_API;

    /**
     *立即购买面页 上传收货地址
     */
    public static final String DEFAULT_ADDRESS_URL = RequestUrlUtils.ORDER_HOST + DEFAULT_ADDRESS_API;

    /**
     *立即购买面页查询优惠券
     */
    public static final String QUERY_COUPONS_URL = RequestUrlUtils.ORDER_HOST + QUERY_COUPONS_API;

    /**
     * 立即购买面页查询现金券接口
     */
    public static final String CASH_COUPONS_CHECK_URL =
        RequestUrlUtils.ORDER_HOST + CASH_COUPONS_CHECK_API;

    /**
     * 立即购买
     */
    public static final String BUY_NOW_URL = RequestUrlUtils.ORDER_HOST + BUY_NOW_API;


    /**
     * 在线咨询上传图片地址
     * JK_CHAT_UPLOAD_IMG_URL = JK_CHAT_HOST_URL + JK_CHAT_UPLOAD_IMG_API
     */
    public static final String JK_CHAT_UPLOAD_IMG_URL =
        RequestUrlUtils.JK_CHAT_HOST_URL + JK_CHAT_UPLOAD_IMG_API;
    /**
     * 在线咨询提交评价
     */
    public static final String JK_CHAT_COMMIT_PRAISE_URL =
        RequestUrlUtils.JK_CHAT_HOST_URL + JK_CHAT_COMMIT_PRAISE_API;

    /**
     * 消息列表地址
     */
    public static final String JK_CHAT_GET_HISTORY_MSG_URL =
        RequestUrlUtils.JK_CHAT_HOST_URL + JK_CHAT_GET_HISTORY_MSG_API;

    /**
     * 在线咨询保存用户
     */
    public static final String JK_CHAT_SAVE_USER_URL =
        RequestUrlUtils.JK_CHAT_HOST_URL + JK_CHAT_SAVE_USER_API;

    /**
     *订单退货
     */
    public static final String JK_ORDER_REFUND_URL = RequestUrlUtils.ORDER_HOST + JK_ORDER_REFUND_API;

    /**
     * 查询购物车
     * */
    private static final String SHOPPINGCART_QUERY_API = "/v3/memberShopCarts";
    /**
     * 满额赠及可用优惠券查询查询
     * */
    private static final String SHOPPINGCART_PROM_API = "/v3/memberShopCarts/promo";
    /**
     * 习惯购物车批量勾选/不勾选商品
     * */
    private static final String SHOPPINGCART_BATCH_CHECK_API = "/v3/memberShopCarts/items";
    /**
     * 购物车修改商品件数
     * */
    private static final String SHOPPINGCART_MOFIDY_GOODS_NUM_API = "/v3/memberShopCarts/items/{uuid}";
    /**
     * 购物车批量移入收藏
     * */
    private static final String SHOPPINGCART_COLLECT_API = "/v3/memberShopCarts/toFavorites";
    /**
     * 新版本购物车添加多件商品
     * */
    private static final String SHOPPINGCART_ADD_API = "/v3/memberShopCarts/items";
    /**
     * 购物车删除商品
     * */
    private static final String SHOPPINGCART_DELETE_API = "/v3/memberShopCarts/items";
    /**
     * 是否测试用户
     */
    private static final String IS_TEST_USER_API = "HomePage/isTestUser";
    /**
     * 首页接口
     */
    private static final String GET_HOME_PAGE_API = "/HomePage/getHomePageListsNew";
    /**
     * Same path as JK_CHAT_COMMIT_PRAISE_API on the same chat host, so CONSULT_MESSAGE_URL and
     * JK_CHAT_COMMIT_PRAISE_URL are equal strings.
     */
    private static final String CONSULT_MESSAGE_API = "/XYAjax/MsgChange.ashx";
    /**
     * 新增需要帮忙的数据
     */
    private static final String GET_COULD_HELP_YOU_API = "/HomePage/getCouldHelpYouProductListy";
    /**
     * 发现-导航栏
     */
    private static final String GET_NAVIGATIONBAR_INFO_API = "/HomePage/getNavigationBarAndSearchTitle";

    /**
     * 客户中心->取消订单
     */
    private static final String CANCEL_ORDER_API = "/PersonalCenter/cancleOrderById";

    /**
     * 客户中心->我的红包
     */
    private static final String MY_REDENVELOPE_API = "/PersonalCenter/getRedEnvelopeInfos";

    /**
     * 客户中心->有效券（优惠券，满额赠）
     */
    private static final String MY_COUPON_VALID_API = "/PersonalCenter/getMyCouponValid";

    /**
     * 客户中心->无效券（优惠券，满额赠）
     */
    private static final String MY_COUPON_INVALID_API = "/PersonalCenter/getMyCouponInvalid";

    /**
     * 凑单商品列表
     */
    private static final String ADD_ON_API = "/skiphop/queryList";


    public static final String SHOPPINGCART_QUERY_URL = RequestUrlUtils.ORDER_HOST + SHOPPINGCART_QUERY_API;
    public static final String SHOPPINGCART_PROM_URL = RequestUrlUtils.ORDER_HOST + SHOPPINGCART_PROM_API;
    /**
     * Batch check, add and delete share the suffix /v3/memberShopCarts/items, so all three URLs
     * are identical and the request itself must tell the operations apart.
     */
    public static final String SHOPPINGCART_BATCH_CHECK_URL = RequestUrlUtils.ORDER_HOST + SHOPPINGCART_BATCH_CHECK_API;
    /**
     * Keeps the literal {uuid} segment, so the cart item's uuid has to be substituted in before
     * the URL is used.
     */
    public static final String SHOPPINGCART_MOFIDY_GOODS_NUM_URL = RequestUrlUtils.ORDER_HOST + SHOPPINGCART_MOFIDY_GOODS_NUM_API;
    public static final String SHOPPINGCART_COLLECT_URL = RequestUrlUtils.ORDER_HOST + SHOPPINGCART_COLLECT_API;
    public static final String SHOPPINGCART_ADD_URL = RequestUrlUtils.ORDER_HOST + SHOPPINGCART_ADD_API;
    public static final String SHOPPINGCART_DELETE_URL = RequestUrlUtils.ORDER_HOST + SHOPPINGCART_DELETE_API;
    public static final String IS_TEST_USER_URL = RequestUrlUtils.GUANGZHOU_HOST_SELF_URL + IS_TEST_USER_API;
    public static final String GET_HOME_PAGE_URL = RequestUrlUtils.GUANGZHOU_HOST_SELF_URL + GET_HOME_PAGE_API;
    public static final String CONSULT_MESSAGE_URL = RequestUrlUtils.JK_CHAT_HOST_URL + CONSULT_MESSAGE_API;
    public static final String GET_COULD_HELP_YOU_URL = RequestUrlUtils.GUANGZHOU_HOST_SELF_URL + GET_COULD_HELP_YOU_API;
    public static final String GET_NAVIGATIONBAR_INFO_URL = RequestUrlUtils.GUANGZHOU_HOST_SELF_URL + GET_NAVIGATIONBAR_INFO_API;

    /**
     * These personal-center calls go to DONGGUAN_HOST_URL, while JK_ORDER_REFUND_URL, also a
     * /PersonalCenter path, is built on ORDER_HOST, so changing either host affects only its own
     * group.
     */
    public static final String CANCEL_ORDER_URL = RequestUrlUtils.DONGGUAN_HOST_URL + CANCEL_ORDER_API;
    public static final String MY_REDENVELOPE_URL = RequestUrlUtils.DONGGUAN_HOST_URL + MY_REDENVELOPE_API;
    public static final String MY_COUPON_VALID_URL = RequestUrlUtils.DONGGUAN_HOST_URL + MY_COUPON_VALID_API;
    public static final String MY_COUPON_INVALID_URL = RequestUrlUtils.DONGGUAN_HOST_URL + MY_COUPON_INVALID_API;
    public static final String ADD_ON_URL = RequestUrlUtils.GUANGZHOU_HOST_SELF_URL + ADD_ON_API;
    //是否变价-POST-json
    private static final String SHOPPINGCART_SETTLE_API = "/v3/settle/cartToSettle";
    public static final String SHOPPINGCART_SETTLE_URL = RequestUrlUtils.ORDER_HOST + SHOPPINGCART_SETTLE_API;
    /**
     * Uses OFFLINE_PROMO_API from the top of the class, a cart path under /v3/memberShopCarts that
     * is joined to ORDER_HOST like the other cart URLs.
     */
    public static final String OFFLINE_PROMO_URL = RequestUrlUtils.ORDER_HOST + OFFLINE_PROMO_API;

    /**
     * Ends in a slash with no placeholder, so callers append the next path segment directly, for
     * example INVOICE_DETAILS + "42" gives ORDER_HOST followed by /invoices/42.
     */
    public static final String INVOICE_DETAILS = RequestUrlUtils.ORDER_HOST + "/invoices/";
}
