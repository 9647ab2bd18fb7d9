/*
 * Pager adapter that serves fragments and tab titles from two parallel lists given by the caller.
 * The page count comes from the fragment list only, and setTitleList lets titles be swapped
 * without rebuilding the pages.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private List<String> titleList;
    public ViewPagerAdapter(FragmentManager fm,List<Fragment> fragmentList , List<String> titleList){
        super(fm);
        this.fragmentList=fragmentList;
        this.titleList = titleList;
    }

    public void setTitleList(List<String> titleList) {
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // A null or empty fragment list returns null instead of throwing on get.
        if(fragmentList == null || fragmentList.size() == 0) return null;
        return fragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end of the title list yields an empty title; for example, three
        // fragments with two titles leave the third tab blank.
        if(titleList.size()>position) {
            return titleList.get(position);
        }else{
            return "";
        }

    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages.
        return (fragmentList == null) ? 0 : fragmentList.size();
    }
}
