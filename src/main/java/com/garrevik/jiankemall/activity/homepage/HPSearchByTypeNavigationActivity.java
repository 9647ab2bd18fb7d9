/*
 * Shows an "all categories" screen: a left list of top-level categories read from a string array,
 * and a right list of the subcategories of the chosen one. loadCategory(item) selects the item-th
 * top-level entry and reads that entry's subcategory names and codes from two parallel resource-id
 * arrays. It rebuilds both adapters and reattaches the item-click listeners each time it is
 * called. initViews wires the top bar and loads category 0.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.CategoryListAdapter;
import com.garrevik.jiankemall.adapter.SubCategoryListAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;

import java.util.ArrayList;

/**
 * “按分类搜索”界面
 */
public class HPSearchByTypeNavigationActivity extends BaseActivity implements
		OnClickListener {
	// top bar
	private ImageView backButton;
	private TextView titleText;
	private ImageView shareImage;
	private ImageView searchIcon;
	// content
	private LinearLayout contentLayout;
	private ListView categoryList;
	private ListView subCategoryList;

	/**
	 * Indexed by top-level category position and kept parallel to subCategoryCodeArrayIds; both
	 * hold 8 entries, so a valid item is 0 to 7.
	 */
	int[] subCategoryArrayIds = { R.array.allociation, R.array.cardiovascular,
			R.array.endocrine, R.array.alimentary, R.array.urinary,
			R.array.reproductive, R.array.antiinfective, R.array.tumor };
	int[] subCategoryCodeArrayIds = { R.array.allociation_code,
			R.array.cardiovascular_code, R.array.endocrine_code,
			R.array.alimentary_code, R.array.urinary_code,
			R.array.reproductive_code, R.array.antiinfective_code,
			R.array.tumor_code };

	private ArrayList<String> categoryNames;

	ArrayList<String> subCategoryNameList;
	/**
	 * Names and codes are read from parallel arrays, so index i of one matches index i of the
	 * other.
	 */
	String[] subCategoryNames;
	String[] subCategoryCodes;
	CategoryListAdapter categoryAdapter;
	SubCategoryListAdapter subCategoryAdapter;

	/**
	 * A new category adapter is built with item, and the list is scrolled to that row. An item of
	 * 8 or more throws ArrayIndexOutOfBoundsException when the id arrays are read.
	 */
	void loadCategory(int item) {
		categoryNames = new ArrayList<String>();
		String[] stringArray = getResources().getStringArray(
				R.array.first_catagory);
		for (int i = 0; i < stringArray.length; i++) {
			categoryNames.add(stringArray[i]);
		}
		categoryAdapter = new CategoryListAdapter(this, categoryNames, item);
		categoryList = (ListView) findViewById(R.id.category_lv);
		categoryList.setAdapter(categoryAdapter);
		categoryList.setSelection(item);

		subCategoryNameList = new ArrayList<String>();
		subCategoryNames = getResources().getStringArray(
				subCategoryArrayIds[item]);
		subCategoryCodes = getResources().getStringArray(
				subCategoryCodeArrayIds[item]);
		for (int i = 0; i < subCategoryNames.length; i++) {
			subCategoryNameList.add(subCategoryNames[i]);
		}

		subCategoryAdapter = new SubCategoryListAdapter(this,
				subCategoryNameList);
		subCategoryList = (ListView) findViewById(R.id.sub_category_lv);
		subCategoryList.setAdapter(subCategoryAdapter);
		// The listeners receive this activity and are replaced on every call.
		categoryList.setOnItemClickListener(new CategoryItemClickListener(this));
		subCategoryList.setOnItemClickListener(new SubCategoryItemClickListener(
				this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			this.finish();
			break;

		case R.id.search_iv:
			Intent intent = new Intent(this,
					HPSearchMedicationActivity.class);
			startActivity(intent);
			break;

		case R.id.share_iv:
			// Opens the shared popup menu anchored to the share icon, with "type7" as its type
			// argument.
			MenuPopupWindowNew.getInstance(HPSearchByTypeNavigationActivity.this, shareImage, "type7");
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hp_search_by_type_navigation_activity);
		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back_iv);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_tv);
		titleText.setText("全部分类");
		searchIcon = (ImageView) findViewById(R.id.search_iv);
		searchIcon.setOnClickListener(this);
		searchIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.hp_search));
		searchIcon.setVisibility(View.VISIBLE);
		shareImage = (ImageView) findViewById(R.id.share_iv);
		shareImage.setOnClickListener(this);

		contentLayout = (LinearLayout) findViewById(R.id.comtent_ll);
		// Starts on the first category so that the right-hand list is filled on entry.
		loadCategory(0);
	}
}
