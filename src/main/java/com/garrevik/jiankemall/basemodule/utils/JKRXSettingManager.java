/*
 * Supplies prescription-drug rules and page texts through static getters that draw on two sources.
 * One is a private JKRXSetting held here: its "1"/"0" string flags and parsed JSON beans feed most
 * boolean checks and the cart popup texts. The other is JKRXCommonSettingManager.getSetting(): its
 * int flags and text fields feed the remaining checks and the other text getters. Text getters
 * return the configured value when StringUtils reports it non-empty, and a built-in fallback
 * otherwise. JKRXSetting keeps both raw JSON strings and the objects parsed from them, and its
 * beanConvert must run after the strings are filled before those objects exist. The two upload-tip
 * getters build their bean once and cache it inside the held object.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 处方药相关配置及文案
 */
public class JKRXSettingManager {
    /**
     * This field is private and assigned only here, and the object is never handed out, so its
     * string flags keep the field defaults of JKRXSetting. For example, isStrongRx() sees "1" and
     * isOnlyBuyBioticFromDoctor() sees "1". Its parsed beans stay null unless the upload-tip
     * getters below assign them.
     */
    private static JKRXSetting setting = new JKRXSetting();

    public static void initialize(Context context) {
    }

    public static boolean isDefaultEnabled() {
        return false;
    }

    /**
     * 订单列表是否显示处方标签 1-显示
     */
    public static boolean isOrderShowRx() {
        // Reads the common setting's int flag, not this class's isShowRxInOrder string, so only a
        // value of exactly 1 shows the label and 0 or any other number hides it.
        return 1 == JKRXCommonSettingManager.getSetting().isOrderShowRx;
    }

    /**
     * 是否只能购买经医生开方的处方药
     */
    public static boolean isOnlyBuyRxFromDoctor() {
        // Putting the literal first makes a null flag read as false instead of throwing; only the
        // exact string "1" enables it, so values such as "true" or " 1" count as off.
        return "1".equals(setting.onlyBuyRxFromDocter);
    }

    /**
     * 是否只能经医生购买生物制品
     */
    public static boolean isOnlyBuyBioticFromDoctor() {
        return "1".equals(setting.onlyBuyBioticFromDocter);
    }

    /**
     * Uses the same exact-"1" test; the field defaults to "0", so this is false unless the value
     * becomes "1".
     */
    public static boolean isOrderRxBySelf() {
        return "1".equals(setting.isOrderRxBySelf);
    }

    /**
     * 下单时是否需要收集用户信息
     */
    public static boolean isOrderUserInfoNeed() {
        return "1".equals(setting.isOrderUserInfoNeed);
    }

    /**
     * 用药人信息是否强校验（提交时必须核验），默认校验
     */
    public static boolean isStrongRx() {
        // The inverted test makes this default-on: only the exact string "0" disables strong
        // checking, while "1", null, an empty string or any other value returns true.
        return !"0".equals(setting.isStrongRx);
    }

    /**
     * 是否支持再次购买已购药品
     */
    public static boolean canBuyGoodsPurchased() {
        return "1".equals(setting.canBuyGoodsPurchased);
    }

    public static boolean isConsultingDocRelieveRequired() {
        return "1".equals(setting.consultingDocRelieveRequired);
    }

    /**
     * 是否提供用药人或处方签二选一
     */
    public static boolean isChooseDragUserOrRxSign() {
        return "1".equals(setting.chooseDragUserOrRxSign);
    }

    /**
     * 用药人信息配置，未配置时返回默认值
     */
    public static JKRXSetting.RxUserNeedInfo getRxUserNeedInfo() {
        // When nothing was parsed, a new default object is built on every call and not stored,
        // giving canSellRx false and strictControlRx true; changes made to the returned object are
        // lost on the next call.
        return setting.rxUserNeedInfo == null ? new JKRXSetting.RxUserNeedInfo() : setting.rxUserNeedInfo;
    }

    //true->后台配置 false->默认配置
    public static boolean hasRxUserNeedInfo() {
        // Lets callers tell a parsed configuration apart from the fallback built by
        // getRxUserNeedInfo, since both paths return a non-null object.
        return setting.rxUserNeedInfo != null ? true : false;
    }

    /**
     * 处方签配置，未配置时返回默认值
     */
    public static JKRXSetting.RxSignNeedInfo getRxSignNeedInfo() {
        // The fallback has the same values as the user-info one, canSellRx false and
        // strictControlRx true, and is rebuilt on each call.
        return setting.rxSignNeedInfo == null ? new JKRXSetting.RxSignNeedInfo() : setting.rxSignNeedInfo;
    }

    /**
     * 处方签/用药人二选一配置，未配置时返回默认值
     */
    public static JKRXSetting.RxChooseSignOrUser getRxChooseSignOrUser() {
        // This fallback differs from the other two: a new RxChooseSignOrUser starts with canSellRx
        // true and strictControlRx false.
        return setting.rxChooseSignOrUser == null ? new JKRXSetting.RxChooseSignOrUser() : setting.rxChooseSignOrUser;
    }

    //上传处方提示文案，未配置时使用默认文案
    public static JKRXSetting.UpdateRxBean getUpdateRxBean(){
        // The bean is built lazily and cached in the held setting object, so the choice between
        // built-in and configured texts is made once; changes to the common setting's upload texts
        // after the first call are not seen.
        if (setting.updateRxBean == null){
            // Only the tip text decides the branch: if it is non-empty, all four texts come from
            // the common setting, even when the error message or button texts there are empty or
            // null.
            if (StringUtils.isEmpty(JKRXCommonSettingManager.getSetting().updateRxInfo)){
                setting.updateRxBean = new JKRXSetting.UpdateRxBean("需求提交后，将由医师/药师审核处方，必要时会与您联系，请保持电话畅通。","抱歉！系统自动识别您上传的图片，没有包含处方笺资料应有的信息。","就是这张图，我要求人工审核","重新上传处方笺图片");
            }else {
                String tip = JKRXCommonSettingManager.getSetting().updateRxInfo;
                String failContent = JKRXCommonSettingManager.getSetting().updateRxErrorMsg;
                String failButton1 = JKRXCommonSettingManager.getSetting().updateRxErrorButtonOne;
                String failButton2 = JKRXCommonSettingManager.getSetting().updateRxErrorButtonTwo;
                setting.updateRxBean = new JKRXSetting.UpdateRxBean(tip,failContent,failButton1,failButton2);
            }
        }
        return setting.updateRxBean;
    }

    //上传病历提示文案，未配置时使用默认文案
    public static JKRXSetting.UpdateRxBean getUpdateCaseBean(){
        // Uses the same lazy cache as getUpdateRxBean but over the case-upload fields; the two
        // caches are independent, so one can hold built-in texts while the other holds configured
        // ones.
        if (setting.updateCaseBean == null){
            if (StringUtils.isEmpty(JKRXCommonSettingManager.getSetting().updateCaseInfo)){
                setting.updateCaseBean = new JKRXSetting.UpdateRxBean("提交后，由康禾互联网医院的医生根据您提供的信息为您开具电子处方，必要时会与您联系，请保持电话畅通。","抱歉！系统自动识别您上传的图片，没有包含病历资料应有的信息。","就是这张图，我要求人工审核","重新上传病历资料");
            }else {
                String tip = JKRXCommonSettingManager.getSetting().updateCaseInfo;
                String failContent = JKRXCommonSettingManager.getSetting().updateCaseErrorMsg;
                String failButton1 = JKRXCommonSettingManager.getSetting().updateCaseErrorButtonOne;
                String failButton2 = JKRXCommonSettingManager.getSetting().updateCaseErrorButtonTwo;
                setting.updateCaseBean = new JKRXSetting.UpdateRxBean(tip,failContent,failButton1,failButton2);
            }
        }
        return setting.updateCaseBean;
    }

    /**
     * 购物车内是否支持同时购买处方药与非药品 1-支持
     */
    public static boolean isCartRxAndNotDrug(){
        // Like isOrderShowRx, this compares an int with 1, so 0 or any other value returns false.
        return 1 == JKRXCommonSettingManager.getSetting().isCartRxAndNotDrug;
    }

    /**
     * 是否显示促销信息
     */
    public static boolean isShowPromoInfo(){
        return 1 == JKRXCommonSettingManager.getSetting().isShowPromoInfo;
    }

    /**
     * 是否只在商品详情页加购
     */
    public static boolean isOnlyAddInProductDetails() {
        return "1".equals(setting.isOnlyAddInProductDetails);
    }

    public static boolean isSettingEnabled() {
        return true;
    }

    /**
     * 支付随机数配置
     */
    public static int getPayRandomNumber() {
        // Read straight from the int field, which stays 0 when nothing sets it.
        return setting.mPayRandomNumber;
    }

    /**
     * 是否支持开发票
     */
    public static boolean isCanInvoice() {
        return "1".equals(setting.isCanInvoice);
    }

    //商品详情页
    /**
     * 1.购物车图标按钮文案
     */
    public static String getCartIconText() {
        // A non-empty configured value wins, otherwise the fixed label is used. getCartHeaderText
        // has the same fallback but reads a different field, so the two can differ once
        // configured.
        String textCart = JKRXCommonSettingManager.getSetting().cartIconText;
        if (StringUtils.isNotEmpty(textCart)) {
            return textCart;
        }
        return "需求清单";
    }

    /**
     * 2.加入购物车按钮文案
     */
    public static String getPutIntoCartText(){
        // getRxCartButtonText falls back to this method, so changing this fallback also changes
        // that button.
        String textPutIntoCart = JKRXCommonSettingManager.getSetting().putIntoCartText;
        if (StringUtils.isNotEmpty(textPutIntoCart)){
            return textPutIntoCart;
        }
        return "加入清单";
    }

    /**
     * 3.立即购买按钮文案
     */
    public static String getBuyNowText(){
        String textBuyNow = JKRXCommonSettingManager.getSetting().buyNowText;
        if (StringUtils.isNotEmpty(textBuyNow)){
            return textBuyNow;
        }
        return "提交需求";
    }

    /**
     * 4.咨询医生按钮文案
     */
    public static String getConsultDoctorText(){
        // The text comes from the goToEcommerce field of the common setting rather than a field
        // named for consulting.
        String textConsultDoctor = JKRXCommonSettingManager.getSetting().goToEcommerce;
        if (StringUtils.isNotEmpty(textConsultDoctor)){
            return textConsultDoctor;
        }
        return "咨询医生";
    }

    /**
     * 5.售后服务按钮文案
     */
    public static String getPostSaleText(){
        String textPostSale = JKRXCommonSettingManager.getSetting().postSaleText;
        if (StringUtils.isNotEmpty(textPostSale)){
            return textPostSale;
        }
        return "康禾医院";
    }

    /**
     * 处方药商品的经营方名称，未配置时为空（用商品自己的经营方）
     */
    public static String getRxMerchantManageName() {
        String rxMerchantManageName = JKRXCommonSettingManager.getSetting().rxMerchantManageName;
        if (StringUtils.isNotEmpty(rxMerchantManageName)) {
            return rxMerchantManageName;
        }
        // Unset yields an empty string rather than null.
        return "";
    }

    /**
     * 含处方药的搭配套餐的加购按钮文案，未配置时同加入购物车按钮
     */
    public static String getRxCartButtonText() {
        String rxCartButtonText = JKRXCommonSettingManager.getSetting().rxCartButtonText;
        if (StringUtils.isNotEmpty(rxCartButtonText)) {
            return rxCartButtonText;
        }
        // Two-level fallback: the rx text first, then the configured add-to-cart text, then the
        // built-in add-to-cart label.
        return getPutIntoCartText();
    }

    //购物车标题
    public static String getCartHeaderText(){
        String headerTextCart = JKRXCommonSettingManager.getSetting().cartHeaderText;
        if (StringUtils.isNotEmpty(headerTextCart)) {
            return headerTextCart;
        }
        return "需求清单";
    }

    /**
     * 弹窗标题
     */
    public static String getPopWindowsTitle(){
        // Popup texts come from the held setting's parsed cart texts, not the common setting. The
        // outer null check covers the case where beanConvert has not filled mShoppingCartTexts,
        // and then the built-in title is returned.
        if (setting.mShoppingCartTexts != null){
            if (StringUtils.isNotEmpty(setting.mShoppingCartTexts.mPopWindowsTitle)){
                return setting.mShoppingCartTexts.mPopWindowsTitle;
            }
        }
        return "因处方药需求由医院承接服务，请分开处理一下商品";
    }

    //弹窗处方药Item名称
    public static String getPopWindowsRxText(){
        // Same two guards as the title: the bean must exist and its rxItem text must be non-empty.
        if (setting.mShoppingCartTexts != null){
            if (StringUtils.isNotEmpty(setting.mShoppingCartTexts.mPopWindowsRXText)){
                return setting.mShoppingCartTexts.mPopWindowsRXText;
            }
        }
        return "提交处方药需求";
    }

    //弹窗非处方药Item名称
    public static String getPopWindowsOtherText(){
        if (setting.mShoppingCartTexts != null){
            if (StringUtils.isNotEmpty(setting.mShoppingCartTexts.mPopWindowsOtherText)){
                return setting.mShoppingCartTexts.mPopWindowsOtherText;
            }
        }
        return "购买其他商品";
    }

    //购物车底部按钮文案
    public static String getCartBottomText(){
        // This fallback matches those of getBuyNowText and getSettleBottomText, but each reads its
        // own field, so configuring one leaves the others at the built-in label.
        String textCartBottom = JKRXCommonSettingManager.getSetting().cartBottomText;
        if (StringUtils.isNotEmpty(textCartBottom)){
            return textCartBottom;
        }
        return "提交需求";
    }

    /**
     * 购物车提示信息，未配置时为空
     */
    public static String getCartInfo(){
        String textCartInfo = JKRXCommonSettingManager.getSetting().cartInfo;
        if (StringUtils.isNotEmpty(textCartInfo)){
            return textCartInfo;
        }
        return "";
    }

    //核对页标题
    public static String getSettleHeaderText(){
        String textHeader = JKRXCommonSettingManager.getSetting().settleHeaderText;
        if (StringUtils.isNotEmpty(textHeader)){
            return textHeader;
        }
        return "核对需求";
    }

    //核对服务
    public static String getSettleServiceText(){
        String textService = JKRXCommonSettingManager.getSetting().settleServiceText;
        if (StringUtils.isNotEmpty(textService)){
            return textService;
        }
        return "康禾医院";
    }

    //核对底部
    public static String getSettleBottomText(){
        String textSettleBottom = JKRXCommonSettingManager.getSetting().settleBottomText;
        if (StringUtils.isNotEmpty(textSettleBottom)){
            return textSettleBottom;
        }
        return "提交需求";
    }

    //用药人默认提示文案
    public static String getPatientDefaultMsg(){
        // The configured or fallback text is returned as is, with nothing appended here.
        String patientDefaultMsg = JKRXCommonSettingManager.getSetting().patientDefaultMsg;
        if (StringUtils.isNotEmpty(patientDefaultMsg)){
            return patientDefaultMsg;
        }
        return "为保证用药安全，请填写";
    }


    //聊天
    /** 联系卖家-头部title **/
    public static String getEcommerceHeaderInfo(){
        // Chat texts are read from the common setting; the parsed mIMTexts in the held object is
        // not consulted.
        String textEcommerceHeader = JKRXCommonSettingManager.getSetting().ecommerceHeaderInfo;
        if (StringUtils.isNotEmpty(textEcommerceHeader)){
            return textEcommerceHeader;
        }
        return "康禾医院服务中心";
    }
    /** 联系卖家-会话展示名 **/
    public static String getEcommerceMsgInfo(){
        String textEcommerceMsg = JKRXCommonSettingManager.getSetting().ecommerceMsgInfo;
        if (StringUtils.isNotEmpty(textEcommerceMsg)){
            return textEcommerceMsg;
        }
        return "医生助手";
    }

    //订单详情
    /** 原订单号文案 */
    public static String getOrderDetailOldOrderNo() {
        // The label for the original order number falls back to the request-number wording used
        // across these texts.
        String textOrderDetailOldOrder = JKRXCommonSettingManager.getSetting().orderDetailOldOrderNo;
        if (StringUtils.isNotEmpty(textOrderDetailOldOrder)) {
            return textOrderDetailOldOrder;
        }
        return "需求号";
    }

    public static String getBuySuccess() {
        String textBuySuccess = JKRXCommonSettingManager.getSetting().buySuccess;
        if (StringUtils.isNotEmpty(textBuySuccess)) {
            return textBuySuccess;
        }
        return "如有包含处方药品时，为保证用药安全，药房会在稍后与你联系";
    }
    public static String getOrderCancelText() {
        String textOrderCancel = JKRXCommonSettingManager.getSetting().orderCancelText;
        if (StringUtils.isNotEmpty(textOrderCancel)) {
            return textOrderCancel;
        }
        return "取消需求";
    }

    public static String getOrderSubmitText() {
        String textOrderSubmit = JKRXCommonSettingManager.getSetting().orderSubmitText;
        if (StringUtils.isNotEmpty(textOrderSubmit)) {
            return textOrderSubmit;
        }
        return "再次提交";
    }

    public static String getOrderDetailHeaderText(){
        String textOrderDetailHeader = JKRXCommonSettingManager.getSetting().orderDetailHeaderText;
        if (StringUtils.isNotEmpty(textOrderDetailHeader)){
            return textOrderDetailHeader;
        }
        return "需求详情";
    }

    //订单列表 取消需求
    public static String getOrderListCancelText() {
        // Reads the same orderCancelText field with the same fallback as getOrderCancelText, so
        // list and detail pages show the same cancel label.
        String textOrderCancel = JKRXCommonSettingManager.getSetting().orderCancelText;
        if (StringUtils.isNotEmpty(textOrderCancel)) {
            return textOrderCancel;
        }
        return "取消需求";
    }

    //订单列表 咨询医生
    public static String getOrderConsultText(){
        // Uses its own field and fallback, separate from getConsultDoctorText on the product
        // details page.
        String textOrderConsult=JKRXCommonSettingManager.getSetting().orderConsultText;
        if (StringUtils.isNotEmpty(textOrderConsult)){
            return textOrderConsult;
        }
        return "咨询医师";
    }
    //订单列表 需求支付
    public static String getOrderPayText(){
        String textOrderPay=JKRXCommonSettingManager.getSetting().orderPayText;
        if (StringUtils.isNotEmpty(textOrderPay)){
            return textOrderPay;
        }
        return "需求支付";
    }
    //订单列表 再次提交
    public static String getOrderResubmitText(){
        // Shares orderSubmitText and its fallback with getOrderSubmitText.
        String textOrderResubmit=JKRXCommonSettingManager.getSetting().orderSubmitText;
        if (StringUtils.isNotEmpty(textOrderResubmit)){
            return textOrderResubmit;
        }
        return "再次提交";
    }

    //订单列表 删除需求
    public static String getOrderDeleteText(){
        String textOrderDelete=JKRXCommonSettingManager.getSetting().orderDeleteText;
        if (StringUtils.isNotEmpty(textOrderDelete)){
            return textOrderDelete;
        }
        return "删除需求";
    }

    //互联网医院问诊入口文案
    public static String getHospitalBottomText(){
        // The fallback is used when the common setting has no hospital entry text.
        String textHospitalBottom=JKRXCommonSettingManager.getSetting().hospitalBottomText;
        if (StringUtils.isNotEmpty(textHospitalBottom)){
            return textHospitalBottom;
        }
        return "互联网医院问诊处方购买（推荐）";
    }

    /**
     * Settings holder for Gson mapping: SerializedName binds a field to a JSON key, and under
     * Gson's default naming the unannotated fields use their Java names. Several keys differ from
     * the field names; for example, isReceiptNeed fills isCanInvoice and onlyAddIntoAccount fills
     * isOnlyAddInProductDetails. Each structured setting appears twice, as a raw JSON string and
     * as the object that beanConvert parses from it.
     */
    public static class JKRXSetting implements Serializable {

        /**
         * 订单中处方药标识开关 1-显示/0-不显示  默认为显示
         */
        @SerializedName(value = "isShowRxInOrder")
        public String isShowRxInOrder = "1";

        /**
         * 是否只允许购买医生开方购买的处方药 0-不是 1-是
         */
        @SerializedName(value = "onlyBuyRxFromDocter")
        public String onlyBuyRxFromDocter = "0";

        /**
         * 是否只能经医生购买生物制品 1-是
         */
        @SerializedName(value = "onlyBuyBioticFromDocter")
        public String onlyBuyBioticFromDocter = "1";

        /**
         * Defaults to "0", so isOrderRxBySelf() is false unless this becomes exactly "1".
         */
        @SerializedName(value = "isOrderRxBySelf")
        public String isOrderRxBySelf = "0";

        /**
         * 是否需要收集用户信息 1-是
         */
        @SerializedName(value = "isOrderUserInfoNeed")
        public String isOrderUserInfoNeed = "0";

        /**
         * 用药人信息是否强校验 1-是
         */
        @SerializedName(value = "isStrongRx")
        public String isStrongRx = "1";

        /**
         * 标识是否可以选择OTC and RX 同时下单 1-是
         */
        @SerializedName(value = "isRxAndOtcSelect")
        public String isRxAndOtcSelect = "1";

        /**
         * 是否展示促销信息 1-是 0-否
         */
        @SerializedName(value = "isShowPromoInfoInOrder")
        public String isShowInfoInProductDetails = "0";

        /**
         * 是否只在商品详情页加购 1-是
         */
        @SerializedName(value = "onlyAddIntoAccount")
        public String isOnlyAddInProductDetails = "0";

        /**
         * 是否可开发票 1-是
         */
        @SerializedName(value = "isReceiptNeed")
        public String isCanInvoice = "0";

        /**
         * 购物车中是否显示处方药标识 1-是
         */
        @SerializedName(value = "isShowRxInCart")
        public String isShoppingCartShowRX = "1";

        /**
         * 支付随机数
         */
        @SerializedName(value = "payRandomNumber")
        public int mPayRandomNumber = 0;

        /**
         * 是否提供用药人或处方签二选一 1-是
         */
        @SerializedName(value = "chooseDragUserOrRxSign")
        public String chooseDragUserOrRxSign = "0";

        /**
         * 是否支持再次购买已购药品 1-是
         */
        @SerializedName(value = "canBuyGoodsPurchased")
        public String canBuyGoodsPurchased = "0";

        /**
         * Read by isConsultingDocRelieveRequired(); only the exact string "1" turns it on.
         */
        @SerializedName(value = "consultingDocRelieveRequired")
        public String consultingDocRelieveRequired = "0";

        /**
         * 疾病名称是否为必填 1-是
         */
        @SerializedName(value = "isDiseaseRequired")
        public String isDiseaseRequired = "0";

        /**
         * 疾病名称是否展示 1-是
         */
        @SerializedName(value = "isDiseaseShow")
        public String isDiseaseShow = "0";

        /**
         * 可售处方药规则类型
         */
        public String canSellRxRuleType = "0";

        /**
         * 强控规则类型
         */
        public String strictControlRxRuleType = "0";
        /**
         * Like the two rule types above, this defaults to the string "0" and has no
         * SerializedName, so it binds to a key matching its own name.
         */
        public String noStrictControlRxRuleType = "0";

        /**
         * 各页面文案的JSON字符串，由 beanConvert 解析
         */
        public String detailBarBtnTexts;
        /**
         * Raw JSON for the product-details page, parsed by beanConvert into mProductDetailsTexts.
         */
        public String detailPageTexts;

        /**
         * Raw JSON for the cart page and its split popup, parsed into mShoppingCartTexts, which
         * the manager's popup getters read.
         */
        public String cartInterfaceText;
        /**
         * Raw JSON parsed into mOrderSettlementTexts.
         */
        public String settlementPageText;
        /**
         * Raw JSON parsed into mOrderTexts.
         */
        public String orderPageText;
        /**
         * Raw JSON parsed into mOrderDetialsTexts.
         */
        public String orderDetialsPage;
        /**
         * Raw JSON parsed into mIMTexts.
         */
        public String eCommerce;
        /**
         * Raw JSON parsed into mJKGeneralText.
         */
        public String generalText;

        /**
         * 用药人信息配置JSON
         */
        public String isDrugUserInfoNeed;
        /**
         * Parsed from isDrugUserInfoNeed by beanConvert and null before that, which is the state
         * getRxUserNeedInfo and hasRxUserNeedInfo test for.
         */
        public RxUserNeedInfo rxUserNeedInfo;

        /**
         * 处方签配置JSON
         */
        public String isRxSignNeed;
        /**
         * Parsed from isRxSignNeed; while it is null, getRxSignNeedInfo returns a fresh default.
         */
        public RxSignNeedInfo rxSignNeedInfo;


        /**
         * 处方签/用药人二选一配置JSON
         */
        public String chooseSignOrUser;
        /**
         * Parsed from chooseSignOrUser; while it is null, getRxChooseSignOrUser returns a default
         * with canSellRx true.
         */
        public RxChooseSignOrUser rxChooseSignOrUser;

        /**
         * 用药人信息校验配置JSON
         */
        public String isDrugUserNameCheck;
        /**
         * Parsed from isDrugUserNameCheck; a new RxUserInfoCheck starts with canSellRx false and
         * strictControlRx true.
         */
        public RxUserInfoCheck rxUserInfoCheck;

        //上传处方提示JSON
        public String updateRx;
        /**
         * Filled two ways: by beanConvert from updateRx, and lazily by getUpdateRxBean from the
         * common setting while still null. A later beanConvert overwrites whatever the getter
         * cached.
         */
        public UpdateRxBean updateRxBean;

        //上传病历提示JSON
        public String updateCase;
        /**
         * Filled the same two ways as updateRxBean, from updateCase or by getUpdateCaseBean.
         */
        public UpdateRxBean updateCaseBean;

        public String updateOrder;
        /**
         * Parsed from updateOrder by beanConvert.
         */
        public UpdateRxBean updateOrderBean;

        /**
         * Turns each raw JSON string into its typed object and assigns the result, replacing any
         * earlier value. Call it only after the raw strings are set, because each call overwrites
         * every parsed field, including the upload-tip beans cached by the manager's getters. What
         * JsonUtils.fromJson returns for a null or malformed string decides whether the manager's
         * null fallbacks apply afterwards.
         */
        public void beanConvert() {
            //商品详情
            mProductDetailsBarBtnTexts = (ProductDetailsBarBtnTexts) JsonUtils.fromJson(detailBarBtnTexts, (Type) ProductDetailsBarBtnTexts.class);
            mProductDetailsTexts = (ProductDetailsTexts) JsonUtils.fromJson(detailPageTexts, (Type) ProductDetailsTexts.class);

            //购物车
            mShoppingCartTexts = (ShoppingCartTexts) JsonUtils.fromJson(cartInterfaceText, (Type) ShoppingCartTexts.class);

            //订单结算
            mOrderSettlementTexts = (OrderSettlementTexts) JsonUtils.fromJson(settlementPageText, (Type) OrderSettlementTexts.class);

            ///订单
            mOrderTexts = (OrderTexts) JsonUtils.fromJson(orderPageText, (Type) OrderTexts.class);

            ///订单详情
            mOrderDetialsTexts = (OrderDetialsTexts) JsonUtils.fromJson(orderDetialsPage, (Type) OrderDetialsTexts.class);

            mIMTexts = (IMTexts) JsonUtils.fromJson(eCommerce, (Type) IMTexts.class);

            mJKGeneralText = (JKGeneralText) JsonUtils.fromJson(generalText, (Type) JKGeneralText.class);

            // The four Rx config classes share the field names canSellRx and strictControlRx, so
            // they use the same JSON shape, but each class starts from its own defaults.
            rxSignNeedInfo = (RxSignNeedInfo) JsonUtils.fromJson(isRxSignNeed, (Type) RxSignNeedInfo.class);

            rxUserNeedInfo = (RxUserNeedInfo) JsonUtils.fromJson(isDrugUserInfoNeed, (Type) RxUserNeedInfo.class);

            rxUserInfoCheck = (RxUserInfoCheck) JsonUtils.fromJson(isDrugUserNameCheck, (Type) RxUserInfoCheck.class);

            rxChooseSignOrUser = (RxChooseSignOrUser) JsonUtils.fromJson(chooseSignOrUser, (Type) RxChooseSignOrUser.class);

            // Replaces any bean getUpdateRxBean cached earlier, so configured JSON takes over from
            // fallback texts built before this call.
            updateRxBean = (UpdateRxBean) JsonUtils.fromJson(updateRx, (Type) UpdateRxBean.class);

            updateCaseBean = (UpdateRxBean) JsonUtils.fromJson(updateCase, (Type) UpdateRxBean.class);

            updateOrderBean = (UpdateRxBean) JsonUtils.fromJson(updateOrder, (Type) UpdateRxBean.class);

        }

        //商品详情页
        public ProductDetailsBarBtnTexts mProductDetailsBarBtnTexts;
        public ProductDetailsTexts mProductDetailsTexts;
        //购物车页面
        public ShoppingCartTexts mShoppingCartTexts;
        //结算页
        public OrderSettlementTexts mOrderSettlementTexts;

        ////订单中心
        public OrderTexts mOrderTexts;

        /////订单详情
        public OrderDetialsTexts mOrderDetialsTexts;

        public IMTexts mIMTexts;

        public JKGeneralText mJKGeneralText;

        public static class UpdateRxBean implements Serializable {
            /**
             * Stores the four texts as given, with no checks, so null or empty values reach
             * callers unchanged.
             */
            public UpdateRxBean(String tip, String failContent, String failButton1, String failButton2) {
                this.tip = tip;
                this.failContent = failContent;
                this.failButton1 = failButton1;
                this.failButton2 = failButton2;
            }

            /**
             * Leaves all four texts null.
             */
            public UpdateRxBean(){
            }

            /**
             * In the fallbacks built by the manager, tip is the notice shown before submission,
             * and the three fail fields are the rejection message and its two button labels, in
             * constructor order.
             */
            public String tip;
            /**
             * 失败内容
             */
            public String failContent;
            /**
             * 失败Button1
             */
            public String failButton1;
            /**
             * 失败Button2
             */
            public String failButton2;
        }

        /**
         * 用药人信息配置
         * canSellRx： 是否可购买处方药
         * strictControlRx： 是否强控
         */
        public static class RxUserNeedInfo implements Serializable {
            /**
             * Only strictControlRx has an initializer, so a new instance has canSellRx false and
             * strictControlRx true.
             */
            public boolean canSellRx, strictControlRx = true;
        }

        /**
         * 处方签配置
         */
        public static class RxSignNeedInfo implements Serializable {
            /**
             * Same defaults as RxUserNeedInfo: canSellRx false and strictControlRx true.
             */
            public boolean canSellRx, strictControlRx = true;
        }

        /**
         * 处方签/用药人二选一配置
         */
        public static class RxChooseSignOrUser implements Serializable {
            /**
             * Here the initializer is on canSellRx, so the defaults are reversed: canSellRx true
             * and strictControlRx false.
             */
            public boolean canSellRx = true, strictControlRx;
        }

        /**
         * 用药人信息校验配置
         */
        public static class RxUserInfoCheck implements Serializable {
            /**
             * Only strictControlRx is initialized, giving canSellRx false and strictControlRx
             * true.
             */
            public boolean canSellRx, strictControlRx = true;
        }

        /**
         * mProductDetailsBarBtnTexts
         */
        public static class ProductDetailsBarBtnTexts implements Serializable {

            /**
             * carIconText
             */
            @SerializedName(value = "carIconText")
            public String mShoppingCart;
            /**
             * addCarBtnText
             */
            @SerializedName(value = "addCarBtnText")
            public String mAddShoppingCartBtnText;

            /**
             * consultantDoctor
             */
            @SerializedName(value = "consultantDoctor")
            public String mConsultantText;

            /**
             * buyNowBtnText
             */
            @SerializedName(value = "buyNowBtnText")
            public String mBuyNowBtnText;
        }

        /**
         * 商品详情页
         */
        public static class ProductDetailsTexts implements Serializable {
            /**
             * companyAfterSale
             */
            @SerializedName(value = "companyAfterSale")
            public String mCompanyAfterSale;
        }

        /**
         * 购物车和弹窗信息
         */
        public static class ShoppingCartTexts implements Serializable {
            /**
             * 这里是标题
             * modalTitle
             */
            @SerializedName(value = "modalTitle")
            public String mPopWindowsTitle;

            /**
             * 这里是非处方药文案
             * otherItem
             */
            @SerializedName(value = "otherItem")
            public String mPopWindowsOtherText;

            /**
             * 这里是处方药文案
             * rxItem
             */
            @SerializedName(value = "rxItem")
            public String mPopWindowsRXText;

            /**
             * 底部按钮信息
             * btnBarText
             */
            @SerializedName(value = "btnBarText")
            public String mSubmitBtnText;
            /**
             * headerText
             * 左上角标题
             */
            @SerializedName(value = "headerText")
            public String mTitleText;

            /**
             * cartRxTips
             * 注意事项
             */
            @SerializedName(value = "cartRxTips")
            public String mRxTips;

        }

        /**
         * 结算页
         */
        public static class OrderSettlementTexts implements Serializable {
            /**
             * drugUserDefaultText
             * 默认收件人信息
             */
            @SerializedName(value = "drugUserDefaultText")
            public String mIDCardDefaultText;
            /**
             * serviceText
             * 服务商信息
             */
            @SerializedName(value = "serviceText")
            public String mServiceTitle;
            /**
             * btnText
             * 提交订单按钮
             */
            @SerializedName(value = "btnText")
            public String mSubmitBtnText;
            /**
             * headerText
             * 左上角标题
             */
            @SerializedName(value = "headerText")
            public String mTitleText;
        }

        /**
         * 订单
         */
        public static class OrderTexts implements Serializable {
            /**
             * Key cancelText holds the cancel button label within the orderPageText JSON.
             */
            @SerializedName(value = "cancelText")
            public String mCancelBtnText;

            @SerializedName(value = "deleteOrderText")
            public String mDeleteBtnText;

            /**
             * Key payment holds the pay button label.
             */
            @SerializedName(value = "payment")
            public String mPaymentBtnText;

            /**
             * The field name mSubmitBtnText also appears in ShoppingCartTexts and
             * OrderSettlementTexts under other keys; each comes from its own JSON string.
             */
            @SerializedName(value = "submitText")
            public String mSubmitBtnText;

            /**
             * 咨询医生按钮文案
             */
            @SerializedName(value = "askForDoctor")
            public String mCounsultBtnText;
        }

        /**
         * 订单详情
         */
        public static class OrderDetialsTexts implements Serializable {

            /**
             * purchaseSucceedsText
             * 下单成功
             */
            @SerializedName(value = "purchaseSucceedsText")
            public String mPaySucceedText;
            /**
             * topText
             * 标题
             */
            @SerializedName(value = "topText")
            public String mTitleText;

            /**
             * 订单详情显示的原始订单文案
             */
            @SerializedName(value = "originalOrderNumber")
            public String mOrderCodeText;
        }

        /**
         * IM文案
         */
        public static class IMTexts implements Serializable {
            /**
             * The key headerText is also used by the cart and settlement classes, but each class
             * parses a separate JSON string, so the values do not clash.
             */
            @SerializedName(value = "headerText")
            public String mTitleText;

            @SerializedName(value = "tipText")
            public String mTipText;
        }

        /**
         * 通用文案
         */
        public static class JKGeneralText implements Serializable {
            /**
             * Only field read from the generalText JSON.
             */
            @SerializedName(value = "jkHospitalText")
            public String mJKHospitalText;
        }
    }

}
