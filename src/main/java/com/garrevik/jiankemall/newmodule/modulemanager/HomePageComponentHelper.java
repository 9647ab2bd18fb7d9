/*
 * Static accessors that return a new HomeTabFragment on each call and the HomePagePreActivity
 * class, so callers need not reference those types directly.
 */
package com.garrevik.jiankemall.newmodule.modulemanager;

import android.app.Fragment;

import com.garrevik.jiankemall.jkhomepage.mvp.homepage.HomePagePreActivity;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.HomeTabFragment;

public class HomePageComponentHelper {

    public static Fragment getHomePageFragment() {
        return new HomeTabFragment();
    }

    public static Class<?> getHomePagePreClass() {
        return HomePagePreActivity.class;
    }
}
