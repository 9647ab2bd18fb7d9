/*
 * Reuses the general coupon list adapter for freight coupons, changing only its isFreightCoupon
 * answer to true and inheriting all other behavior from UseCouponAdapter.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.freightcoupon;

import android.content.Context;

import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.usecoupon.UseCouponAdapter;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.usecoupon.UseCouponModel;

import java.util.ArrayList;

public class FreightCouponAdapter extends UseCouponAdapter {

    public FreightCouponAdapter(Context context, ArrayList<UseCouponModel> data) {
        super(context, data);
    }

    @Override
    protected boolean isFreightCoupon() {
        return true;
    }
}
