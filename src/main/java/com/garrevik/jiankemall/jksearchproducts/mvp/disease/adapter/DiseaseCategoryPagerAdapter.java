/*
 * Supplies a two-page pager of category fragments. After the base class's own setup, page 0 is
 * created with the level-one code and page 1 with the level-two code, in that order.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.disease.adapter;

import android.app.FragmentManager;

import com.garrevik.jiankemall.basemodule.fragment.BaseFragmentPagerAdapter;
import com.garrevik.jiankemall.jksearchproducts.mvp.disease.DiseaseCategoryFragment;
import com.garrevik.jiankemall.jksearchproducts.mvp.disease.constant.DiseaseCategoryType;

public class DiseaseCategoryPagerAdapter extends BaseFragmentPagerAdapter {

    public DiseaseCategoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        addFragment(DiseaseCategoryFragment.newInstance(DiseaseCategoryType.TYPE_LEVEL_ONE));
        addFragment(DiseaseCategoryFragment.newInstance(DiseaseCategoryType.TYPE_LEVEL_TWO));
    }
}
