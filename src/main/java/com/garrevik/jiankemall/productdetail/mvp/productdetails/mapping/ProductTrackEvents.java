/*
 * Sends product-detail analytics events through AnalyticsHelper, building each parameter map from
 * the product's code and name plus event-specific values. Most methods send nothing when the
 * product is null; trackPopViewItem and trackProductEvent still send, with only the parameters
 * that do not come from the product. trackSizeShowAll and trackAddToCart take no product and
 * always send. No method keeps state, so calls may come in any order.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.ParamMap;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;

import java.util.HashMap;

public class ProductTrackEvents {

    /**
     * Shares its event name with trackRecommendSimilar; the two are told apart only by floorName
     * and by which id list and algorithm field are sent.
     */
    public static void trackRecommendCombination(JKPDProduct product) {
        if (product == null) {
            return;
        }
        AnalyticsHelper.trackEventAll("brow_productdetail_recommendation_impression",
                new ParamMap().put("mainProductId", product.pCode)
                        .put("productName", product.pName)
                        .put("floorName", "商品搭配")
                        .put("productIds", product.combinationsIds)
                        .put("algorithm", product.combinationAlgorithm)
                        .getParams());
    }

    /**
     * Same event as trackRecommendCombination, but with the similar-products floor name, id list
     * and algorithm.
     */
    public static void trackRecommendSimilar(JKPDProduct product) {
        if (product == null) {
            return;
        }
        AnalyticsHelper.trackEventAll("brow_productdetail_recommendation_impression",
                new ParamMap().put("mainProductId", product.pCode)
                        .put("productName", product.pName)
                        .put("floorName", "商品相关推荐")
                        .put("productIds", product.similarProductIds)
                        .put("algorithm", product.similarAlgorithm)
                        .getParams());
    }

    /**
     * A null product still yields an event carrying just the type.
     */
    public static void trackPopViewItem(JKPDProduct product, String type) {
        ParamMap paramMap = new ParamMap();
        if (product != null) {
            paramMap.put("productId", product.pCode);
            paramMap.put("productName", product.pName);
        }
        paramMap.put("type", type );
        AnalyticsHelper.trackEventAll("click_productdetail_popview_item", paramMap.getParams());
    }

    /**
     * The event name comes from the caller, and a null product gives an event with no parameters
     * at all.
     */
    public static void trackProductEvent(String event, JKPDProduct product) {
        ParamMap paramMap = new ParamMap();
        if (product != null) {
            paramMap.put("productId", product.pCode);
            paramMap.put("productName", product.pName);
        }
        AnalyticsHelper.trackEventAll(event, paramMap.getParams());
    }

    public static void trackDrugSafety(JKPDProduct product) {
        if (product == null) {
            return;
        }
        AnalyticsHelper.trackEventAll("click_productdetail_drugsafety",
                new ParamMap().put("productName", product.pName)
                        .put("productId", product.pCode)
                        .getParams());
    }

    /**
     * Coupon id and name are added as given; the product supplies only name and code.
     */
    public static void trackDrawCoupon(JKPDProduct product, String cpId, String cpName) {
        if (product == null) {
            return;
        }
        AnalyticsHelper.trackEventAll("click_productdetail_drawcoupon",
                new ParamMap().put("productName", product.pName)
                        .put("productId", product.pCode)
                        .put("couponId", cpId)
                        .put("couponName", cpName)
                        .getParams());
    }

    /**
     * The size name is stored under the key sizeProductType, not sizeProductName.
     */
    public static void trackSizePopSize(JKPDProduct product, String sizeProductId, String sizeProductName) {
        if (product == null) {
            return;
        }
        AnalyticsHelper.trackEventAll("click_productdetail_sizepop_size",
                new ParamMap().put("productName", product.pName)
                        .put("productId", product.pCode)
                        .put("sizeProductId", sizeProductId)
                        .put("sizeProductType", sizeProductName)
                        .getParams());
    }

    /**
     * Price and count are passed through as the caller's strings, with no formatting.
     */
    public static void trackSizeChangeNum(JKPDProduct product, String changeType, String productPrice, String productNum) {
        if (product == null) {
            return;
        }
        AnalyticsHelper.trackEventAll("click_productdetail_sizepop_changenum",
                new ParamMap().put("productName", product.pName)
                        .put("productId", product.pCode)
                        .put("changeType", changeType)
                        .put("productPrice", productPrice)
                        .put("productNum", productNum)
                        .getParams());
    }

    /**
     * Same parameters as trackSizeChangeNum except that no change type is sent.
     */
    public static void trackSizeTreatment(JKPDProduct product, String productPrice, String productNum) {
        if (product == null) {
            return;
        }
        AnalyticsHelper.trackEventAll("click_productdetail_sizepop_treatment",
                new ParamMap().put("productName", product.pName)
                        .put("productId", product.pCode)
                        .put("productPrice", productPrice)
                        .put("productNum", productNum)
                        .getParams());
    }

    /**
     * Gift fields are forwarded unchanged alongside the main product's name and code.
     */
    public static void trackPromotionGift(JKPDProduct product, String giftProductId, String giftProductNum, String giftProductName) {
        if (product == null) {
            return;
        }
        AnalyticsHelper.trackEventAll("click_productdetail_promotionpop_gift",
                new ParamMap().put("productName", product.pName)
                        .put("productId", product.pCode)
                        .put("giftProductId", giftProductId)
                        .put("giftProductNum", giftProductNum)
                        .put("giftProductName", giftProductName)
                        .getParams());
    }

    /**
     * The ad-entrance and bottom-entrance coupon clicks differ only in event name; both send
     * product name and code.
     */
    public static void trackCouponAdEntrance(JKPDProduct product) {
        if (product == null) {
            return;
        }
        AnalyticsHelper.trackEventAll("click_productdetail_coupon_adentrance",
                new ParamMap().put("productName", product.pName)
                        .put("productId", product.pCode)
                        .getParams());
    }

    public static void trackCouponBottomEntrance(JKPDProduct product) {
        if (product == null) {
            return;
        }
        AnalyticsHelper.trackEventAll("click_productdetail_coupon_bottomentrance",
                new ParamMap().put("productName", product.pName)
                        .put("productId", product.pCode)
                        .getParams());
    }

    /**
     * Sends only while the product's A/B test exists and is running; isHiddenSize equal to 1
     * reports group B, any other value group A, and the device entry is fixed to Android.
     */
    public static void trackAbTestSize(JKPDProduct product) {
        if (product == null) {
            return;
        }
        if (product.abTest!=null && product.abTest.isTestIng) {
            AnalyticsHelper.trackEventAll("brow_productdetail_abtest_size",
                    new ParamMap().put("testType", product.abTest.isHiddenSize == 1 ? "B": "A")
                            .put("diviceType", "Android")
                            .getParams());
        }

    }

    /**
     * Reports the expand label when expanded is true and the collapse label otherwise.
     */
    public static void trackSizeShowAll(boolean expanded) {
        AnalyticsHelper.trackEventAll("click_productdetail_sizeshowall",
                new ParamMap().put("clickType", expanded ? "展开":"收起")
                        .getParams());
    }

    /**
     * Uses a plain HashMap instead of ParamMap; all five values go in as given, so null arguments
     * become null entries.
     */
    public static void trackAddToCart(String productId, String productName, String productPrice,
                                String productNum, String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("productName", productName);
        map.put("productNum", productNum);
        map.put("productPrice", productPrice);
        map.put("type", type);
        AnalyticsHelper.trackEventAll("submit_addshoppingcart", map);
    }

}
