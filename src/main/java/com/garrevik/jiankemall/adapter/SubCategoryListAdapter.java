/*
 * Hands the sub-category names and the row layout to SimpleListAdapter, and writes each name into
 * its row in bindView.
 */
package com.garrevik.jiankemall.adapter;

import android.content.Context;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.utils.SimpleListAdapter;
import com.garrevik.jiankemall.utils.ViewHolder;

import java.util.List;

/**
 * 按分类搜索: the right list, the sub-categories of the selected category.
 */
public class SubCategoryListAdapter extends SimpleListAdapter<String> {

	public SubCategoryListAdapter(Context context, List<String> subCategoryNames) {
		super(context, subCategoryNames, R.layout.item_search_by_type_sub_category, false);
	}

	@Override
	public void bindView(ViewHolder viewHolder, String name) {
		// Each row shows only the name string; no category code is kept here.
		viewHolder.setText2(R.id.tv_search_by_type_sub_category, name);
	}
}
