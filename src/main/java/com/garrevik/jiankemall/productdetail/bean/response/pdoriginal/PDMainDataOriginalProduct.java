/*
 * Holds the product section of the raw main detail data as public fields: identity and names,
 * prices, stock and status, expiry data, drug-type flags, delivery and merchant details, and
 * manual images. Nothing is checked or derived here, so readers must handle null strings, lists
 * and arrays.
 */
package com.garrevik.jiankemall.productdetail.bean.response.pdoriginal;

import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDManualImage;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情主要信息原始数据 对应 product
 */
public class PDMainDataOriginalProduct implements Serializable {


    /**
     * Kept fixed so serialized copies stay readable after compatible field changes.
     */
    private static final long serialVersionUID = -4772658644522310092L;


    public String productCode;
    public String productName;
    public String packing;
    public String introduction;
    public String globalTip;

    /**
     * Prices are plain ints; any scaling to display units happens wherever they are read.
     */
    public int marketPrice;
    public int ourPrice;
    public String productImageUrl;
    public String manufacturer;

    public String profitLevel;
    // 处方药类型
    public int prescriptionType;
    public int productStatusType;
    public long effectivePeriod;
    public long effectivePeriodCountdown;
    public String effectivePeriodDays;
    public int views;
    public String productLeft;
    public boolean isOTC;
    public boolean isRX;
    public boolean isHospital;
    public String hospitalUrl;
    public boolean isGlobal;
    public boolean isAntibiotic;
    public boolean isPrivateDelivery;
    public String postageDesc;
    public String postageLabel;
    public int merchantManageCode;
    public String merchantManageName;
    public int applyRate;
    public PDManualImage priceGuideImage;
    public List<PDManualImage> wapManual;
    public boolean isShowRxDrug;
    public boolean nearEffectivePeriodProduct;//近效期
    public String unableUseCouponText;//限制信息
    public String[] nearEffectivePeriodDesc;//近效期说明
    public int showImageText;
}
