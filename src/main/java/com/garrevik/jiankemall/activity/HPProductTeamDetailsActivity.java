/*
 * Shows one team's details: the products in its doctorySet, two formatted prices, and whether it
 * can still be joined. onCreate reads teamNum, teamId and eMark from the intent, builds the views,
 * and then loadDetails fetches the details with Volley. The response listener adds one row per
 * product through createDoctorItem and fills the prices. It then either shows an ended or full
 * message or wires the join button. A teamNum of "0" hides the product section.
 */
package com.garrevik.jiankemall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.callback.DialogCallback;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.ImageLoader;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.UrlUtils;
import com.garrevik.jiankemall.view.ImagePreviewHelper;
import com.garrevik.jiankemall.basemodule.utils.ShareDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class HPProductTeamDetailsActivity extends BaseActivity implements
		OnClickListener {

	private ImageView backButton;

	private TextView titleView;

	private ImageView shareButton;

	private String teamNum;

	String teamId;

	private String eMark;

	private LayoutInflater inflater;

	private TextView teamNumView;

	LinearLayout doctorListLayout;

	TextView teamPriceView;

	TextView teamOriginalPriceView;

	TextView teamPeopleView;

	Button joinButton;
	
	private Button askDoctorButton;

	TextView teamStatusView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotpot_activity_product_team_details);

		teamNum = getIntent().getStringExtra("teamNum");
		teamId = getIntent().getStringExtra("teamId");
		eMark = getIntent().getStringExtra("eMark");

		inflater = LayoutInflater.from(this);

		initViews();

		loadDetails();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText("药师推荐");

		shareButton = (ImageView) findViewById(R.id.share_button);
		shareButton.setOnClickListener(this);

		teamNumView = (TextView) findViewById(R.id.team_number);
		// Shown as given in the intent; the response never changes it.
		teamNumView.setText(teamNum);

		doctorListLayout = (LinearLayout) findViewById(R.id.doctor_list);

		teamPriceView = (TextView) findViewById(R.id.team_price);
		teamOriginalPriceView = (TextView) findViewById(R.id.team_original_price);

		teamPeopleView = (TextView) findViewById(R.id.team_people);

		joinButton = (Button) findViewById(R.id.join_button);
		
		askDoctorButton = (Button) findViewById(R.id.ask_doc_button);
		askDoctorButton.setOnClickListener(this);

		teamStatusView = (TextView) findViewById(R.id.team_status);
		// Compared as the string "0", so a missing extra does not hide the section.
		if ("0".equals(teamNum)) {
			LinearLayout doctors = (LinearLayout) findViewById(R.id.doctor);
			doctors.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示组团信息
	 */
	private void loadDetails() {
		// The URL is built from teamId and eMark only; teamNum affects the display alone.
		String url = UrlUtils.getTeamDetailsUrl(teamId, eMark);
		LogUtil.log("url", "产品组合详情url-----" + url);
		// Dismissed at the start of the response listener; the failure path is left to
		// defaultErrorListener.
		progressDialog.show();
		addToRequestQueue(new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null,
				createResponseListener(), defaultErrorListener()));
	}

	private com.android.volley.Response.Listener<JSONObject> createResponseListener() {
		return new com.android.volley.Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				progressDialog.dismiss();
				try {
					// If doctorySet is absent, optJSONArray gives null and the length call throws.
					// The catch then skips the prices and status, leaving the join button without
					// a listener.
					JSONArray doctorySet = response.optJSONArray("doctorySet");
					JSONObject doctor;
					for (int i = 0, count = doctorySet.length(); i < count; i++) {
						doctor = doctorySet.getJSONObject(i);
						doctorListLayout.addView(createDoctorItem(doctor));

					}

					// The empty row is appended after the product rows, and only when the set has
					// at least one entry.
					if ("0".equals(teamNum)) {
						if (doctorySet.length() > 0) {
							doctorListLayout.addView(createEmptyView());
						}
					}

					// Both prices go through formatTeamPrice with teamId; productMzInfo fills the
					// team price and productJkInfo the original price.
					teamPriceView.setText(CommonUtils.formatTeamPrice(
							response.optString("productMzInfo"), teamId));
					teamOriginalPriceView.setText(CommonUtils.formatTeamPrice(
							response.optString("productJkInfo"), teamId));

					String status = response.optString("status");

					// Status "B" means the team has ended: the message is shown and the join
					// button hidden, without reading the member counts.
					if ("B".equals(status)) {
						teamStatusView.setText("该组合已结束！");
						teamStatusView.setVisibility(View.VISIBLE);
						joinButton.setVisibility(View.GONE);
					} else {
						// 现在有多少人
						int resultNumNew = response.getInt("resultNumNew");

						// 最多几人？
						int resultNum = response.getInt("resultNum");
						// Example: resultNumNew 5 with resultNum 5 counts as full, while 4 with 5
						// leaves the button active. If either key is missing, getInt throws, so
						// the catch leaves the button without a listener.
						if (resultNumNew >= resultNum) {
							teamStatusView.setText("人数已经超限！");
							teamStatusView.setVisibility(View.VISIBLE);
							joinButton.setVisibility(View.GONE);
						} else {
							// Joining logs the event and opens the login screen; nothing about
							// this team is sent.
							joinButton
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											CommonUtils.onEvent(HPProductTeamDetailsActivity.this, "product_details_by_team");
											Intent intent = new Intent(
													HPProductTeamDetailsActivity.this,
													PCLoginActivity.class);
											startActivity(intent);
										}
									});
						}
					}

				} catch (Exception e) {
					// Parse errors are printed, and the screen keeps whatever was filled before
					// the failure.
					e.printStackTrace();
				}
			}
		};
	}

	private View createDoctorItem(final JSONObject doctor) {
		// Inflating with a null parent drops the root's layout_* attributes, so addView gives each
		// row the list's default layout parameters.
		View doctorView = inflater.inflate(R.layout.view_doctor_item, null);

		ImageView portraitView = (ImageView) doctorView
				.findViewById(R.id.product_image);

		TextView nameView = (TextView) doctorView.findViewById(R.id.product_name);

		try {
			// The same default portrait is passed for both drawable arguments.
			ImageLoader.displayImage(portraitView, CommonUtils.getImageUrl(doctor.optString("productPic")), R.drawable.doctor_default_portrait,
					R.drawable.doctor_default_portrait);

			nameView.setText(doctor.optString("productName"));

			// 点击打开商品详情
			doctorView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CommonUtils.onEvent(HPProductTeamDetailsActivity.this, "product_details_by_team");
					// The intent carries product_id and product_name from this row's JSON,
					// captured through the final parameter.
					Intent intent = new Intent(HPProductTeamDetailsActivity.this,
							HPProductDetailsActivity.class);
					intent.putExtra("product_id", doctor.optString("productId"));
					intent.putExtra("product_name", doctor.optString("productName"));
					startActivity(intent);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return doctorView;
	}

	final View createEmptyView() {
		return inflater.inflate(R.layout.hotpot_item_team_empty, null);
	}

	private void showShareDialog(String productName, String productClassify,
			String productId, String shareType) {
		// Passes its arguments through, adding true and a callback that ignores its result.
		ShareDialog.show(this, productName, productClassify,
				productId, shareType, true, createErrorListener());
	}

	private DialogCallback createErrorListener() {
		return new DialogCallback() {

			@Override
			public void callback(Object result) {
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		case R.id.share_button:
			ImagePreviewHelper.show(this, shareButton);
			break;
			
		case R.id.ask_doc_button:
			CommonUtils.onEvent(HPProductTeamDetailsActivity.this, "ask_doctor");
			Intent intent = new Intent(HPProductTeamDetailsActivity.this,
					HPAskDoctorActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Logs the same event tag that the row and join clicks use, here when the screen is
		// destroyed.
		CommonUtils.onEvent(this, "product_details_by_team");
	}
}
