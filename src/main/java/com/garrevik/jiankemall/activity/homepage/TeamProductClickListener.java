/*
 * Click handler for one product view inside a team; it holds that product's JSON object.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.view.View;

import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.utils.CommonUtils;

import org.json.JSONObject;

/**
 * A tap on one product of a team opens that product's detail.
 */
class TeamProductClickListener implements View.OnClickListener {

    private final HPProductTeamDetailsActivity activity;
    private final JSONObject product;

    TeamProductClickListener(HPProductTeamDetailsActivity activity, JSONObject product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // The analytics event is sent before navigating. The detail screen gets the productId
        // field, read at tap time, which is empty if absent.
        CommonUtils.onEvent(activity, "product_details_by_team");
        ProductDetailComponentHelper.goProductDetailActivity(activity, product.optString("productId"));
    }
}
