/*
 * Builds the two pages: status "1" at pager index 0 and status "0" at index 1.
 */
package com.garrevik.jiankemall.newmodule.mycoupon.redenvelope;

import android.app.FragmentManager;

import com.garrevik.jiankemall.basemodule.fragment.BaseFragmentPagerAdapter;
import com.garrevik.jiankemall.newmodule.mycoupon.redenvelope.mvp.RedEnvelopeFragment;

public class MyRedEnvelopeFragmentAdapter extends BaseFragmentPagerAdapter {


    public MyRedEnvelopeFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected void initFragment() {
        // The order of addFragment calls sets each page's index, which the host fragment's tabs
        // depend on.
        addFragment(RedEnvelopeFragment.getInstance("1"));
        addFragment(RedEnvelopeFragment.getInstance("0"));
    }
}
