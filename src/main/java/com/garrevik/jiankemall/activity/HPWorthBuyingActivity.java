/*
 * Shows the "药划算" deals screen: a top banner sized to a ratio of the screen and a two-column grid
 * of MedicationInfo items. The medications list is shared with WorthBuyingAdapter. onCreate builds
 * the views and then sends one GET to the worthBuying endpoint. Replies go to
 * WorthBuyingResponseListener and item taps go to WorthItemClickListener, each built with this
 * activity.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.WorthBuyingAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.domain.MedicationInfo;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class HPWorthBuyingActivity extends BaseActivity implements OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	private ImageView shareButton;
	LinearLayout contentLayout;
	ScrollView scrollView;

	private GridView gridView;

	WorthBuyingAdapter gridAdapter;

	protected ArrayList<MedicationInfo> medications;

	Handler handler = new WorthBuyingHandler(this);

	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		titleView = (TextView) this.findViewById(R.id.title_text);
		titleView.setText("药划算");

		shareButton = (ImageView) this.findViewById(R.id.share_button);
		shareButton.setOnClickListener(this);

		scrollView = (ScrollView) this.findViewById(R.id.worthbuying_scroll);
		// The scroll content starts out invisible.
		scrollView.setVisibility(View.INVISIBLE);

		contentLayout = (LinearLayout) this.findViewById(R.id.worthbuying_top_layout);

		CommonUtils.setViewRatio(this, contentLayout, 0.37, 0);

		// Each grid cell is half of the screen width minus 30 dp. For example, a 1080 px screen at
		// density 3 gives 1080 − 90 = 990, and 990 / 2 = 495 px square.
		int width = CommonUtils.getScreenWidth(this) - CommonUtils.dipToPx(this, 30f);
		int iconWidth = width / 2;

		gridView = (GridView) findViewById(R.id.hp_worthbuying_gridview);
		medications = new ArrayList<MedicationInfo>();
		gridAdapter = new WorthBuyingAdapter(this, medications, LayoutInflater.from(this), iconWidth, iconWidth);
		gridView.setAdapter(gridAdapter);

		gridView.setOnItemClickListener(new WorthItemClickListener(this));
	}

	private com.android.volley.Response.Listener<JSONObject> createResponseListener() {
		return new WorthBuyingResponseListener(this);
	}

	private void requestWorthBuying() {
		// The base URL goes through DomainHelper.replaceDomain before the fixed path and query
		// parameters are added.
		String url = DomainHelper.replaceDomain(getResources().getString(R.string.url_base_1)) + "/HomePage/worthBuying?versionCode=4&deviceType=1";
		LogUtil.log("url", "药划算url---" + url);
		// The loading dialog is shown before the request. onDestroy dismisses it so it is not left
		// attached to a finished activity.
		loadingDialog.show();
		com.android.volley.toolbox.JsonObjectRequest mRequest = new com.android.volley.toolbox.JsonObjectRequest(Request.Method.GET, url, null, createResponseListener(), errorListener());
		executeRequest(mRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.share_button:
			ImagePreviewHelper.show(getApplication(), shareButton);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hp_worthbuying_layout);

		initViews();

		requestWorthBuying();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		loadingDialog.dismiss();
	}

}
