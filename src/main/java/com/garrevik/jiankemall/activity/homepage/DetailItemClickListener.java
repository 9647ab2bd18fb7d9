/*
 * Starts HPSearchByTypeResultActivity for the tapped type of the right list.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A type of the right list opens its products (the name as title, its id as the type id).
 */
class DetailItemClickListener implements AdapterView.OnItemClickListener {

	private final HPSearchByTypeNavigationDetialsActivity activity;

	DetailItemClickListener(HPSearchByTypeNavigationDetialsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, HPSearchByTypeResultActivity.class);
		// detailNames and detailIds are parallel arrays indexed by the same position, so both must
		// be swapped together when the category changes.
		intent.putExtra("searchTitle", activity.detailNames[position]);
		intent.putExtra("strSearchByTypeId", activity.detailIds[position]);
		activity.startActivity(intent);
	}
}
