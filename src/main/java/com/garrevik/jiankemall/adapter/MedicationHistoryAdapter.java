/*
 * Passes the keyword list and the row layout to SimpleListAdapter, and fills each row's keyword
 * text in bindView.
 */
package com.garrevik.jiankemall.adapter;

import android.content.Context;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.utils.SimpleListAdapter;
import com.garrevik.jiankemall.utils.ViewHolder;

import java.util.List;

/**
 * 药品搜索: one row a history (or associated) keyword.
 */
public class MedicationHistoryAdapter extends SimpleListAdapter<String> {

	public MedicationHistoryAdapter(Context context, List<String> keyWords) {
		super(context, keyWords, R.layout.item_medication_search_history, false);
	}

	@Override
	public void bindView(ViewHolder viewHolder, String keyWord) {
		// The keyword is shown exactly as given, with no trimming or formatting here.
		viewHolder.setText2(R.id.tv_search_history_key_word, keyWord);
	}
}
