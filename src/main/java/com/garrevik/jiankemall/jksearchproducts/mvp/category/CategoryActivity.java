/*
 * Hosts CategoryFragment in the screen's content frame and passes the launching intent's extras
 * through as its arguments.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.category;

import android.app.Activity;
import android.os.Bundle;

import com.garrevik.jiankemall.jksearchproducts.R;

/**
 * "/searchproducts/CategoryActivity": the category search on a screen of its own, showing
 * {@link CategoryFragment} with the intent's extras (e.g. "categoryId") as its arguments.
 */
public class CategoryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jksearchproducts_activity_category);
        // On recreation the fragment manager restores the fragment itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            CategoryFragment fragment = new CategoryFragment();
            // An empty Bundle is used when there are no extras, so the fragment always gets
            // arguments.
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getFragmentManager().beginTransaction().replace(R.id.fl_category_content, fragment).commit();
        }
    }
}
