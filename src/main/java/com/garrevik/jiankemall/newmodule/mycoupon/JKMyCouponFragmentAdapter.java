/*
 * Supplies the activity's pager with its two pages: the coupon fragment first and the red-envelope
 * fragment second. This order matches indexes 0 and 1, which the activity's tabs select.
 */
package com.garrevik.jiankemall.newmodule.mycoupon;

import android.app.FragmentManager;

import com.garrevik.jiankemall.basemodule.fragment.BaseFragmentPagerAdapter;
import com.garrevik.jiankemall.newmodule.mycoupon.coupon.MyCouponFragment;
import com.garrevik.jiankemall.newmodule.mycoupon.redenvelope.MyRedEnvelopeFragment;

public class JKMyCouponFragmentAdapter extends BaseFragmentPagerAdapter {


    public JKMyCouponFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    protected void initFragment() {
        addFragment(new MyCouponFragment());
        addFragment(new MyRedEnvelopeFragment());
    }

}
