/*
 * Pages a ViewPager with a list of Fragments that stay attached once added. instantiateItem adds a
 * page's fragment into the pager's container on first use, and destroyItem does nothing.
 * setFragment is the only place that removes fragments, and after it getItemPosition reports the
 * dropped ones as POSITION_NONE, so the pager discards their pages.
 */
package com.garrevik.jiankemall.newmodule.productdetails.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 商品详情页三页（商品、详情、评价）的适配器：每页是一个 Fragment，加到 ViewPager 里并保留到页面结束。
 */
public class ProductDetailsPagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;
    private List<Fragment> mFragments;

    public ProductDetailsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        this.mFragmentManager = fm;
        this.mFragments = fragments;
    }

    /**
     * Replaces the pages; the caller then calls notifyDataSetChanged.
     */
    public void setFragment(List<Fragment> fragments) {
        // Only fragments that are added and missing from the new list are removed. Fragments
        // present in both lists stay attached and keep their state.
        for (Fragment old : mFragments) {
            if (old.isAdded() && !fragments.contains(old)) {
                mFragmentManager.beginTransaction().remove(old).commitAllowingStateLoss();
            }
        }
        // Runs the removals now, so they are finished before instantiateItem works from the new
        // list.
        mFragmentManager.executePendingTransactions();
        this.mFragments = fragments;
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = mFragments.get(position);
        if (!fragment.isAdded()) {
            mFragmentManager.beginTransaction().add(container.getId(), fragment).commitAllowingStateLoss();
            // Running the add at once gives the fragment a view before isViewFromObject compares
            // it with the pager's child views.
            mFragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept; only setFragment removes them.
    }

    @Override
    public int getItemPosition(Object object) {
        int index = mFragments.indexOf(object);
        // Fragments that were kept report their index in the new list, so the pager can move them.
        // Any other fragment gets POSITION_NONE.
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
