/*
 * Pages come straight from the list given at construction: position i shows the list's item i, and
 * the page count is the list's size.
 */
package com.garrevik.jiankemall.adapter;

import android.support.v4.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the product screen (information, details, reviews), in the order of the list.
 */
public class ProductPagerAdapter extends FragmentPagerAdapter {

    /**
     * The same list object the caller passed, not a copy.
     */
    private final List<Fragment> fragments;

    public ProductPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
