/*
 * Opens the product screen for a product from a recommended team or from the related
 * recommendations. It first logs an analytics event named after the list the product came from,
 * then starts the screen with the product code as productId.
 */
package com.garrevik.jiankemall.fragments;

import android.content.Intent;
import android.view.View;

import com.garrevik.jiankemall.activity.homepage.HPProductDetailsActivityNew;
import com.garrevik.jiankemall.utils.CommonUtils;

/**
 * A product of a recommended team (type 0) or of the related recommendations (type 1) opens its
 * own product screen.
 */
class ProductItemClickListener implements View.OnClickListener {

    private final ProductInformationFragment fragment;
    private final int type;
    private final String productCode;

    ProductItemClickListener(ProductInformationFragment fragment, int type, String productCode) {
        this.fragment = fragment;
        this.type = type;
        this.productCode = productCode;
    }

    @Override
    public void onClick(View v) {
        // Any type other than 0 logs the related-recommend event: type 1 and type 5 both log
        // product_details_related_recommend.
        CommonUtils.onEvent(fragment.context, type == 0 ? "product_details_team_product" : "product_details_related_recommend");
        Intent intent = new Intent(fragment.context, HPProductDetailsActivityNew.class);
        intent.putExtra("productId", productCode);
        fragment.startActivity(intent);
    }
}
