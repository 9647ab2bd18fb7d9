/*
 * Converts add-on purchase response beans into product view models, then overwrites their
 * promotion prices from a separate promo response. toAddBuyProducts builds the list with only the
 * first item preselected at quantity one. applyPromoPrices later changes that same list in place
 * by matching product codes.
 */
package com.garrevik.jiankemall.groupbooking.util;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.bean.response.GBAddbuyResponse;
import com.garrevik.jiankemall.groupbooking.bean.response.GBProductPromoResponse;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBAddBuyProduct;

import java.util.ArrayList;
import java.util.List;

public class AddBuyProductUtils {

    public static List<GBAddBuyProduct> toAddBuyProducts(List<GBAddbuyResponse.GBAddbuyBean> beans){
        // Returns null rather than an empty list for null or empty input, so callers must
        // null-check the result.
        if(CollectionUtils.isListEmpty(beans)){return null;}

        List<GBAddBuyProduct> products = new ArrayList<>();

        for(GBAddbuyResponse.GBAddbuyBean beanItem : beans){
            GBAddBuyProduct product = new GBAddBuyProduct();

            product.pCode = beanItem.productCode;
            product.pName = beanItem.productName;
            product.pPacking = beanItem.packing;
            product.pPicture = ImageUrlHelper.normalizeImageUrl(beanItem.productImageUrl);
            // Both prices are turned into strings by concatenation, so a price of 12.5 becomes
            // "12.5".
            product.pPromotionPrice = beanItem.promoPrice + "";
            product.pMarketPrice = beanItem.ourPrice + "";



            // Only the first product added is selected with amount 1. Every later product starts
            // unselected at 0.
            if (products.size() == 0) {
                product.isSelected = true;
                product.pAmount = 1;
            } else {
                product.pAmount = 0;
            }

            products.add(product);
        }

        return products;
    }

    /**
     * 加价购促销价格处理
     * @param products
     * @param response
     */
    public static void applyPromoPrices(List<GBAddBuyProduct> products, GBProductPromoResponse response){
        if(CollectionUtils.isListEmpty(products) || response == null || CollectionUtils.isListEmpty(response.productPriceVOS)){
            return;
        }

        for(GBAddBuyProduct product : products){
            for(GBProductPromoResponse.promo promo : response.productPriceVOS){
                // When several promos share a product code, the last one with a non-empty price
                // wins. A promo with an empty price leaves the price from toAddBuyProducts in
                // place.
                if(promo != null && product != null && product.pCode.equals(promo.productCode) && StringUtils.isNotEmpty(promo.price)){
                    product.pPromotionPrice = promo.price;
                }
            }
        }

    }
}
