/*
 * Shows eight fixed category rows. A tap maps the row's id to an index 0..7 and calls
 * showCategory. That method rebuilds the category list with the index passed to CategoryAdapter
 * and scrolled to it. It also loads that category's sub-category names and codes from parallel
 * resource arrays, attaches item listeners, starts three animations and reveals the sub-category
 * panel, which stays hidden until the first tap. The back and menu icons use their own listener
 * classes, so onClick here only receives the eight rows.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.CategoryAdapter;
import com.garrevik.jiankemall.adapter.SubCategoryAdapter;
import com.garrevik.jiankemall.base.BaseActivity;

public class HPSearchByTypeNavigationActivity extends BaseActivity
		implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	private ScrollView scrollView;
	ImageView menuButton;

	/**
	 * Each row is a fixed header whose position maps to one index in the sub-category id arrays
	 * below.
	 */
	private RelativeLayout categoryRow1, categoryRow2, categoryRow3,
			categoryRow4, categoryRow5, categoryRow6, categoryRow7,
			categoryRow8;

	private LinearLayout subCategoryPanel;

	private ListView categoryList, subCategoryList;
	CategoryAdapter categoryAdapter;
	SubCategoryAdapter subCategoryAdapter;
	private ArrayList<String> categoryNames;

	ArrayList<String> subCategoryNameList;

	String[] subCategoryNames, subCategoryCodes;

	private int selectedIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903067);
		this.initViews();

	}

	private void initViews() {
		this.backButton = (ImageView) this
				.findViewById(R.id.ivHeaderLeftIcon);
		this.backButton.setOnClickListener(new BackClickListener(this));

		titleView = (TextView) this.findViewById(R.id.tvHeaderTitle);
		this.titleView.setText("全部分类");

		menuButton = (ImageView) this.findViewById(R.id.ivHeaderRightIcon);
		this.menuButton.setOnClickListener(new MenuClickListener(this));

		this.scrollView = (ScrollView) this
				.findViewById(R.id.svCategoryScrollParent);

		this.categoryRow1 = (RelativeLayout) this
				.findViewById(R.id.rlCategoryTitle1);
		this.categoryRow1.setOnClickListener(this);

		this.categoryRow2 = (RelativeLayout) this
				.findViewById(R.id.rlCategoryTitle2);
		this.categoryRow2.setOnClickListener(this);

		this.categoryRow3 = (RelativeLayout) this
				.findViewById(R.id.rlCategoryTitle3);
		this.categoryRow3.setOnClickListener(this);

		this.categoryRow4 = (RelativeLayout) this
				.findViewById(R.id.rlCategoryTitle4);
		this.categoryRow4.setOnClickListener(this);

		this.categoryRow5 = (RelativeLayout) this
				.findViewById(R.id.rlCategoryTitle5);
		this.categoryRow5.setOnClickListener(this);

		this.categoryRow6 = (RelativeLayout) this
				.findViewById(R.id.rlCategoryTitle6);
		this.categoryRow6.setOnClickListener(this);

		this.categoryRow7 = (RelativeLayout) this
				.findViewById(R.id.rlCategoryTitle7);
		this.categoryRow7.setOnClickListener(this);

		this.categoryRow8 = (RelativeLayout) this
				.findViewById(R.id.rlCategoryTitle8);
		this.categoryRow8.setOnClickListener(this);

		this.subCategoryPanel = (LinearLayout) this
				.findViewById(R.id.llHiddenSubCategoryContainer);

		// Hidden at start; showCategory makes it visible on the first row tap, and nothing in this
		// class hides it again.
		this.subCategoryPanel.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		// Starts at 0, so an unmatched id would show the first category; only the eight rows are
		// registered with this listener.
		int categoryId = 0;
		switch (v.getId()) {
		case R.id.rlCategoryTitle1:
			categoryId = 0;
			break;
		case R.id.rlCategoryTitle2:
			categoryId = 1;
			break;
		case R.id.rlCategoryTitle3:
			categoryId = 2;
			break;
		case R.id.rlCategoryTitle4:
			categoryId = 3;
			break;
		case R.id.rlCategoryTitle5:
			categoryId = 4;
			break;
		case R.id.rlCategoryTitle6:
			categoryId = 5;
			break;
		case R.id.rlCategoryTitle7:
			categoryId = 6;
			break;
		case R.id.rlCategoryTitle8:
			categoryId = 7;
			break;

		default:
			break;
		}
		this.showCategory(categoryId);
	}

	/**
	 * Parallel to subCategoryCodeResIds: index i in both is the category of row i, and each holds
	 * eight entries to match the eight rows. showCategory's position must stay in 0..7.
	 */
	int[] subCategoryNameResIds = new int[] { 2131361794,
			2131361796, 2131361798,
			2131361800, 2131361802,
			2131361804, 2131361806,
			2131361808 };

	int[] subCategoryCodeResIds = new int[] { 2131361795,
			2131361797, 2131361799,
			2131361801, 2131361803,
			2131361805, 2131361807,
			2131361809 };

	/**
	 * Runs on every row tap and rebuilds the lists, adapters and listeners from scratch each time
	 * instead of updating existing ones.
	 */
	private void showCategory(int position) {

		// The top-level names come from one string array, so their order sets which index each
		// list row carries.
		categoryNames = new ArrayList<String>();
		String[] categories = getResources().getStringArray(2131361793);
		for (int i = 0; i < categories.length; i++)
			categoryNames.add(categories[i]);

		categoryAdapter = new CategoryAdapter(this, categoryNames, position);

		categoryList = (ListView) findViewById(R.id.lvCategory);
		categoryList.setAdapter(categoryAdapter);
		// Scrolls the list so the tapped category's entry is at or near the top.
		categoryList.setSelection(position);

		subCategoryNameList = new ArrayList<String>();
		subCategoryNames = getResources().getStringArray(
				subCategoryNameResIds[position]);

		// The codes are only stored in a field, not given to the adapter; they are read at the
		// same index as the names.
		subCategoryCodes = getResources().getStringArray(
				subCategoryCodeResIds[position]);

		for (int i = 0; i < subCategoryNames.length; i++)
			subCategoryNameList.add(subCategoryNames[i]);

		subCategoryAdapter = new SubCategoryAdapter(this, subCategoryNameList);

		subCategoryList = (ListView) findViewById(R.id.lvSubCategory);

		subCategoryList.setAdapter(subCategoryAdapter);

		// Both listeners receive the activity itself, so they can reach its fields, such as the
		// arrays just loaded.
		categoryList.setOnItemClickListener(new CategoryItemClickListener(this));

		subCategoryList.setOnItemClickListener(new SubCategoryItemClickListener(this));

		// The scroll view, the sub-category list and the category list each get a different
		// animation resource.
		Animation anim1 = AnimationUtils.loadAnimation(this,
				2130968581);
		Animation anim2 = AnimationUtils.loadAnimation(this,
				2130968582);


		Animation anim3 = AnimationUtils.loadAnimation(this,
				2130968586);

		this.scrollView.startAnimation(anim3);
		this.subCategoryList.startAnimation(anim1);
		this.categoryList.startAnimation(anim2);



		// Made visible after the animations start, so the panel appears with its lists already
		// animating.
		subCategoryPanel.setVisibility(View.VISIBLE);

	}

	/**
	 * Delegates straight to the default, which finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
