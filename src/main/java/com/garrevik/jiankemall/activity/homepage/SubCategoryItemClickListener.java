/*
 * Item click handler for the sub-category list of HPSearchByTypeNavigationActivity; it starts
 * HPSearchByTypeResultActivity with two extras.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A sub-category opens its products (the name as title, its code as the type id).
 */
class SubCategoryItemClickListener implements AdapterView.OnItemClickListener {

	private final HPSearchByTypeNavigationActivity activity;

	SubCategoryItemClickListener(HPSearchByTypeNavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, HPSearchByTypeResultActivity.class);
		// subCategoryNames and subCategoryCodes are parallel arrays read at the same position, so
		// they must keep the same length and order as the list's items.
		intent.putExtra("searchTitle", activity.subCategoryNames[position]);
		intent.putExtra("strSearchByTypeId", activity.subCategoryCodes[position]);
		activity.startActivity(intent);
	}
}
