/*
 * Entry points into the search component: opening the search page by route and creating the
 * category fragment.
 */
package com.garrevik.jiankemall.newmodule.modulemanager;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garrevik.jiankemall.MainApplication;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.FindMedicineFragment;

/**
 * @description search commponent helper
 */

public class SearchComponentHelper {

    /**
     * Read from preferences once, when the class is loaded, so later preference changes are not
     * picked up.
     */
    private static int search_gradle = AppPreferences.getSearchComponentGradle(MainApplication.getInstance());

    public static void goSearchPage(Context c, Bundle bundle) {
        // A null context returns without navigating. Otherwise the context plays no part, since
        // RouteNavigator gets only the path and bundle.
        if (null == c) {
            return;
        }
        RouteNavigator.navigate("/searchproducts/SearchMainActivity", bundle);
    }

    /**
     * get Category Fragment
     *
     */
    public static Fragment getCategoryFragment() {
        // Returns a new FindMedicineFragment on each call, without arguments.
        return new FindMedicineFragment();
    }
}
