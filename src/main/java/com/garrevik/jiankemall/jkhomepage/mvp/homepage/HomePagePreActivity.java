/*
 * Hosts the home page inside a HomeTabFragment that takes up the whole screen. initData reads the
 * "homepageid" extra and initEvent hands it to the fragment under the same key, so the fragment
 * reads it from its arguments; initData must therefore run before initEvent.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.garrevik.jiankemall.basemodule.page.BaseMVPActivity;
import com.garrevik.jiankemall.basemodule.utils.statusbar.StatusBarUtils;
import com.garrevik.jiankemall.jkhomepage.R;

public class HomePagePreActivity extends BaseMVPActivity {

    private String homePageId = "";

    @Override
    public int getContentViewId() {
        return R.layout.homepage_activity_homepage;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setTransparent(this);
    }

    @Override
    protected void initData() {
        // Null when the intent lacks the extra, and then null goes into the fragment's arguments.
        homePageId = getIntent().getStringExtra("homepageid");
    }

    @Override
    protected void initEvent() {
        HomeTabFragment tabFragment = new HomeTabFragment();
        Bundle args = new Bundle();
        args.putString("homepageid", homePageId);
        tabFragment.setArguments(args);
        showFragment(tabFragment);
    }

    /**
     * replace swaps out any fragment already in fl_content; the commit is not added to the back
     * stack.
     */
    private void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content, fragment);
        transaction.commit();
    }
}
