/*
 * Extends the base product-detail model with promotion, gift, coupon, similar-product, combination
 * and group-buying data, and derives the detail page's display decisions from them. Most checks
 * read the promotion held in item, the productStatus code, and inherited fields such as
 * pPromotionPrice, mCourses and the settings from getRxSetting(). isShowPromotionItem builds on
 * isShowInfoInProductDetails, which defers to isNearExpire and isRxDrug. The two update methods
 * must run after similars or combinations are filled, since they flatten those lists into
 * comma-joined id strings and record an algorithm value.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import android.content.Context;
import android.text.TextUtils;

import com.garrevik.jiankemall.basemodule.service.JKMainDataService;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.productdetail.bean.response.PDEvaluationResponse;
import com.garrevik.jiankemall.productdetail.bean.response.pdoriginal.PDMainDataOriginalSimilars;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductSettings;

import java.util.HashMap;
import java.util.List;

public class JKPDProduct extends PDBaseProduct
{
    public String productStatus = "";

    /**
     * Current promotion. Each check that reads it treats null as no promotion and returns false.
     */
    public PDPromotion item;
    public boolean isActivityIn;
    public HashMap<String, String> promotions;

    public List<PDGiftBean> gift;
    public boolean isFavorited = false;
    public PDHealthCircleResponse healthCircleResponse;
    public PDEvaluationResponse evaluationResponse;

    public List<CouponSimpleBean> simpleCoupon;
    public List<CouponSimpleBean> couponSimpleBeanList;
    public String unableUseCouponText;

    public List<PDMainDataOriginalSimilars> similars;
    /**
     * Comma-joined product codes from similars, written by updateSimilarProductIds.
     */
    public String similarProductIds;
    public String similarAlgorithm;
    public List<PDCombinationBean> combinations;
    public List<PDCollocationDetailBean> newCombinations;
    public String combinationsIds;
    public String combinationAlgorithm;

    public String promotionalUrgencyTips;

    public PDGroupBuying groupBuying;

    public boolean hasNewUserPrice()
    {
        if (item != null)
        {
            return item.hasNewUserPrice();
        }

        return false;
    }

    public boolean hasSpecDes()
    {
        // Either message alone is enough. The near-expiry text counts only when the product is
        // flagged near expiry and the array has entries.
        if (StringUtils.isNotEmpty(unableUseCouponText) || StringUtils.isNotEmpty(postageDesc))
            return true;

        if (isNearExpire() && !CollectionUtils.isArrayEmpty(nearEffectivePeriodDesc))
            return true;

        return false;
    }

    public boolean isPromotionalAd()
    {
        // Each level is null-checked, so a missing ad, nav ad or image URL yields false rather
        // than an exception.
        return mActivityAd != null && mActivityAd.navAd != null && StringUtils.isNotEmpty(mActivityAd.navAd.imgUrl);
    }

    public boolean isShowActivityAd()
    {
        return mActivityAd != null && mActivityAd.activityAd != null && StringUtils.isNotEmpty(mActivityAd.activityAd.text);
    }

    public boolean isPromotionalSpike()
    {
        if (item != null)
        {
            return item.isSpike();
        }

        return false;
    }

    public boolean isRefreshPromotionalSpike()
    {

        // True when a flash sale's current countdown has run out. saleStatus 0 with remainBgnTime
        // 0 gives true, and saleStatus 1 with remainTime -1 gives true. Any other saleStatus gives
        // false.
        return item != null &&
                item.isFlashSale &&
                (((item.saleStatus == 0 && item.remainBgnTime <= 0)) ||
                        (item.saleStatus == 1 && item.remainTime <= 0));

    }

    public boolean hasGroupBuying()
    {
        // A groupBuying object whose productCode is 0 or below counts as no group buy.
        return groupBuying != null && groupBuying.productCode > 0;
    }


    public boolean isShowInfoInProductDetails()
    {
        // Near-expiry products never show promotion info. Rx drugs follow the global
        // JKRXSettingManager setting, and everything else shows it.
        if (isNearExpire()) {
            return false;
        }

        if (isRxDrug())
        {
            if (JKRXSettingManager.isShowPromoInfo())
            {
                return true;
            } else
            {
                return false;
            }
        } else
        {
            return true;
        }
    }

    @Override
    public boolean isLimitOTC()
    {
        // An antibiotic caught by the antibiotic rule returns true at once. Otherwise, antibiotic
        // or not, the result falls to the Rx doctor-only setting.
        if (isAntibioticDrug()) {
            if (getRxSetting().onlyBuyBioticFromDoctor()) {
                return true;
            }
        }
        return getRxSetting().onlyBuyRxFromDoctor();
    }

    public boolean isOnlyAdd()
    {
        return getRxSetting().onlyAdd();
    }

    public boolean isNoSale()
    {

        // True only when the status is "2" and there is no positive promotion price. Status "2"
        // with pPromotionPrice "0" gives true, and with "1500" gives false.
        return ((StringUtils.isEmpty(pPromotionPrice) ||
                NumberParser.parseInt(pPromotionPrice) <= 0) &&
                StringUtils.isNotEmpty(productStatus) && "2".equals(productStatus));
    }

    public boolean isSoldOut()
    {

        // Statuses "4" and "101" both count as out of stock.
        return (StringUtils.isNotEmpty(productStatus) && ("4".equals(productStatus) || "101".equals(productStatus)));
    }

    public boolean isSoldOff()
    {

        // An empty status is treated as sold off, the same as "3".
        return StringUtils.isEmpty(productStatus) || "3".equals(productStatus);
    }

    /**
     * Starts from pPrice and scans every course in list order, taking the promotion price of each
     * course whose amount is at most num, so the last qualifying course wins. With courses (1,
     * "90") and (3, "80"), num 2 gives "90", num 5 gives "80", and num 0 keeps pPrice.
     */
    public String getPriceByNum(int num)
    {
        String price = pPrice;

        if (CollectionUtils.isListNotEmpty(mCourses))
        {
            for (PDCourseBean bean : mCourses)
            {
                if (bean != null && bean.amount <= num)
                    price = "" + bean.promotionPrice;
            }
        }

        return price;
    }

    /**
     * Takes the visibility gate from this instance but every other field from jkpdProduct. Without
     * a promotion price the result is false.
     */
    public boolean isShowPromotionItem(JKPDProduct jkpdProduct, Context context)
    {
        if (!isShowInfoInProductDetails())
        {
            return false;
        }

        if (!TextUtils.isEmpty(jkpdProduct.pPromotionPrice))
        {
            // With a promotion price, a multi-course list or a single course whose amount is not 1
            // is enough. Otherwise gifts, a logged-in user with a product-level present tip, a buy
            // limit or a restricted SKU each qualify.
            if (jkpdProduct.mCourses.size() > 1 || (jkpdProduct.mCourses.size() == 1 && jkpdProduct.mCourses.get(0).amount != 1))
            {
                return true;
            }
            else
            {
                List<PDGiftBean> pdGiftBeanList = jkpdProduct.gift;
                if (pdGiftBeanList != null && pdGiftBeanList.size() > 0)
                {
                    return true;
                }
                else if (!TextUtils.isEmpty(ProductSettings.getPresentTip(JKMainDataService.BaseLevelPresentTypes.TYPE_LEVEL_PRESENT_PRODUCT)) && AppPreferences.isLogin(context))
                {
                    return true;
                }

                if (jkpdProduct.item != null && jkpdProduct.item.isBuyLimit())
                {
                    return true;
                }else if(jkpdProduct.item != null && jkpdProduct.item.isRestrictionSku){
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isShowSpecialDescItem(JKPDProduct jkpdProduct)
    {
        if (jkpdProduct == null)
        {
            return false;
        }
        // Shown for any vendor type other than 1, or for vendor type 1 when profitlevel is exactly
        // "D".
        return jkpdProduct.pVendorType != 1 || "D".equals(jkpdProduct.profitlevel);
    }

    public String getStatusName()
    {
        // Sold-off is checked first, so an empty status maps to "下架" before sold-out is
        // considered. Any remaining status maps to "上架".
        if (isSoldOff())
        {
            return "下架";
        }
        else if (isSoldOut())
        {
            return "缺货";
        }
        return "上架";
    }

    public boolean isLimitBuy(int num)
    {
        // Adds what was already bought in this cycle. With buyLimit 5 and cyclePurchases 3, num 3
        // gives 6 > 5 and true, while num 2 gives false. A buyLimit of 0 or less disables the
        // check.
        if (item != null && item.buyLimit > 0 && ((item.cyclePurchases + num) > item.buyLimit))
        {
            return true;
        }else{
            return false;
        }
    }

    /**
     * Joins the product codes of non-null entries, each followed by a comma, so codes 11 and 22
     * become "11,22,". It keeps the algorithm of the last non-null entry. A null or empty list
     * leaves both fields as they were.
     */
    public void updateSimilarProductIds()
    {
        if (CollectionUtils.isListNotEmpty(similars))
        {
            StringBuilder productIds = new StringBuilder();
            for (PDMainDataOriginalSimilars similar : similars) {
                if (similar != null)
                {
                    productIds.append(similar.productCode);
                    productIds.append(",");
                    similarAlgorithm = similar.algorithm;
                }
            }

            similarProductIds = productIds.toString();
        }
    }

    /**
     * Same flattening as updateSimilarProductIds, applied to combination ids and writing
     * combinationsIds and combinationAlgorithm.
     */
    public void updateCombinationsIds()
    {
        if (CollectionUtils.isListNotEmpty(combinations))
        {
            StringBuilder productIds = new StringBuilder();
            for (PDCombinationBean combination : combinations) {
                if (combination != null){
                    productIds.append(combination.id);
                    productIds.append(",");
                    combinationAlgorithm = combination.algorithm;
                }
            }

            combinationsIds = productIds.toString();
        }
    }
}
