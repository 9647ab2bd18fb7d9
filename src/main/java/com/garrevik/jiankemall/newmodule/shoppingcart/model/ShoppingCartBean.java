/*
 * Describes one seller group of the cart and its products, shared by the local cache and the cart
 * list. The nested types are Serializable too. The three checks classify a group by its flags and
 * products: isPrize needs every product to be a prize, isSelectedRX looks for any selection in a
 * prescription group, and isSelectedNonDrug looks for a selected non-drug in an ordinary group.
 * Null products are skipped in every loop.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购物车店铺分组（本地缓存与列表共用）
 */
public class ShoppingCartBean implements Serializable {

    public String sellerId;
    public String sellerName;
    /**
     * May be null or empty, and then all three checks return false.
     */
    public ArrayList<Product> product;
    /**
     * Group-level selection. isSelectedRX treats it as a selection even when no product is
     * selected.
     */
    public boolean isSelected;
    //处方药分组
    public boolean isRX;
    //失效商品分组
    public boolean isInvalidGoods;
    //包邮提示
    public String freeShippingTips;
    public boolean isShowAddOn;
    //选中商品总金额（元）
    public double selectTotalAmount;

    /**
     * 兑奖分组：分组里的商品都是兑奖商品（productType 18）
     */
    public boolean isPrize() {
        // An empty group is not a prize group, even though no product in it breaks the rule.
        if (product == null || product.size() == 0) {
            return false;
        }
        for (Product p : product) {
            // Null entries are skipped. For example, types [18, null, 18] still make a prize
            // group, while [18, 16] do not.
            if (p != null && p.productType != 18) {
                return false;
            }
        }
        return true;
    }

    /**
     * 处方药分组是否有选中的商品
     */
    public boolean isSelectedRX() {
        if (!isRX || product == null) {
            return false;
        }
        // The group flag alone is enough, so the products are not checked.
        if (isSelected) {
            return true;
        }
        for (Product p : product) {
            if (p != null && p.isSelected) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否选中了非药品商品（失效、处方药、兑奖分组不算）
     */
    public boolean isSelectedNonDrug() {
        // isPrize runs its own loop first, so a prize group returns false before its products are
        // looked at.
        if (isInvalidGoods || isRX || isPrize() || product == null) {
            return false;
        }
        for (Product p : product) {
            // For example, a group with a selected drug and an unselected non-drug gives false.
            // Selecting the non-drug makes it true.
            if (p != null && p.isSelected && !p.isDrug) {
                return true;
            }
        }
        return false;
    }

    public static class Product implements Serializable {
        public String productCode;
        public String combineId;
        //16 单品 17 组合 18 兑奖 19 失效单品 20 失效组合 21 失效兑奖
        public int productType;
        public boolean isSelected;
        //"1" 为处方药
        public String isRx;
        public boolean isDrug;
        public boolean isGlobal;
        public boolean isJingTaiDrug;
        public boolean isChangAnDrug;
        public SkuProduct skuProduct;
        public GroupProduct groupProduct;
        public AwardProduct awardProduct;

        /**
         * Compares against "1", so null or any other value gives false.
         */
        public boolean isRx() {
            return "1".equals(isRx);
        }

        public static class SkuProduct implements Serializable {
            public String id;
            public String productName;
            public String imgUrl;
            //价格单位：分
            public double realPrice;
            public double originPrice;
            public int productAmount;
            public String productQualification;
            public int itemStatus;
            public boolean isGlobal;
            public boolean isJingTaiDrug;
            public boolean isChangAnDrug;
            public ArrayList<Gifts> gifts;

            public static class Gifts implements Serializable {
                public String giftName;
                public int giftAmount;
            }
        }

        public static class GroupProduct implements Serializable {
            public String productName;
            public String imgUrl;
            public double groupPrice;
            public int groupAmount;
            public ArrayList<ChildProduct> childList;

            public static class ChildProduct implements Serializable {
                public String id;
                public String productId;
                public String productName;
                public String imgUrl;
                public double price;
                public int productAmount;
                public String productQualification;
                public int itemStatus;
                public boolean isGlobal;
                public boolean isJingTaiDrug;
                public boolean isChangAnDrug;
                public ArrayList<Gifts> gifts;

                public static class Gifts implements Serializable {
                    public String giftName;
                    public int giftAmount;
                }
            }
        }

        public static class AwardProduct implements Serializable {
            public String id;
            public String awardName;
            public String imgUrl;
            public double realPrice;
            public double originPrice;
            public int awardAmount;
            public int awardType;
            public String awardQualification;
            public String expireMsg;
            public int itemStatus;
            public boolean isGlobal;
            public boolean isJingTaiDrug;
            public boolean isChangAnDrug;
        }
    }
}
