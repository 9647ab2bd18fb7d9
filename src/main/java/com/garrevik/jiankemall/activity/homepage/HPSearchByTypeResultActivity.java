/*
 * Shows product search results for a category id passed as "strSearchByTypeId", on top of
 * SearchResultBaseActivity, which this class supplies with search URLs and a recommendation hook.
 * It adds a search button that opens the keyword search screen. It fills a recommendation panel
 * from a JSON array by grouping items in threes, converting the groups through Gson into a list
 * for RecommendListView, and hiding the panel when no full group exists.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.RecommendListView;
import com.garrevik.jiankemall.utils.UrlUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HPSearchByTypeResultActivity extends SearchResultBaseActivity {

	private LinearLayout doctorRecommendLayout;

	private Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and both search fields are set before super.onCreate, so they are already in
		// place when the base class's onCreate runs.
		setContentView(R.layout.activity_homepage_search_by_type_result);
		doctorRecommendLayout = (LinearLayout) findViewById(R.id.ll_doctor_recommend);

		Intent intent = getIntent();
		searchTitle = intent.getStringExtra("searchTitle");
		searchKey = intent.getStringExtra("strSearchByTypeId");

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void initExtraViews() {
		super.initExtraViews();
		ImageView searchButton = (ImageView) findViewById(R.id.btn_search);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(this);
	}

	@Override
	protected String getSearchUrl(String sort, String desc, String brand, String maxPrice, String minPrice, String category) {
		// Filtered searches pass the category id as searchKey together with the sort, price, brand
		// and category filters.
		return UrlUtils.ProductUrlBuilder.buildTypeSearchUrl(this, searchKey, sort, desc, brand, maxPrice, minPrice, category);
	}

	@Override
	protected String getDefaultSearchUrl() {
		// The unfiltered request passes an empty string as the first argument and the category id
		// as the second.
		return UrlUtils.ProductUrlBuilder.buildSearchUrl(this, "", searchKey);
	}

	@Override
	protected void showRecommendList(JSONArray jsonArray) {
		// The panel is made visible first; buildRecommendView hides it again when no group of
		// three can be formed.
		doctorRecommendLayout.setVisibility(View.VISIBLE);
		// remove all views except TextView
		for (int i = 0; i < doctorRecommendLayout.getChildCount(); i++) {
			View childView = doctorRecommendLayout.getChildAt(i);
			if (!(childView instanceof TextView)) {
				doctorRecommendLayout.removeView(childView);
			}
		}
		View recommendView = buildRecommendView(jsonArray);
		if (recommendView != null) {
			doctorRecommendLayout.addView(recommendView);
		}
	}

	private View buildRecommendView(JSONArray jsonArray) {
		View recommendView = null;

		// only complete groups of three items are shown
		List<List<JSONObject>> groups = new ArrayList<List<JSONObject>>();
		if (jsonArray.length() > 0) {
			List<JSONObject> group = new ArrayList<JSONObject>();
			// i counts from 1 so that i % 3 == 0 marks every third item: with 7 items, groups
			// close at i = 3 and i = 6, and the seventh item stays in a group that is never added.
			int i = 1;
			for (; i < jsonArray.length() + 1; i++) {
				group.add(jsonArray.optJSONObject(i - 1));
				if (i != 1 && i % 3 == 0) {
					groups.add(group);
					group = new ArrayList<JSONObject>();
				}
			}
		}

		if (groups.size() == 0) {
			doctorRecommendLayout.setVisibility(View.GONE);
			recommendView = null;
		} else {
			// groups.toString() joins each JSONObject's JSON text inside brackets, giving a JSON
			// array of arrays that Gson parses into the type supplied by RecommendTypeToken.
			List recommendLits = gson.fromJson(groups.toString(),
					new RecommendTypeToken(this).getType());
			RecommendListView rlv = new RecommendListView(this, recommendLits);
			recommendView = rlv.getView();
		}

		return recommendView;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_search:
			startActivity(new Intent(this, HPSearchMedicationActivity.class));
			break;
		default:
			break;
		}
	}

}
