/*
 * Carries back-office display settings for the product detail page, where each setting arrives as
 * a raw JSON string bound by its @SerializedName key. dateConvert must run before the getters: it
 * parses each string into the matching image, text, promotion-config or switch bean, and until
 * then the object fields stay null, so getActivityImageUrl, getBPImageUrl and getEQImageUrl fall
 * back to empty or null. A getter exposes a setting only when its parsed bean exists and its
 * switch is on.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.setting;

import com.google.gson.annotations.SerializedName;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDManualImage;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class PDSettingBean implements Serializable {

    /**
     * Parsed forms of the string fields below; all stay null until dateConvert assigns them.
     */
    public PDSettingImageBean productActivityO;
    public PDSettingImageBean brandProtectionO;
    public PDSettingImageBean enterpriseQualificationO;
    public PDSettingTextBean productNotForSaleO;
    public PDSettingTextBean productRXO;
    public PDSettingTextBean productSoldOutO;
    public PDSettingTextBean productStockOutO;

    /**
     * Ends in the digit zero, unlike the letter O on the neighbouring fields, so references must
     * use this exact spelling.
     */
    public PDSettingPromotionConfig promotionConfig0;

    public PDSettingRxBean autoAcquireCouponO;
    public PDSettingRxBean showCouponForRxO;
    public PDSettingRxBean showFreePostageForRxO;

    /**
     * 活动图
     */
    @SerializedName("newActivityPosition")
    public String productActivityStr;
    /**
     * 品牌保护
     */
    @SerializedName("brandProtection")
    public String brandProtectionStr;
    /**
     * 企业资质
     */
    @SerializedName("enterpriseQualification")
    public String enterpriseQualificationStr;

    /**
     *  商品非卖品提示
     */
    @SerializedName("productNotForSale")
    String productNotForSaleStr;
    /**
     * 商品rx提示
     */
    @SerializedName("productRx")
    public String productRXStr;
    /**
     * 商品下架提示
     */
    @SerializedName("productSoldOut")
    public String productSoldOutStr;

    /**
     * 商品缺货提示
     */
    @SerializedName("productStockOut")
    public String productStockOutStr;


    /**
     * Raw JSON for the promotion-area colours and copy, parsed into promotionConfig0 by
     * dateConvert.
     */
    @SerializedName("promotionConfig")
    public String promotionConfigStr;


    /**
     * 【后台配置】 优惠券 配置化
     */
    @SerializedName("autoAcquireCoupon")
    public String autoAcquireCoupon;

    /**
     * 【后台配置】 rx商品 优惠券 配置化
     */
    @SerializedName("showCouponForRx")
    public String showCouponForRx;

    /**
     * 【后台配置】 rx商品 包邮 配置化
     */
    @SerializedName("showFreePostageForRx")
    public String showFreePostageForRx;


    //转化方法
    public void dateConvert() {
        productActivityO = getSettingImageBean(productActivityStr);
        brandProtectionO = getSettingImageBean(brandProtectionStr);
        enterpriseQualificationO = getSettingImageBean(enterpriseQualificationStr);
        productNotForSaleO = getSettingTextBean(productNotForSaleStr);
        productRXO = getSettingTextBean(productRXStr);
        productSoldOutO = getSettingTextBean(productSoldOutStr);
        productStockOutO = getSettingTextBean(productStockOutStr);
        promotionConfig0 = (PDSettingPromotionConfig) JsonUtils.fromJson(promotionConfigStr, (Type) PDSettingPromotionConfig.class);

        // Each switch string becomes a PDSettingRxBean whose isOn is read from the JSON key
        // switch.
        autoAcquireCouponO = (PDSettingRxBean) JsonUtils.fromJson(autoAcquireCoupon, (Type) PDSettingRxBean.class);
        showCouponForRxO = (PDSettingRxBean) JsonUtils.fromJson(showCouponForRx, (Type) PDSettingRxBean.class);
        showFreePostageForRxO = (PDSettingRxBean) JsonUtils.fromJson(showFreePostageForRx, (Type) PDSettingRxBean.class);
    }

    /**
     * 获取活动图url
     * @return
     */
    public String getActivityImageUrl() {
        // Both checks are needed: a setting that is absent and one switched off both yield an
        // empty string, so callers can test for emptiness rather than null.
        if (productActivityO != null && productActivityO.isOn) {
            return productActivityO.imageUrl;
        }
        return "";
    }

    public String getBPImageUrl() {
        if (brandProtectionO != null && brandProtectionO.isOn) {
            return brandProtectionO .imageUrl;
        }
        return "";
    }

    public List<PDManualImage> getEQImageUrl() {
        // Unlike the string getters, this returns null, not an empty list, when the setting is
        // absent or off, so callers must check for null.
        if (enterpriseQualificationO != null && enterpriseQualificationO.isOn) {
            return enterpriseQualificationO.arrImageUrl;
        }
        return null;
    }


    /**
     * return SettingBean tip text 背景点点区域内显示文案
     * @param settingTextBean
     * @return
     */
    public String getTipText(PDSettingTextBean settingTextBean) {
        // Returns an empty string only when the bean itself is null; a bean whose tipText was
        // never set hands back null.
        return settingTextBean != null ? settingTextBean.tipText : "";
    }


    /**
     * Shared parse for the three image settings; the text and rx helpers below differ only in
     * their target class.
     */
    private PDSettingImageBean getSettingImageBean(String str) {
        return (PDSettingImageBean) JsonUtils.fromJson(str, (Type) PDSettingImageBean.class);
    }

    private PDSettingTextBean getSettingTextBean(String str) {
        return (PDSettingTextBean) JsonUtils.fromJson(str, (Type) PDSettingTextBean.class);
    }

    private PDSettingRxBean getSettingRXBean(String str) {
        return (PDSettingRxBean) JsonUtils.fromJson(str, (Type) PDSettingRxBean.class);
    }


}
