/*
 * Supplies the dialog's two pages. The list fragment with type 0 comes first and type 1 second,
 * and the tab mapping in the dialog relies on this order.
 */
package com.garrevik.jiankemall.jkchat.product;

import android.app.FragmentManager;

import com.garrevik.jiankemall.basemodule.fragment.BaseFragmentPagerAdapter;

public class JKChatProductPagerAdapter extends BaseFragmentPagerAdapter {

  public JKChatProductPagerAdapter(FragmentManager fragmentManager) {
    super(fragmentManager);
  }

  @Override
  protected void initFragment() {
    addFragment(JKChatProductViewedFragment.newInstance(0));
    addFragment(JKChatProductViewedFragment.newInstance(1));
  }

}
