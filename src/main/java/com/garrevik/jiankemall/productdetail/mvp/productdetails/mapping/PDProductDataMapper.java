/*
 * Copies the main product-detail response into a JKPDProduct, filling prices, merchant, coupons,
 * combinations, similar products, asks and evaluation in one pass. Some fields are overwritten
 * even with null, while others keep the target's earlier value when the response lacks them. The
 * response is also changed: the item's promotion price may be filled in and the evaluation's tags
 * are transformed in place.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping;

import android.text.TextUtils;

import com.garrevik.jiankemall.basemodule.bean.product.ProductOriginType;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.bean.response.PDMainDataResponse;
import com.garrevik.jiankemall.productdetail.bean.response.pdoriginal.PDMainDataOriginalProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDHealthCircleResponse;

/**
 * Maps PDMainDataResponse fields into JKPDProduct domain model.
 */
public class PDProductDataMapper {

    /**
     * Maps properties directly from PDMainDataResponse to JKPDProduct.
     */
    public static void applyProductData(JKPDProduct target, PDMainDataResponse response) {
        // Any missing level of the response leaves the target untouched, so callers may pass
        // partial responses without clearing earlier data.
        if (target == null || response == null || response.mainData == null || response.mainData.product == null) {
            return;
        }
        // rxSetting, mActivityAd, abTest and groupBuying are assigned unconditionally, so a null
        // in the response clears the target's previous value.
        target.rxSetting = response.rxRuleSetting;
        target.mActivityAd = response.ad;
        target.abTest = response.abTest;
        // Reset on every call so that a shortage tip from an earlier response cannot survive; it
        // is set again below only when the item reports a stock shortage.
        target.promotionalUrgencyTips = "";

        PDMainDataOriginalProduct origProduct = response.mainData.product;
        if (response.item != null) {
            target.item = response.item;
            target.pPromotionPrice = response.item.promotionPrice;
            // An empty promotion price falls back to ourPrice on both the target and the shared
            // item object. For example, an item with no promotion price and ourPrice 12.5 gets
            // "12.5" in both places.
            if (StringUtils.isEmpty(target.pPromotionPrice)) {
                target.pPromotionPrice = origProduct.ourPrice + "";
                target.item.promotionPrice = origProduct.ourPrice + "";
            }
            target.mFavorable = response.item.slogan;
            if (response.item.isStockShortage) {
                target.promotionalUrgencyTips = response.item.stockShortageMsg;
            }
            target.isAdvance = response.item.isAdvance;
            target.predictLowPrice = response.item.predictLowPrice;
            target.predictHignPrice = response.item.predictHignPrice;
            target.deposit = response.item.deposit;
            target.helpFindCountdown = response.item.remainTime;
            target.helpFindCouponLabel = response.item.limitTimeMsg;
            target.helpFindServerLabel = response.item.adMsg;
        }

        // 基本属性
        target.profitlevel = origProduct.profitLevel;
        target.pVendorType = origProduct.merchantManageCode;
        target.pAntibiotic = origProduct.isAntibiotic;
        target.pPrice = "" + origProduct.ourPrice; //商品价格
        target.pName = origProduct.productName;
        target.pCode = origProduct.productCode;
        target.globalTip = origProduct.globalTip;
        target.rate = origProduct.applyRate;
        target.isGlobal = origProduct.isGlobal;
        target.pOriginType = origProduct.isGlobal ? ProductOriginType.GLOBAL : ProductOriginType.NORMAL;
        target.unableUseCouponText = origProduct.unableUseCouponText;
        target.postageLabel = origProduct.postageLabel;
        target.postageDesc = origProduct.postageDesc;
        // The Rx merchant name from JKRXSettingManager replaces the product's merchant name only
        // when the target reports an Rx drug and that name is non-empty.
        if (target.isRxDrug() && !TextUtils.isEmpty(JKRXSettingManager.getRxMerchantManageName())) {
            target.merchantManageName = JKRXSettingManager.getRxMerchantManageName();
        } else {
            target.merchantManageName = origProduct.merchantManageName;
        }
        // Gift, promotions, coupon, similars, asks and evaluation are replaced only when present,
        // so a null leaves the target's previous value in place.
        if (response.gift != null) {
            target.gift = response.gift;
        }

        if (response.combinations != null && !response.combinations.isEmpty()) {
            target.combinations = response.combinations;
            // The ID refresh runs after each list assignment; when both lists arrive it runs
            // twice, and the second pass sees newCombinations.
            target.updateCombinationsIds();
        }

        if (response.newCombinations != null && !response.newCombinations.isEmpty()) {
            target.newCombinations = response.newCombinations;
            target.updateCombinationsIds();
        }

        if (response.promotions != null) {
            target.promotions = response.promotions;
        }
        target.productStatus = "" + origProduct.productStatusType;

        if (response.simpleCoupon != null) {
            target.simpleCoupon = response.simpleCoupon;
        }

        if (response.mainData.similars != null) {
            target.similars = response.mainData.similars;
            target.updateSimilarProductIds();
        }
        if (response.asks != null) {
            // The asks payload is wrapped so that its result code is copied and the whole asks
            // object becomes the wrapper's data.
            PDHealthCircleResponse healthCircleresponse = new PDHealthCircleResponse();
            healthCircleresponse.result = response.asks.result;
            healthCircleresponse.data = response.asks;
            target.healthCircleResponse = healthCircleresponse;
        }

        if (response.evaluation != null) {
            // transforTags runs on the response's own evaluation object before it is shared with
            // the target, so both see the transformed tags.
            response.evaluation.transforTags();
            target.evaluationResponse = response.evaluation;
        }

        target.groupBuying = response.groupBuying;
    }
}
