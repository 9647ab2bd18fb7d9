/*
 * Promotion-area colours and two copy strings, parsed from PDSettingBean's promotionConfig JSON,
 * with every field bound by its own name.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.setting;

import java.io.Serializable;

/**
 * 商品促销区域配置
 */
public class PDSettingPromotionConfig implements Serializable{

    /**
     * 色值
     */
    public String promotionnalColor;
    /**
     * 背景图颜色
     */
    public String priceAreaBackground;

    /**
     * 文案提示
     */
    public String copyWriting1;
    public String copyWriting2;
}
