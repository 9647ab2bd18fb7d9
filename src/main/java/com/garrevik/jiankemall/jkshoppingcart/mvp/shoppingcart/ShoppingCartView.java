/*
 * Declares what a shopping-cart screen must show on top of BaseView: the page's outer info, the
 * coupon model, and the grouped cart list with a selection flag.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.jkshoppingcart.bean.SCCouponBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartExpandableBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartOutsideInfo;

import java.util.List;

public interface ShoppingCartView extends BaseView {
    void showOutsideInfo(ShoppingCartOutsideInfo model);
    void showCoupon(SCCouponBean model);
    void showCartList(List<ShoppingCartExpandableBean> products, boolean selected);
}
