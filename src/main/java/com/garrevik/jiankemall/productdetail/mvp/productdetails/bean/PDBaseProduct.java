/*
 * Holds the product-detail fields added on top of Product: promotion price, courses, images,
 * instructions, packings, near-expiry data, advance-price estimates, ads, coupon and share info.
 * Its methods answer small display questions from these fields. They fall back to the inherited
 * pPrice and pPacking when no promotion price or packing match is present.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class PDBaseProduct extends Product
{
    public String pPromotionPrice;
    public int deposit;

    public String mEffect;
    public String mFavorable;
    public String mVideoId;

    public String mPromoStr = "";

    public String helpFindServerLabel;
    public String helpFindCouponLabel;

    public List<PDManualImage> mGraphicUrls;

    public List<PDCourseBean> mCourses;
    public List<PDImageBean> mImages;
    public PDImageBean mPlaceHolderImage;
    public List<PDInstructionBean> mInstructions;
    public PDManualImage mPriceGuideImage;
    public List<PDPackingBean> mPackings;
    public List<PDManualImage> mEQImages;

    public boolean isPrivateDelivery = false;
    public boolean nearEffectivePeriodProduct;
    public String[] nearEffectivePeriodDesc;
    public long effectivePeriod;
    public long effectivePeriodCountdown;
    public String effectivePeriodDays;

    public boolean isHospital;
    public String hospitalUrl;

    public boolean packingOnSaleStatus;

    public String profitlevel;

    public boolean isGlobal;
    public String globalTip;

    public long helpFindCountdown;
    public int predictLowPrice;
    public int predictHignPrice;
    public boolean isAdvance;

    public int rate;
    public PDActivityAd mActivityAd;

    public PDAbTest abTest;
    public PDShareInfo shareInfo;
    public CouponMsg couponMsg;
    public int merchantManageCode;
    public String merchantManageName;

    public boolean isAdvanceTimeTick()
    {
        // The countdown applies only while the product is in advance mode and time remains.
        return isAdvance && helpFindCountdown > 0;
    }

    public String getAdvancePriceStr(int num)
    {
        // Both bounds are scaled by num before formatting. predictLowPrice 1000, predictHignPrice
        // 1500 and num 2 format 2000 and 3000, joined by "~".
        return StringUtils.formatPrice(predictLowPrice * num) + "~" + StringUtils.formatPrice(predictHignPrice * num);
    }

    public boolean isNearExpire()
    {
        return nearEffectivePeriodProduct;
    }

    public boolean isNearExpireTick()
    {
        // True only for flagged near-expiry products whose countdown lies in the range (0,
        // 86400000].
        if (nearEffectivePeriodProduct)
        {
            if (effectivePeriodCountdown <= 86400000 && effectivePeriodCountdown > 0)
            {
                return true;
            }
        }
        return false;
    }

    public String getExpireTime()
    {
        // A timestamp of zero or below yields an empty string rather than a formatted date.
        if (effectivePeriod > 0)
            return DateUtils.formatByPattern(effectivePeriod, DateUtils.chineseDatePattern);
        return "";
    }

    /**
     * Matches productCode case-insensitively and returns the first match's packing. An empty code,
     * an empty list or no match falls back to pPacking.
     */
    public String getPackingStrFromCode(String productCode)
    {
        String pPackingNow = pPacking;
        if (StringUtils.isNotEmpty(productCode) && CollectionUtils.isListNotEmpty(mPackings))
        {
            for (PDPackingBean packingBean : mPackings)
            {
                if (packingBean != null && productCode.equalsIgnoreCase(packingBean.productCode))
                {
                    return packingBean.packing;
                }
            }
        }
        return pPackingNow;
    }

    /**
     * Never returns null. Without a match it builds a new bean from productCode and pPacking, and
     * that bean is not added to mPackings.
     */
    public PDPackingBean getPackingBeanFromCode(String productCode)
    {
        PDPackingBean beanNew = null;
        if (StringUtils.isNotEmpty(productCode) && CollectionUtils.isListNotEmpty(mPackings))
        {
            for (PDPackingBean packingBean : mPackings)
            {
                if (packingBean != null && productCode.equalsIgnoreCase(packingBean.productCode))
                {
                    beanNew = packingBean;
                    break;
                }
            }
        }

        if (beanNew == null)
        {
            beanNew = new PDPackingBean();
            beanNew.productCode = productCode;
            beanNew.packing = pPacking;
        }

        return beanNew;
    }

    public String getUnit()
    {
        // Uses the first course's unit, or "件" when there are no courses.
        return CollectionUtils.isListNotEmpty(mCourses) ? mCourses.get(0).unit : "件";
    }

    public String getShowJKPrice()
    {
        // The promotion price takes precedence over pPrice whenever it is non-empty.
        if (StringUtils.isNotEmpty(pPromotionPrice)) {
            return pPromotionPrice;
        } else {
            return pPrice;
        }
    }

    /**
     * Ignores empty image URLs. The list is created on first use, and each new image is inserted
     * at index 0, so the most recently added image comes first.
     */
    public void addGraphicUrl(String imgUrl, String actionUrl)
    {
        if (StringUtils.isNotEmpty(imgUrl))
        {
            PDManualImage manualImage = new PDManualImage();
            manualImage.imgUrl = imgUrl;
            manualImage.actionUrl = actionUrl;

            if (mGraphicUrls == null)
            {
                mGraphicUrls = new ArrayList<>(1);
            }

            mGraphicUrls.add(0, manualImage);
        }
    }
}
