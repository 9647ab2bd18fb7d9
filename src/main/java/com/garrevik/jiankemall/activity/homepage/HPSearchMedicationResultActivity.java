/*
 * Shows product results for a typed keyword passed as "key_word", reusing SearchResultBaseActivity
 * with keyword-based search URLs and the keyword as the title. The recommendation hook does
 * nothing on this screen. Tapping either speech control opens voice search, and tapping the result
 * header returns to the keyword screen with the current keyword filled in; both actions close this
 * screen.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.SpeechRecognizeActivity;
import com.garrevik.jiankemall.utils.UrlUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;

public class HPSearchMedicationResultActivity extends SearchResultBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_homepage_search_medication_result);

		// The keyword also serves as the title, and both fields are set before super.onCreate so
		// the base class already has them.
		searchKey = getIntent().getStringExtra("key_word");
		searchTitle = searchKey;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initExtraViews() {
		super.initExtraViews();
		ImageView speechImageView = (ImageView) findViewById(R.id.iv_speech);
		speechImageView.setOnClickListener(this);
		LinearLayout speechLinearLayout = (LinearLayout) findViewById(R.id.ll_speech);
		speechLinearLayout.setOnClickListener(this);
		RelativeLayout listHeader = (RelativeLayout) findViewById(R.id.rl_search_result);
		listHeader.setOnClickListener(this);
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
	protected String getSearchUrl(String sort, String desc, String brand, String maxPrice, String minPrice, String category) {
		return UrlUtils.ProductUrlBuilder.buildKeywordSearchUrl(this, searchKey, sort, desc, brand, maxPrice, minPrice, category);
	}

	@Override
	protected String getDefaultSearchUrl() {
		return UrlUtils.ProductUrlBuilder.buildSearchUrl(this, "", searchKey);
	}

	@Override
	protected void showRecommendList(JSONArray jsonArray) {

	}

	@Override
	public void onClick(View v) {
		// The base class handles its own views first; this switch only adds the speech and header
		// ids.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_speech:
		case R.id.iv_speech:
			Intent intent = new Intent(this, SpeechRecognizeActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.rl_search_result:
			Intent searchIntent = new Intent(this, HPSearchMedicationActivity.class);
			// With search_key_word set, HPSearchMedicationActivity fills in the field and puts the
			// cursor at its end.
			searchIntent.putExtra("search_key_word", searchKey);
			startActivity(searchIntent);
			finish();
			break;
		default:
			break;
		}
	}

}
