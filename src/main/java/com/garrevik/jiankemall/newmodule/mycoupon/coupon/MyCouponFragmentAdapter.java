/*
 * Builds the inner pager's two pages from the same CouponFragment class, differing only in status
 * code. STATUS_VALID is at index 0 and STATUS_INVALID at index 1, matching the valid and invalid
 * tabs of MyCouponFragment.
 */
package com.garrevik.jiankemall.newmodule.mycoupon.coupon;

import android.app.FragmentManager;

import com.garrevik.jiankemall.basemodule.fragment.BaseFragmentPagerAdapter;
import com.garrevik.jiankemall.newmodule.mycoupon.bean.CouponStatus;
import com.garrevik.jiankemall.newmodule.mycoupon.coupon.mvp.CouponFragment;

public class MyCouponFragmentAdapter extends BaseFragmentPagerAdapter {

    public MyCouponFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    protected void initFragment() {
        addFragment(CouponFragment.getInstance(CouponStatus.STATUS_VALID));
        addFragment(CouponFragment.getInstance(CouponStatus.STATUS_INVALID));
    }

}
