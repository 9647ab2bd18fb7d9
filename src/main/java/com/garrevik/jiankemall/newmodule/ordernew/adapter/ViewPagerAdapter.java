/*
 * Supplies a pager with one fragment per page and a matching title per page, taken from two
 * parallel lists. The fragment list alone decides the page count.
 */
package com.garrevik.jiankemall.newmodule.ordernew.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter
{
    private List<Fragment> fragmentList;//存放fragment的容器
    private List<String> titleList;//标题的容器

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList)
    {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position)
    {
        // A null or empty list gives null here, but getCount reports zero pages in that case.
        if (fragmentList == null || fragmentList.size() == 0)
        {
            return null;
        }
        return fragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // A page past the end of the title list, such as position 3 with two titles, gets an empty
        // title.
        return titleList.size() > position ? titleList.get(position) : "";//设置Viewpager页卡的标题
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
