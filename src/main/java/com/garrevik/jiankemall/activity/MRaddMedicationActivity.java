/*
 * Lets the user choose a medicine name for the reminder screen, by search or by barcode. onCreate
 * sizes the list to half the screen height, reads the already-added names and any starting name,
 * puts the adapter over an empty category list, then requests the categories. A scan result
 * (request 277, result 161) starts a barcode search. The back key returns result 284399 with an
 * empty name, which MRAddAlarmNewActivity treats as no change.
 */
package com.garrevik.jiankemall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.MedicationCategoryAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.domain.MedicationCategory;
import com.garrevik.jiankemall.net.ResponseCallback;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.UrlBuilder;

import java.util.ArrayList;

/**
 * 药品名的展示、搜索、添加界面
 */
public class MRaddMedicationActivity extends BaseActivity {
	ListView medicationList;
	TextView emptyView;
	private Button searchButton;
	EditText searchEditText;
	MedicationCategoryAdapter medicationAdapter;
	ArrayList<MedicationCategory<String>> categoryList;
	MedicationCategory<String> allCategory;
	MedicationCategory<String> filteredCategory;
	
	InputMethodManager inputMethodManager;

	/** 上一个页面传进来药品名称 */
	String initialName;
	/** 上个页面传过来的已添加药品名称 */
	private ArrayList<String> alreadyAddedNames;
	/** 单击响应 */
	private View.OnClickListener clickListener = new ToolbarClickListener2(this);
	
	//滚动类
	ScrollView scrollView;
	
	protected boolean isSearchMode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pill_name_one);
		// Obtained once in onCreate and kept for the screen's other handlers.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		//监听布局变化
		scrollView = (ScrollView)findViewById(R.id.slv);
		final LinearLayout topLayout = (LinearLayout)findViewById(R.id.toplayout);
		searchEditText = (EditText)findViewById(R.id.medication_keyword);
		topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, topLayout));
		
		//列表类
		medicationList = (ListView)findViewById(R.id.listView);
		emptyView = (TextView) findViewById(R.id.empty_text);
		//搜索类
		searchButton = (Button) findViewById(R.id.search_button);
		searchButton.setOnClickListener(clickListener);
		
		ImageView blackBackIcon = (ImageView) findViewById(R.id.search_back_img);
		blackBackIcon.setOnClickListener(clickListener);
		
		int height = CommonUtils.getScreenHeight(this);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) medicationList.getLayoutParams();
		params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		// The list takes half the screen height, so a 1920 px screen gives 960 px.
		params.height = height / 2;
		medicationList.setLayoutParams(params);
		
		categoryList = new ArrayList<MedicationCategory<String>>();
		allCategory = new MedicationCategory<String>();
		filteredCategory = new MedicationCategory<String>();
		
		
		// This is null when the screen is opened from openMedicationEditor, which sends only a
		// name. isAlreadyAdded returns false in that case.
		alreadyAddedNames = getIntent().getStringArrayListExtra("med_name_already_add");
		initialName = getIntent().getStringExtra("medication_name");
		// A passed name is put into the search box. A missing or empty one is set to "" so
		// initialName is never null afterwards.
		if (!(initialName == null || "".equals(initialName))) {
			searchEditText.setText(initialName);
		} else {
			initialName = "";
		}
		
		// The adapter is created over the still-empty categoryList.
		medicationAdapter = new MedicationCategoryAdapter(this, categoryList);
		medicationList.setAdapter(medicationAdapter);
		
		medicationAdapter.bindSearchInput(searchEditText);
		
		//加载分类
		loadCategories();
	}

	/**
	 * 加载分类
	 */
	private void loadCategories() {
		String url = UrlBuilder.buildCategoryUrl(this);
		sendRequest(url, createCategoryCallback(), false);
	}

	/**
	 * 按条形码搜索
	 */
	private void searchByBarCode(String code) {
		// The code is appended to the query string exactly as given.
		String url = "/HomePage/searchByBarCode?barCode=" + code;
		sendRequest(url, createBarCodeCallback(), false);
	}

	/**
	 * 加载分类的回调
	 * @return ResponseCallback
	 */
	private ResponseCallback createCategoryCallback() {
		return new CategoryLoadCallback(this);
	}

	/**
	 * 条形码搜索的回调
	 * @return ResponseCallback
	 */
	private ResponseCallback createBarCodeCallback() {
		return new BarCodeSearchCallback(this);
	}

	
	/**
	 * 判断药品名是否已经添加过
	 * @param name
	 * @return
	 */
	protected boolean isAlreadyAdded(String name) {
		// Uses a case-sensitive exact match. A null or empty list always gives false.
		boolean result = false;
		if (alreadyAddedNames != null && alreadyAddedNames.size() > 0) {
			for (String item : alreadyAddedNames) {
				if (item.equals(name)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the scan request with its matching result triggers a search. Every result is still
		// passed on to super.
		if (requestCode == 277 && resultCode == 161) {
			String barCode = data.getStringExtra("qr_scan_result");
			searchByBarCode(barCode);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The empty name makes the caller's non-empty checks skip both the rename branch and
			// the add branch.
			Intent intent = new Intent();
			intent.putExtra("add_medication_name", "");
			setResult(284399, intent);
			finish();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}
}
