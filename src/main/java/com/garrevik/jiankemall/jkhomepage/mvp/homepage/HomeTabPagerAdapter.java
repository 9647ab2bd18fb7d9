/*
 * A pager adapter for the home tab that passes the given FragmentManager to the base adapter and
 * adds no behaviour of its own.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage;

import android.app.FragmentManager;

import com.garrevik.jiankemall.basemodule.fragment.BaseFragmentPagerAdapter;

public class HomeTabPagerAdapter extends BaseFragmentPagerAdapter {

  public HomeTabPagerAdapter(FragmentManager fm) {
    super(fm);
  }
}
