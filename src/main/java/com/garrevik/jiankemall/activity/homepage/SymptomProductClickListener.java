/*
 * Click handler for one medicine row on HPSearchBySymptomResultActivity. It keeps the row's
 * product code from construction and hands it to ProductDetailComponentHelper, which opens the
 * detail screen.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.view.View;

import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;

/**
 * A medicine's row opens its detail.
 */
class SymptomProductClickListener implements View.OnClickListener {

    private final HPSearchBySymptomResultActivity activity;
    private final String productCode;

    SymptomProductClickListener(HPSearchBySymptomResultActivity activity, String productCode) {
        this.activity = activity;
        this.productCode = productCode;
    }

    @Override
    public void onClick(View v) {
        ProductDetailComponentHelper.goProductDetailActivity(activity, productCode);
    }
}
