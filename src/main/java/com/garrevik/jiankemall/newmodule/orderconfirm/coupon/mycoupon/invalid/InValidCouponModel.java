/*
 * A ValidCouponModel with an added status string, which InvalidCouponAdapter parses as an integer
 * (1 used, 2 expired).
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.invalid;

import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.valid.ValidCouponModel;

/**
 * <pre>
 *    desc   : 失效优惠券列表数据
 * </pre>
 */
public class InValidCouponModel extends ValidCouponModel {
    private static final long serialVersionUID = 1913831175151343606L;

    public String status;
}
