/*
 * Two fixed pages, each a new fragment; any position other than 0 gives the exchange rules.
 */
package com.garrevik.jiankemall.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentPagerAdapter;

import com.garrevik.jiankemall.fragments.PCIntegralRuleFragment;
import com.garrevik.jiankemall.fragments.PCIntegralUseFragment;

/**
 * Pages of the integral explanation screen: the score rules (page 0) and the points exchange
 * rules (page 1).
 */
public class IntegralExplainPagerAdapter extends FragmentPagerAdapter {

    public IntegralExplainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter keeps the fragments it has made, so this runs only for a page not
        // yet created.
        return position == 0 ? new PCIntegralRuleFragment() : new PCIntegralUseFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
