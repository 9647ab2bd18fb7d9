/*
 * Models promotion results for the cart: free-shipping products plus a promotion list for each
 * merchant. Each Promo ties a product code or combination id to a SinglePromo and its gifts.
 * SinglePromo carries prices, stock and purchase limits and stair levels. Its two methods derive a
 * limit notice and a limit check from buyLimit, cyclePurchases and price.
 */
package com.garrevik.jiankemall.jkshoppingcart.bean.response;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 营销活动结果
 */
public class ShoppingCartPromoResponse implements Serializable {

    public List<ShoppingCartPostageResponse> freePostage;

    public List<MerchantPromo> merchantPromo;

    public static class MerchantPromo implements Serializable {
        public String merchantCode;
        public String merchantName;
        public List<Promo> promo;
    }

    public static class Promo implements Serializable {
        public String productCode;
        public SinglePromo singlePromo;
        public String combineId;
        public List<GiftInfos> gifts;

    }

    public static class SinglePromo implements Serializable {
        public int buyLimit;
        public boolean isStockShortage;
        public boolean price4NewUser;
        public String stockShortageMsg;
        // 限购周期
        public int buyCycle;
        // 已加购的该商品
        public int cyclePurchases;

        public boolean isRestrictionSku;
        public boolean isRestrictionAvgPrice;

        public long flashCountDownTime = 0;

        public int price;   // 原价
        public int promoPrice;  // 促销价
        public String promotions;

        public List<StairLevelBean> levels; // 活动阶梯

        public String showText() {
            if (this.buyLimit > 0) {
                // Text appears only for a positive buyLimit. For example, buyLimit 2 gives 限优惠2件
                // followed by the original price as formatted by StringUtils.formatPrice; zero or
                // a negative value returns an empty string.
                return "限优惠" + this.buyLimit + "件，超出按" + StringUtils.formatPrice(this.price) + "结算";
            }
            return "";
        }

        public boolean isBuyLimit(int num) {
            // True when this purchase would pass the limit within the cycle. For example, buyLimit
            // 3, cyclePurchases 2 and num 2 gives 4 > 3, so true; buyLimit 0 turns the check off.
            return this.buyLimit > 0 && this.cyclePurchases + num > this.buyLimit;
        }
    }

    public static class GiftInfos implements Serializable {
        public String productCode;
        public String productName;
        public int productNum;
    }

    /**
     * One stair step: an amount threshold with its normal and promotional price.
     */
    public static class StairLevelBean implements Serializable{
        public int amount;
        public int price;
        public int promotionPrice;
    }

}
