/*
 * Callback contract through which the cart's bottom bar and coupon banner report user taps.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view.sc;

public interface ShoppingCartBottomListener {
    void onCheckAll(boolean isCheckAll);
    void onPriceClick(int price, int coupon);//点击优惠券
    void onCouponClick();//抓取优惠券
    void onCollect();
    void onDelete();
    void onPay();
}
