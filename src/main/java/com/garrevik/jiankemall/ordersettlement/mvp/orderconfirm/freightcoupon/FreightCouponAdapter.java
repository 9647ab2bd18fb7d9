/*
 * Reuses CouponAdapter unchanged except that isCompactMode always returns true, for use in the
 * freight coupon list.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.freightcoupon;

import android.content.Context;

import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.coupon.CouponAdapter;

public class FreightCouponAdapter extends CouponAdapter {

    public FreightCouponAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean isCompactMode() {
        return true;
    }

}
