/*
 * Shows the same two lists as the category navigation screen, but opens straight on the category
 * given by the "type" int extra, defaulting to 0, and builds everything once in initViews. That
 * index picks the highlighted category and the sub-category name and code arrays. Item clicks go
 * to listeners holding the activity, the left header icon finishes it, and the right one opens
 * ImagePreviewHelper.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.CategoryAdapter;
import com.garrevik.jiankemall.adapter.SubCategoryAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

public class HPSearchByTypeNavigationDetialsActivity extends BaseActivity
		implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	private ImageView menuButton;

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
		setContentView(2130903068);
		// Must be read before initViews, which uses it as an index; a value outside 0..7 throws
		// when the id arrays are indexed.
		selectedIndex = getIntent().getIntExtra("type", 0);
		this.initViews();

	}

	private void initViews() {
		this.backButton = (ImageView) this
				.findViewById(R.id.ivHeaderLeftIcon);
		this.backButton.setOnClickListener(this);

		titleView = (TextView) this.findViewById(R.id.tvHeaderTitle);
		this.titleView.setText("全部分类");

		menuButton = (ImageView) this.findViewById(R.id.ivHeaderRightIcon);
		this.menuButton.setOnClickListener(this);

		categoryNames = new ArrayList<String>();
		String[] categories = getResources().getStringArray(2131361793);
		for (int i = 0; i < categories.length; i++)
			categoryNames.add(categories[i]);

		// The adapter receives the index, and the list scrolls to the same entry below.
		categoryAdapter = new CategoryAdapter(this, categoryNames, selectedIndex);

		categoryList = (ListView) findViewById(R.id.lvCategory);
		categoryList.setAdapter(categoryAdapter);
		categoryList.setSelection(selectedIndex);

		subCategoryNameList = new ArrayList<String>();
		// The id arrays are declared at the end of the class, but field initialisers run at
		// construction, so they are filled before onCreate reaches this line.
		subCategoryNames = getResources().getStringArray(
				subCategoryNameResIds[selectedIndex]);

		subCategoryCodes = getResources().getStringArray(
				subCategoryCodeResIds[selectedIndex]);

		for (int i = 0; i < subCategoryNames.length; i++)
			subCategoryNameList.add(subCategoryNames[i]);

		subCategoryAdapter = new SubCategoryAdapter(this, subCategoryNameList);

		subCategoryList = (ListView) findViewById(R.id.lvSubCategory);

		subCategoryList.setAdapter(subCategoryAdapter);

		// These listener classes differ from the navigation screen's, though both receive the
		// activity.
		categoryList
				.setOnItemClickListener(new DetailCategoryItemClickListener(this));

		subCategoryList
				.setOnItemClickListener(new DetailSubCategoryItemClickListener(this));

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.ivHeaderLeftIcon:
			this.finish();
			break;
		case R.id.ivHeaderRightIcon:
			ImagePreviewHelper.show(this, menuButton);
			break;
		default:
			break;
		}
	}

	/**
	 * Same ids, in the same order, as in HPSearchByTypeNavigationActivity; changing one list
	 * without the other makes the two screens show different sub-categories for one index.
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

}
