/*
 * Holds string tags that name the screen or feature that sent the user to the login page, each
 * with a Chinese note naming that source. The class has only public static final String fields and
 * no behavior, so callers pass or compare these values directly. The values follow no single
 * pattern: some are screen class names, some are short lowercase words, and some carry an
 * intentfromflag_ prefix.
 */
package com.garrevik.jiankemall.newmodule.loginRegister.mvp;

/**
 * Every field is a compile-time String constant, so the compiler copies the value into each class
 * that reads it, and a changed value only takes effect once those classes are recompiled.
 */
public class LoginConstant {

    //自定义标识：跳转登录界面
    public static final String INTENTFROMFLAG_JKCHAT_ACTIVITY = "JkChatActivity";//标识：用户是从jkchatActivity跳转到登录页面的

    public static final String INTENTFROMFLAG_MYPRICEACTIVITY = "MyPrizeActivity";//标识：用户是我的奖品跳转到登录页面的
    public static final String INTENTFROMFLAG_MYACCOUNT = "MyAccountActivity";//标识：用户是从我的账户跳转到登录页面的
    public static final String INTENTFROMFLAG_SEARCH = "search";//标识：用户是点击搜索跳转到登录页面的
    public static final String INTENTFROMFLAG_SHOPPINGCART = "ShoppingCartFragment";//标识：用户是请从购物车跳转到登录页面的

    public static final String INTENTFROMFLAG_CONSULT_DIALOG_PD = "ConsultDialog";//标识：在线咨询弹窗

    public static final String INTENTFROMFLAG_ASK_DOCTOR = "AskDoctor";//标识：在线咨询询问医生

    public static final String INTENTFROMFLAG_NEW_USER = "new_user";//标识：新用户

    public static final String INTENTFROMFLAG_BUY_REMIND = "BuyRemind";//标识：购买提醒
    public static final String INTENTFROMFLAG_SHARE_PACKET = "share_packet";//标识：分享红包

    /**
     * This constant and INTENTFROMFLAG_SHARE_PACKET carry the same note but different strings
     * ("shareEnvelope" and "share_packet"), so an equality check against one never matches the
     * other; use the one the receiving code tests for.
     */
    public static final String INTENTFROMFLAG_SHARE_ENVELOPE = "shareEnvelope";//标识：分享红包

    public static final String INTENTFROMFLAG_MY_COUPON = "intentfromflag_my_coupon";//标识：用户从我的优惠券跳转到登录页面的
    public static final String INTENTFROMFLAG_MY_ENVELOPE = "intentfromflag_my_envelope";//标识：用户从我的红包跳转到登录页面的

    public static final String INTENTFROMFLAG_WIN_ENVELOPE = "intentfromflag_win_envelope";//标识：中奖红包

    public static final String INTENTFROMFLAG_MY_COLLECTION = "intentfromflag_my_collection";//标识：我的收藏

    public static final String INTENTFROMFLAG_EXCHANGECENTER = "intentfromflag_exchangecenter";//标识：兑换中心

    public static final String INTENTFROMFLAG_INTEGRAL = "integral";//标识：积分兑换
    public static final String INTENTFROMFLAG_INTEGRAL_MALL = "integralMall";//标识：积分商城

    public static final String INTENTFROMFLAG_ONLINE_AFTER_SALE = "online_after_sale";//标识：在线售后
    public static final String INTENTFROMFLAG_ONLINE_REFUND = "online_refund";//标识：在线退款

    public static final String INTENTFROMFLAG_ACCOUNT_SECURITY = "intentfromflag_account_security";//标识：账户安全
    public static final String INTENTFROMFLAG_LOGISTICS = "logistics";//标识：物流

    public static final String INTENTFROMFLAG_LOTTERY = "lottery";//标识：抽奖

    public static final String INTENTFROMFLAG_ADDRESS_MANAGEMENT = "intentfromflag_address_management";//标识：地址管理

    public static final String INTENTFROMFLAG_MYADVICE = "intentfromflag_myadvice";//标识：意见反馈

    public static final String INTENTFROMFLAG_SHAKE = "shake";//标识：摇一摇
}
