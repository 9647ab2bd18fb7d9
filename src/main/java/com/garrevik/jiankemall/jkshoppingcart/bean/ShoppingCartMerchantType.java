package com.garrevik.jiankemall.jkshoppingcart.bean;

/**
 * Merchant group kinds; the checks in ShoppingCartBean compare against these by identity.
 */
public enum ShoppingCartMerchantType {
    MERCHANT_SELF,          //  自营
    MERCHANT_OTHER,         //  商家
    MERCHANT_INVALID,       //  已失效
    MERCHANT_RX,            //  处方药
    MERCHANT_GLOBAL,        //  优采商品
    MERCHANT_PRIZE          //  领取的赠品
}
