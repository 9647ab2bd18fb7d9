/*
 * Pager adapter that returns a fixed array of fragments and matching titles by position, with only
 * the visible page resumed.
 */
package com.ralvonia.live.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;
    private String[] titles;

    /**
     * Keeps both arrays by reference; titles must be at least as long as fragments, since getCount
     * uses fragments.length while getPageTitle indexes titles.
     */
    public TabPagerAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
