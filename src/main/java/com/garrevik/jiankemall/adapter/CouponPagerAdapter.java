/*
 * Two fixed pages, each backed by a new fragment; FragmentPagerAdapter keeps the pages it has made
 * and calls getItem only for a page it has not made yet.
 */
package com.garrevik.jiankemall.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentPagerAdapter;

import com.garrevik.jiankemall.fragments.PCHistoricalCouponFragment;
import com.garrevik.jiankemall.fragments.PCUnUsedCouponFragment;

/**
 * Pages of the my-coupon screen: the usable coupons (page 0) and the historical ones (page 1).
 */
public class CouponPagerAdapter extends FragmentPagerAdapter {

    public CouponPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the historical page.
        return position == 0 ? new PCUnUsedCouponFragment() : new PCHistoricalCouponFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
