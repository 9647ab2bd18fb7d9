/*
 * Titled screen that lists all reviews of one product by placing a review fragment in its content
 * area, and closes at once when no product id was passed.
 */
package com.garrevik.jiankemall.productdetail.mvp.evaluation;

import android.app.Fragment;
import android.app.FragmentTransaction;

import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;

public class PDEvaluationActivity extends JKTitleBarBaseActivity {


    @Override
    public int getChildrenViewId() {
        return R.layout.pd_activity_pdevaluation;
    }

    @Override
    protected void initView() {
        setJKTitleText("全部评价");

        String productCode = "";
        String productName = "";
        if (getIntent() != null) {
            productCode = getIntent().getStringExtra("productId");
            productName = getIntent().getStringExtra("productName");
        }
        // A null or empty productId finishes the activity before any fragment exists, so the
        // fragment never loads without a product.
        if (StringUtils.isEmpty(productCode)) {
            finish();
            return;
        }
        PDEvaluationFragment fragment = new PDEvaluationFragment();
        // All extras go along, so the fragment reads productId, productName and an optional tag
        // from its arguments.
        fragment.setArguments(getIntent().getExtras());
        showFragment(fragment);
    }

    private void showFragment(Fragment fragment) {
        if (fragment == null) return;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fl_content, fragment);
        ft.commit();
    }
}
