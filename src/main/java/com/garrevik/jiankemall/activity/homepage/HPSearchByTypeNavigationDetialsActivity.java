/*
 * Shows a two-pane category browser: the left list holds the top-level categories read from a
 * string-array resource, and the right list holds the subcategory names of the category whose
 * index arrives as the "type" intent extra. That index picks matching name and id resources from
 * two parallel arrays, so detailNames[i] and detailIds[i] describe the same subcategory. Item
 * clicks on both lists go to listener objects built with this activity. The back button finishes
 * the screen and the menu button opens a shared popup menu anchored to it.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.CategoryListAdapter;
import com.garrevik.jiankemall.adapter.SubCategoryListAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HPSearchByTypeNavigationDetialsActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	private ImageView menuButton;
	private ListView navigationListView;
	private ArrayList<String> navigationItems;
	CategoryListAdapter navigationAdapter;
	SubCategoryListAdapter detailAdapter;

	private ListView detailListView;
	ArrayList<String> detailItems;

	String[] detailNames;
	String[] detailIds;
	/**
	 * Parallel to detailIdArrays: entry n of each names the resource for navigation category n, so
	 * both arrays must keep the same order and length (eight entries, indexes 0 to 7).
	 */
	int[] detailNameArrays = { R.array.search_by_type_navigation_detials_0,
			R.array.search_by_type_navigation_detials_1, R.array.search_by_type_navigation_detials_2,
			R.array.search_by_type_navigation_detials_3, R.array.search_by_type_navigation_detials_4,
			R.array.search_by_type_navigation_detials_5, R.array.search_by_type_navigation_detials_6,
			R.array.search_by_type_navigation_detials_7 };
	int[] detailIdArrays = { R.array.search_by_type_navigation_detials_id0,
			R.array.search_by_type_navigation_detials_id1, R.array.search_by_type_navigation_detials_id2,
			R.array.search_by_type_navigation_detials_id3, R.array.search_by_type_navigation_detials_id4,
			R.array.search_by_type_navigation_detials_id5, R.array.search_by_type_navigation_detials_id6,
			R.array.search_by_type_navigation_detials_id7 };

	/**
	 * Selected category index from the intent, defaulting to 0 when absent; it must lie within
	 * 0..7 because it indexes both resource-id arrays, and any other value makes initViews throw.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage_search_by_type_navigation_detials);
		type = getIntent().getIntExtra("type", 0);
		initViews();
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

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("");
		menuButton = (ImageView) findViewById(R.id.btnMenu);
		menuButton.setOnClickListener(this);

		navigationItems = new ArrayList<String>();
		String[] navigations = getResources().getStringArray(R.array.search_by_type_navigation);
		for (int i = 0; i < navigations.length; i++) {
			navigationItems.add(navigations[i]);
		}

		// The adapter receives the selected index, and setSelection scrolls the list so that row
		// is visible; for example, type 3 scrolls to the fourth category.
		navigationAdapter = new CategoryListAdapter(this, navigationItems, type);

		navigationListView = (ListView) findViewById(R.id.lvSearchByTypeNavigation);
		navigationListView.setAdapter(navigationAdapter);
		navigationListView.setSelection(type);

		detailItems = new ArrayList<String>();
		// Names and ids are loaded with the same index, so a position in the detail list maps to
		// the id at that position; the two resource arrays are expected to have equal lengths.
		detailNames = getResources().getStringArray(detailNameArrays[type]);
		detailIds = getResources().getStringArray(detailIdArrays[type]);

		for (int i = 0; i < detailNames.length; i++) {
			detailItems.add(detailNames[i]);
		}

		detailAdapter = new SubCategoryListAdapter(this, detailItems);
		detailListView = (ListView) findViewById(R.id.lvSearchByTypeNavigationDetials);
		detailListView.setAdapter(detailAdapter);

		navigationListView.setOnItemClickListener(new NavigationItemClickListener(this));
		detailListView.setOnItemClickListener(new DetailItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnMenu:
			MenuPopupWindowNew.getInstance(this, menuButton, "type7");
			break;
		default:
			break;
		}
	}
}
