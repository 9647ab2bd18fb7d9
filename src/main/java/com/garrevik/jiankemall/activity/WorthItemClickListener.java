/*
 * Opens the product detail page for the tapped grid item.
 */
package com.garrevik.jiankemall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;

/**
 * 药划算：点一件商品打开它的详情
 */
class WorthItemClickListener implements AdapterView.OnItemClickListener {
	private final HPWorthBuyingActivity activity;

	WorthItemClickListener(HPWorthBuyingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes medications directly, so the grid must show that list in the same
		// order.
		ProductDetailComponentHelper.goProductDetailActivity(activity, activity.medications.get(position).getMedId());
	}
}
