/*
 * Passes the tapped position on to the activity, which rebuilds both lists for that category.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.view.View;
import android.widget.AdapterView;

/**
 * A category of the left list becomes the selected one: both lists are built again for it.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	private final HPSearchByTypeNavigationActivity activity;

	CategoryItemClickListener(HPSearchByTypeNavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the position is used; the clicked view and the row id are ignored.
		activity.loadCategory(position);
	}
}
