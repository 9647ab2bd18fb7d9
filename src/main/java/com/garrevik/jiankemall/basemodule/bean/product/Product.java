/*
 * Subclasses inherit these fields and the checks below. The checks work out drug kind, doctor-only
 * sale, stock text and price display from pOTCType, pAntibiotic, pStockType and the price strings.
 */
package com.garrevik.jiankemall.basemodule.bean.product;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;

import java.io.Serializable;

/**
 * 商品基类：商品编码、名称、规格、图片、价格（分，字符串）、数量、处方类型、商户类型、库存状态等，
 * 购物车、订单、搜索、详情等各模块的商品都从它派生。
 */
public class Product implements Serializable {

    public String pCode;//商品编码
    public String pName;//商品名称
    public String pPacking;//规格
    public String pPicture;//图片
    public String pVendor;//生产厂家
    public String pPrice;//价格（分）
    public String pMarketPrice;//划线价（分）
    public int pAmount = 1;//数量（默认1件：详情页底部栏不经规格弹窗也按1件加购、购买）
    public int pOTCType;//处方类型：2 OTC红色，3 OTC绿色，4 处方药，5 处方中药
    public int pVendorType;//商户类型，1 为自营
    public boolean pAntibiotic;//是否抗生素
    public int pStockType;//库存状态，见 ProductStockType
    public ProductOriginType pOriginType = ProductOriginType.NORMAL;
    public boolean isGroupBooking;//是否拼团商品
    public String postageDesc;//运费说明
    public String postageLabel;//运费标签
    public String unableUseCouponText;//不可用券说明
    public JKProductRxSetting rxSetting;//处方约束

    public boolean isRxDrug() {
        // Type 4 or 5 is Rx; 2 or 3 is a drug but not Rx; 0 or any other value is neither.
        return pOTCType == 4 || pOTCType == 5;
    }

    public boolean isDrug() {
        return pOTCType == 2 || pOTCType == 3 || isRxDrug();
    }

    public boolean isAntibioticDrug() {
        return pAntibiotic;
    }

    public boolean isGlobal() {
        return pOriginType == ProductOriginType.GLOBAL;
    }

    /**
     * 限医生售卖：抗生素按抗生素规则，处方药按处方规则
     */
    public boolean isLimitOTC() {
        // The antibiotic rule is checked first, so an antibiotic Rx product is limited when either
        // setting is on.
        if (pAntibiotic && JKRXSettingManager.isOnlyBuyBioticFromDoctor()) {
            return true;
        }
        return isRxDrug() && JKRXSettingManager.isOnlyBuyRxFromDoctor();
    }

    public boolean isStockout() {
        return pStockType == ProductStockType.TYPE_STOCKOUT;
    }

    public String getStockStatus() {
        // Any stock type outside the three cases gives an empty string rather than a label.
        switch (pStockType) {
            case ProductStockType.TYPE_STOCKNORMAL:
                return "上架";
            case ProductStockType.TYPE_STOCKUNNORMAL:
                return "下架";
            case ProductStockType.TYPE_STOCKOUT:
                return "缺货";
            default:
                return "";
        }
    }

    /**
     * 划线价不高于售价时不展示划线价
     */
    public boolean isLinePriceLower() {
        // Both strings go through NumberParser, so "1000" against "1200" gives true and the line
        // price is hidden; equal prices hide it too.
        return NumberParser.parseDouble(pMarketPrice) <= NumberParser.parseDouble(pPrice);
    }

    /**
     * 没有处方约束时返回默认设置，不为 null
     */
    public JKProductRxSetting getRxSetting() {
        // The default is a new object on each call and is not stored, so changes made to it are
        // lost by the next call.
        return rxSetting == null ? new JKProductRxSetting() : rxSetting;
    }
}
