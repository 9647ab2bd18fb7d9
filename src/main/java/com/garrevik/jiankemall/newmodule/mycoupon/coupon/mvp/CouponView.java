/*
 * Adds the last-page callback the presenter sends after each coupon page.
 */
package com.garrevik.jiankemall.newmodule.mycoupon.coupon.mvp;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;

public interface CouponView extends BaseView {

    void getCouponData(boolean last, int totalElements);
}
