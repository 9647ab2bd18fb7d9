/*
 * Sets up the shared search result screen for a keyword search. onCreate reads the "key_word"
 * extra into keyWord and searchText, and sets the search and condition URL paths. It assigns all
 * of this before super.onCreate, so the values are in place when the base class's onCreate runs.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garrevik.jiankemall.R;

public class HPSearchMedicationResultActivity extends SearchResultBaseActivity {

	@Override
	protected void initViews() {
		// Back, edit and sort views are wired to this activity as listener before the base class
		// wires its own views.
		ImageView backView = (ImageView) this.findViewById(R.id.searchresult_back);
		backView.setOnClickListener(this);
		LinearLayout layout = (LinearLayout) this.findViewById(R.id.searchresult_edit);
		layout.setOnClickListener(this);
		RelativeLayout sort = (RelativeLayout) this.findViewById(R.id.sort_layout);
		sort.setOnClickListener(this);
		super.initViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.hp_searchresult_layout);

		keyWord = this.getIntent().getStringExtra("key_word");
		searchText = keyWord;

		searchUrlPath = "/HomePage/searchByWordResult?searchWord=";
		conditionUrlPath = "/HomePage/queryCondition?searchType=0";

		super.onCreate(savedInstanceState);
	}

}
