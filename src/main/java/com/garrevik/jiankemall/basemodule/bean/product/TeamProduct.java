/*
 * Extends Product with combination fields and a pTeamType code that classifies the item, and the
 * is-predicates compare that code with the ProductType constants. The stock check widens the
 * parent's rule with combineStatus, while isProductStockout keeps the parent's rule alone.
 * getSinglePrice multiplies the inherited amount by the parsed inherited price.
 */
package com.garrevik.jiankemall.basemodule.bean.product;

import com.garrevik.jiankemall.basemodule.utils.NumberParser;

public class TeamProduct extends Product {

    public int combineTotalAmount;
    public int combineStatus;
    public int combinePrice;
    public int pTeamType = ProductType.TYPE_PRODUCT;
    public String usingCouponMark; //1:使用，0:没有使用。只有活动商品才看使用

    public boolean isNewCombination(){
        // A pCode that parses above 100000 counts as new. For example, "100001" gives true and
        // "100000" gives false.
        return NumberParser.parseInt(pCode) > 100000;
    }

    @Override
    public boolean isStockout() {
        // A combineStatus of 2 marks the item as out of stock even when the parent check says it
        // is in stock.
        return super.isStockout() || (combineStatus == 2);
    }

    public boolean isProductStockout() {
        return super.isStockout();
    }

    /**
     * 当没有使用优惠券的时候，单价加和
     *
     * @return 单价加和
     */
    public int getSinglePrice() {
        // pPrice is parsed as an int. For example, pAmount 3 and pPrice "25" give 75.
        int singlePrice = NumberParser.parseInt(pPrice);
        return pAmount * singlePrice;
    }

    //1特惠商品    2团购商品    3礼品
    public static class ProductType {
        public static final int TYPE_PRODUCT = 0;
        public static final int TYPE_TEAM = 1;
        public static final int TYPE_TEAMPRODUCT = 2;
        public static final int TYPE_GIFT = 3;
        public static final int TYPE_PRIZE = 4;
        public static final int TYPE_EXCHANGE_PRODUCT = 5;
    }

    public boolean isTeamProduct() {
        return ProductType.TYPE_TEAMPRODUCT == pTeamType;
    }

    public boolean isTeam() {
        return ProductType.TYPE_TEAM == pTeamType;
    }

    public boolean isGift() {
        return ProductType.TYPE_GIFT == pTeamType;
    }

    public boolean isProduct() {
        // Any code other than 1 to 4, such as 5 for exchange products, also counts as a product,
        // so isProduct and isExchangeProduct can both be true.
        return pTeamType == ProductType.TYPE_PRODUCT || (!this.isTeam() && !this.isTeamProduct() && !this.isGift() && !this.isPrize());
    }

    public boolean isPrize(){
        return ProductType.TYPE_PRIZE == pTeamType;
    }

    public boolean isExchangeProduct(){
        return ProductType.TYPE_EXCHANGE_PRODUCT == pTeamType;
    }

}
