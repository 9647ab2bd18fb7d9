/*
 * The selected row is found by name, not by index: bindView compares each row's name with the name
 * at selectedPosition.
 */
package com.garrevik.jiankemall.adapter;

import android.content.Context;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.utils.SimpleListAdapter;
import com.garrevik.jiankemall.utils.ViewHolder;

import java.util.List;

/**
 * 按分类搜索: the left list of categories; the selected one is shown on white, the others grey.
 */
public class CategoryListAdapter extends SimpleListAdapter<String> {

	private int selectedPosition;

	public CategoryListAdapter(Context context, List<String> categoryNames, int selectedPosition) {
		super(context, categoryNames, R.layout.item_search_by_type_category, false);
		this.selectedPosition = selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		// Rebinding every visible row is what moves the highlight; without the notify the old row
		// would keep its selected look.
		notifyDataSetChanged();
	}

	@Override
	public void bindView(ViewHolder viewHolder, String name) {
		TextView nameView = viewHolder.findView(R.id.tv_search_by_type_category);
		nameView.setText(name);
		// Matching by value means equal names all show selected, e.g. if items 1 and 4 both equal
		// the name at position 1; an out-of-range position such as -1 selects nothing.
		boolean selected = selectedPosition >= 0 && selectedPosition < items.size() && name.equals(items.get(selectedPosition));
		nameView.setSelected(selected);
		nameView.setBackgroundColor(context.getResources().getColor(selected ? R.color.search_by_type_selected : R.color.search_by_type_unselected));
	}
}
