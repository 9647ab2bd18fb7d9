/*
 * Shows the result page for one searched symptom. onCreate reads the title and id from intent
 * extras, binds three collapsible sections in initViews with placeholder text, then
 * loadDiseaseData shows the loading dialog and queues a Volley GET whose response goes to
 * DiseaseResponseListener. onClick toggles each section between shown and gone and swaps its arrow
 * image to match. Helper methods turn JSON objects into title rows and product rows, each wired to
 * its own click listeners, and strip img tags from HTML text. The inflater must be set in onCreate
 * before any row is built.
 */
package com.garrevik.jiankemall.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.callback.DialogCallback;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.ImageLoader;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.view.ImagePreviewHelper;
import com.garrevik.jiankemall.basemodule.utils.ShareDialog;

public class HPSearchBySymptomResultActivity extends BaseActivity implements
		View.OnClickListener {
	
	private ImageView backButton;
	private ImageView menuButton;
	private TextView titleView;


	private RelativeLayout section1Header;
	private ImageView section1Arrow;
	private LinearLayout section1Content;
	TextView diseaseIntroView;


	private RelativeLayout section2Header;
	private ImageView section2Arrow;
	private LinearLayout section2Content;
	TextView treatmentIntroView;

	private RelativeLayout section3Header;
	private ImageView section3Arrow;
	LinearLayout section3Content;

	LinearLayout productListContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903066);
		inflater = LayoutInflater.from(this.getApplication());
		
		Intent intent=getIntent();
		// getStringExtra returns null for an absent extra, so the field initialisers below are
		// replaced even when the extra is missing.
		symptomTitle=intent.getStringExtra("searchSymptomTitle");
		symptomId=intent.getStringExtra("searchSymptomId");

		// Views are bound and the placeholder text set before the request is queued.
		this.initViews();
		
		this.loadDiseaseData();

	}

	/**
	 * Instance initialisers run at construction, before onCreate, so these values are in place
	 * only until onCreate assigns the extras.
	 */
	private String symptomTitle="高血压";
	private String symptomId="123";

	private LayoutInflater inflater;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivHeaderLeftIcon:
			this.finish();
			break;
		case R.id.ivHeaderRightIcon:
			ImagePreviewHelper.show(this, menuButton);
			break;

		case R.id.rlDiseaseIntro:
			// isShown is true only when the view and all its ancestors are visible. A shown
			// section becomes GONE with one arrow image; otherwise it becomes VISIBLE with the
			// other. Two taps restore the starting state.
			if (this.section1Content.isShown()) {
				this.section1Content.setVisibility(View.GONE);
				section1Arrow.setImageResource(2130837632);
			} else {
				this.section1Content.setVisibility(View.VISIBLE);
				section1Arrow.setImageResource(2130837636);
			}
			break;
		case R.id.rlDiseaseTreatment:
			if (this.section2Content.isShown()) {
				this.section2Content.setVisibility(View.GONE);
				section2Arrow.setImageResource(2130837632);
			} else {
				this.section2Content.setVisibility(View.VISIBLE);
				section2Arrow.setImageResource(2130837636);
			}
			break;

		case R.id.rlProductHeader:
			if (this.section3Content.isShown()) {
				this.section3Content.setVisibility(View.GONE);
				section3Arrow.setImageResource(2130837632);
			} else {
				this.section3Content.setVisibility(View.VISIBLE);
				section3Arrow.setImageResource(2130837636);
			}
			break;

		}

	}


	/**
	 * Builds one title row; the whole row is clickable, and its listener receives the full JSON
	 * object rather than just the title.
	 */
	final View createTitleItemView(JSONObject data) {
		View view = this.inflater.inflate(2130903201, null);
		TextView titleNameText = (TextView) view.findViewById(R.id.tvTitleName);

		// optString returns an empty string when the key is absent, so a missing title leaves the
		// row blank rather than failing.
		titleNameText.setText(data.optString("title"));
		view.setOnClickListener(new DiseaseItemClickListener(this, data));
		return view;

	}

	private View createProductView(JSONObject data) {
		View view = this.inflater.inflate(2130903197,
				null);
		ImageView img = (ImageView) view.findViewById(R.id.civUserLogo);
		TextView name = (TextView) view.findViewById(R.id.productNameTv);
		TextView desc = (TextView) view.findViewById(R.id.productDescTv);
		TextView price = (TextView) view.findViewById(R.id.productPriceTv);
		TextView oldPrice = (TextView) view.findViewById(R.id.productOldPriceTv);
		ImageView cartImage = (ImageView) view.findViewById(R.id.btnAddCart);
		// optString does not throw, so the catch only covers failures in the view calls; on a
		// failure the partly filled view is still returned.
		try {
			// These three values are final because they are handed to the click listeners created
			// at the end of the block.
			final String productCode = data.optString("productCode");
			final String oldPriceValue = data.optString("marketPrice");
			final String errorMark = data.optString("eMark");

			String iconUrl = data.optString("productPic");
			String productName = data.optString("productName");
			String introduction = data.optString("introduction");
			String newPrice = data.optString("ourPrice");
			final String shopCarNum = data.optString("iShopCart");

			// The image URL is built from the raw productPic value, and one resource id is passed
			// for both trailing arguments.
			ImageLoader.displayImage(img, CommonUtils.getImageUrl(iconUrl), 2130837672, 2130837672);
			name.setText(productName);
			desc.setText(introduction);
			price.setText("￥" + newPrice);

			// An empty marketPrice, which is also what optString gives for a missing key, blanks
			// the old price. A value such as "88" shows as "市场价:￥88".
			if("".equals(oldPriceValue)) {
				oldPrice.setText("");
			}
			else
				oldPrice.setText("市场价:￥" + oldPriceValue);
			// The strike-through flag is set whether or not an old price is shown.
			oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// Tapping the row and tapping the cart icon go to two listeners, both keyed by the
			// product code; the cart one also gets eMark and iShopCart.
			view.setOnClickListener(new ProductClickListener(this, productCode));
			cartImage.setOnClickListener(new ProductActionListener(this, productCode, errorMark, shopCarNum));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	private void loadDiseaseData() {
		// The URL is the base string resource plus the search path and the id appended as given;
		// with id "123" it ends "/homepage/searchBydisease?id=123".
		StringBuilder sb = new StringBuilder(this.getResources().getString(
				2131165193));
		sb.append("/homepage/searchBydisease?id=" + this.symptomId);

		String strRequestUrl = sb.toString();

		// loadingDialog comes from BaseActivity and is shown before the request is queued, so it
		// stays up until a listener reacts.
		loadingDialog.show();
		LogUtil.d("url", "按症找药url----" + strRequestUrl);
		// A null JSON body makes this a plain GET; success goes to DiseaseResponseListener and
		// failure to BaseActivity's error listener.
		com.android.volley.toolbox.JsonObjectRequest jsonRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, strRequestUrl,
				null, createResponseListener(), getErrorListener());
		addRequest(jsonRequest);
	}
	
	private com.android.volley.Response.Listener<JSONObject> createResponseListener() {
        return new DiseaseResponseListener(HPSearchBySymptomResultActivity.this);
    }

	private String stripImageTags(String tmbResult) {
		// Each image tag is removed up to its own >, so text between two images stays.
		String imgReg = "<img[^>]*src=(.*?)[^>]*?>";
		Pattern p = Pattern.compile(imgReg, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(tmbResult);
		String q = m.replaceAll(""); // 过滤img标签
		return q.trim();
	}

	private void showProductDialog(String title, String description, String shareUrl, String iconUrl) {

        // The callback passed to the share dialog is a fresh DiseaseErrorListener bound to this
        // activity.
        ShareDialog.show(this, title, description, shareUrl, iconUrl, true, createErrorListener());
    }

	private DialogCallback createErrorListener() {
		return new DiseaseErrorListener(HPSearchBySymptomResultActivity.this);
	}


	private void initViews() {
		{
			this.backButton = (ImageView) this
					.findViewById(R.id.ivHeaderLeftIcon);
			this.backButton.setOnClickListener(this);

			titleView = (TextView) this.findViewById(R.id.tvHeaderTitle);
			this.titleView.setText(symptomTitle);

			menuButton = (ImageView) this.findViewById(R.id.ivHeaderRightIcon);
			this.menuButton.setOnClickListener(this);

		}
		
		// Each of the three headers is registered with this activity, and onClick tells them apart
		// by view id.
		this.section1Header = (RelativeLayout) this.findViewById(R.id.rlDiseaseIntro);
		this.section1Header.setOnClickListener(this);
		this.section1Arrow = (ImageView) this.findViewById(R.id.ivDiseaseIntroArrow);
		this.section1Content = (LinearLayout) this.findViewById(R.id.llDiseaseIntro);
		this.diseaseIntroView = (TextView) this.findViewById(R.id.tvDiseaseIntro);
		

		this.section2Header = (RelativeLayout) this
				.findViewById(R.id.rlDiseaseTreatment);
		this.section2Header.setOnClickListener(this);
		this.section2Arrow = (ImageView) this.findViewById(R.id.ivDiseaseTreatmentArrow);
		this.section2Content = (LinearLayout) this
				.findViewById(R.id.llDiseaseTreatment);
		this.treatmentIntroView = (TextView) this.findViewById(R.id.tvDiseaseTreatment);
		

		this.section3Header = (RelativeLayout) this.findViewById(R.id.rlProductHeader);
		this.section3Header.setOnClickListener(this);
		this.section3Arrow = (ImageView) this.findViewById(R.id.ivProductHeaderArrow);
		this.section3Content = (LinearLayout) this.findViewById(R.id.llProductContent);
		this.productListContainer = (LinearLayout) this.findViewById(R.id.llProductList);
		
		// Placeholder text built from the title; with "高血压" the first reads "高血压暂无相关疾病介绍".
		this.diseaseIntroView.setText(symptomTitle+"暂无相关疾病介绍");
		this.treatmentIntroView.setText(symptomTitle+"暂无治疗方案介绍");
		

	}
}
