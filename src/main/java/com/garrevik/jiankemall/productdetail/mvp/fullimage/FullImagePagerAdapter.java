/*
 * Adds only a constructor to the base fragment pager adapter. PDFullImageBrowseActivity creates it
 * on the platform FragmentManager and fills it through addFragment.
 */
package com.garrevik.jiankemall.productdetail.mvp.fullimage;

import android.app.FragmentManager;

import com.garrevik.jiankemall.basemodule.fragment.BaseFragmentPagerAdapter;

public class FullImagePagerAdapter extends BaseFragmentPagerAdapter {

    public FullImagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

}
