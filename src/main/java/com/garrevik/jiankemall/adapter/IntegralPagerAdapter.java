/*
 * Both pages share one fragment class and differ only in the type passed to it; any position other
 * than 0 gets type 2.
 */
package com.garrevik.jiankemall.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentPagerAdapter;

import com.garrevik.jiankemall.fragments.PCMyIntegralDetailsFragment;

/**
 * Pages of the integral details screen: the points earned (page 0) and the points spent
 * (page 1), each a PCMyIntegralDetailsFragment of that type.
 */
public class IntegralPagerAdapter extends FragmentPagerAdapter {

    public IntegralPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Type 1 loads the earned records, any other type the spent ones.
        return new PCMyIntegralDetailsFragment(position == 0 ? 1 : 2);
    }

    @Override
    public int getCount() {
        // Fixed at two, so getItem only ever sees positions 0 and 1.
        return 2;
    }
}
