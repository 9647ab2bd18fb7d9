/*
 * String constants naming tracked events, grouped by screen: cart, product details, search, search
 * results, registration, order confirmation, payment, all orders, pending reviews and pharmacist
 * recommendation. The values are plain strings, in the shape of the eventId argument that
 * AnalysisManager's methods take. In the cart group, a trailing 2 marks the combined-product
 * variant of an event, as the comments above SHOPPING_CART_TO_COLLECT2 and SHOPPING_CART_DELETE2
 * state. Each value is the event id itself and is matched as exact text. Changing a value,
 * including its letter case (as in search_result_click_OTC or payment_page_weChat_payment),
 * changes the id that gets recorded. No two constants share a value.
 */
package com.garrevik.jiankemall.newmodule.analysismanager;

/**
 * 数据埋点常量类
 */

public class AnalysisConstants
{
    //购物车页面收藏商品。
    public static final String SHOPPING_CART_TO_COLLECT = "shopping_cart_to_collect";
    //组合商品
    public static final String SHOPPING_CART_TO_COLLECT2 = "shopping_cart_to_collect2";
    //购物车页面删除商品。

    public static final String SHOPPING_CART_DELETE = "shopping_cart_delete";
    //有效组合商品
    public static final String SHOPPING_CART_DELETE2 = "shopping_cart_delete2";

    //购物车页面点击商品
    public static final String SHOPPING_CART_PRODUCT_DETAILS = "shopping_cart_product_details";
    //购物车页面登录/注册
    public static final String SHOPPINGCAR_LOGIN_IN = "shoppingcar_login_in";
    //购物车页面全选
    public static final String SHOPPINGCAR_CHECK_ALL = "shoppingcar_check_all";
    //购物车页面点击结算
    public static final String SHOPPINGCAR_CACULATE = "shoppingcar_caculate";
    //单品添加购物车按钮
    public static final String PRODUCT_DETAILS_SHOPPINGCAR_ADD_BY_TEAM = "product_details_shoppingcar_add_by_team";
    //详情页面点击返回领取优惠券
    public static final String PRODUCT_DETAILS_CLICK_COUPON = "product_details_click_coupon";
    //详情页面点击确定领取优惠券
    public static final String PRODUCT_DETAILS_CLICK_CONFIRM = "product_details_click_confirm";
    //免费回电
    public static final String PRODUCT_DETAILS_FREE_CALL_BACK = "product_details_free_call_back";
    //拨打商家电话
    public static final String PRODUCT_DETAILS_CALL_DOCTOR = "product_details_call_doctor";
    //在线咨询
    public static final String PRODUCT_DETAILS_ONLINE_CONSULTING = "product_details_online_consulting";
    //咨询执业药师
    public static final String PRODUCT_DETAILS_CONSULTANT_PHARMACIST = "product_details_consultant_pharmacist";
    //浏览商品
    public static final String PRODUCT_DETAIL_VIEW = "product_detail_view";
    //收藏商品
    public static final String PRODUCT_DETAIL_COLLECTION_ADD = "product_detail_collection_add";
    //去购物车
    public static final String PRODUCT_DETAIL_TO_SHOPPINGCAR = "product_detail_to_shoppingcar";
    //加入购物车
    public static final String PRODUCT_DETAIL_ADD_TO_SHOPPINGCAR = "product_detail_add_to_shoppingcar";
    //立即购买
    public static final String PRODUCT_DETAIL_BUY_NOW = "product_detail_buy_now";
    /**
     * From here through the registration group, each describing comment sits below the constant it
     * describes rather than above it. For example, 搜索页点击搜索 describes SEARCH_PAGE_CLICK_SEARCH, and
     * 我要注册 describes REGISTER_SUBMIT.
     */
    public static final String SEARCH_PAGE_CLICK_SEARCH = "search_page_click_search";
    //搜索页点击搜索
    public static final String SEARCH_PAGE_CLICK_VOICE_SEARCH = "search_page_click_voice_search";
    //搜索页点击语音搜索
    public static final String SEARCH_PAGE_CLICK_ASSOCIATIVE_WORD = "search_page_click_associative_word";
    //搜索页点击联想词
    public static final String SEARCH_PAGE_CLICK_HOT_SEARCH = "search_page_click_hot_search";
    //搜索页点击热搜词
    public static final String SEARCH_PAGE_CLICK_HISTORY_SEARCH = "search_page_click_history_search";
    //搜索页点击历史词

    public static final String SEARCH_PAGE_CLICK_DELETE_ALL = "search_page_click_delete_all";
    //搜索页点击删除全部

    public static final String SEARCH_PAGE_CLICK_CONFIRM_DELETION1 = "search_page_click_confirm_deletion1";
    //搜索页 点击删除全部-点击确认删除

    public static final String SEARCH_PAGE_CLICK_CONFIRM_DELETION2 = "search_page_click_confirm_deletion2";
    //搜索页 点击删除全部-点击取消

    public static final String SEARCH_RESULT_CLICK_OTC = "search_result_click_OTC";
    //搜索结果页点击非处方药
    public static final String SEARCH_RESULT_CLICK_RX = "search_result_click_RX";
    //搜索结果页点击处方药
    public static final String SEARCH_RESULT_CLICK_ALL = "search_result_click_all";
    //全部
    public static final String SEARCH_RESULT_CLICK_COMPOSITE = "search_result_click_composite";
    //综合排序
    public static final String SEARCH_RESULT_CLICK_SALES = "search_result_click_sales";
    //销量排序
    public static final String SEARCH_RESULT_CLICK_PRICE = "search_result_click_price";
    //价格排序
    public static final String SEARCH_RESULT_CLICK_FILTER = "search_result_click_filter";
    //筛选
    public static final String SEARCH_RESULT_CLICK_ADD_SHOPPINGCART = "search_result_click_add_shoppingcart";
    //添加购物车
    public static final String SEARCH_RESULT_CLICK_SHOPPINGCART = "search_result_click_shoppingcart";
    //购物车
    public static final String SEARCH_RESULT_CLICK_GOODS = "search_result_click_goods";
    //商品

    public static final String REGISTER_SUBMIT= "register_submit";
    //我要注册
    public static final String REGISTER_OPEN_CLAUSE= "register_open_clause";
    //打开使用条款条文
    public static final String REGISTER_CODE_VISIBLE= "register_code_visible";
    //点击可见验证码
    public static final String REGISTER_CODE_INVISIBLE= "register_code_invisible";
    //点击不可见验证码
    public static final String REGISTER_GET_REGISTER_VERIFICATION_CODE= "register_get_register_verification_code";
    //获取注册验证码
    public static final String REGISTER_EXIT= "register_exit";
    //退出注册页面
    public static final String REGISTER_EXIT_CLAUSE= "register_exit_clause";
    //退使用条款
    /**订单确认页面**/

    //回到上个页面(当前点餐)
    public static final String ORDER_CONFIRMATION_RETURN= "order_confirmation_return";
    //刷新
    public static final String ORDER_CONFIRMATION_REFRESH= "order_confirmation_refresh";
    //提交订单
    public static final String ORDER_CONFIRMATION_SUBMINT_ORDER= "order_confirmation_submint_order";      
    /**支付页面**/

    //微信支付
    public static final String PAYMENT_PAGE_WECHAT_PAYMENT= "payment_page_weChat_payment";
    //支付宝支付
    public static final String PAYMENT_PAGE_ALIPAY_TO_PAY= "payment_page_alipay_to_pay";
    //支付金额(当前点餐)
    public static final String PAYMENT_NUMBER_OF_MONEY= "payment_number_of_money";
    //商品数量(当前点餐)
    public static final String PAYMENT_NUMBER_OF_GOODS= "payment_number_of_goods";
    /**全部订单页面**/

    //再次购买
    public static final String ALL_ORDERS_BUY_AGAINT= "all_orders_buy_againt";
    /**订单待评价**/

    //订单待评价
    public static final String ORDER_WAIT_FOR_EVALUATE_BUY_AGAINT= "order_wait_for_evaluate_buy_againt";
    //页面待评价
    public static final String PAGE_TO_BE_EVALUATED_BUY_AGAINT= "page_to_be_evaluated_buy_againt";
    /**推荐首页**/

    //立购按钮
    public static final String PHARMACIST_RECOMMENDATION_PAGE_BUY_NOW= "pharmacist_recommendation_page_buy_now";
    //加入购物车按钮
    public static final String PHARMACIST_RECOMMENDATION_PAGE_ADD_TO_SHOPPINGCAR= "pharmacist_recommendation_page_add_to_shoppingcar";
    //购物车按钮
    public static final String PHARMACIST_RECOMMENDATION_PAGE_TO_SHOPPINGCAR= "pharmacist_recommendation_page_to_shoppingcar";
    //点击咨询执业药师按钮
    public static final String PHARMACIST_RECOMMENDATION_PAGE_CONSULTANT_PHARMACIST= "pharmacist_recommendation_page_consultant_pharmacist";
}
