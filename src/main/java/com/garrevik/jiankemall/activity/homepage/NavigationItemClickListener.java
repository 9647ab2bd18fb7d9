/*
 * Makes the tapped left category the selected one and refills the right list with its types.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.view.View;
import android.widget.AdapterView;

/**
 * A category of the left list becomes the selected one; the right list shows its types.
 */
class NavigationItemClickListener implements AdapterView.OnItemClickListener {

	private final HPSearchByTypeNavigationDetialsActivity activity;

	NavigationItemClickListener(HPSearchByTypeNavigationDetialsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The highlight moves before the data, and both change in the same call.
		activity.navigationAdapter.setSelectedPosition(position);
		// detailNameArrays and detailIdArrays hold resource ids indexed by category position, and
		// both must have an entry for every category.
		activity.detailNames = activity.getResources().getStringArray(activity.detailNameArrays[position]);
		activity.detailIds = activity.getResources().getStringArray(activity.detailIdArrays[position]);
		// The list is refilled in place, then notifyDataSetChanged redraws the right list.
		activity.detailItems.clear();
		for (String name : activity.detailNames) {
			activity.detailItems.add(name);
		}
		activity.detailAdapter.notifyDataSetChanged();
	}
}
