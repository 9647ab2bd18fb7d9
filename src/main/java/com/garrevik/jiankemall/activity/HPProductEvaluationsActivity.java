/*
 * Shows a product's reviews in a list that loads more when pulled up from the bottom, fetching ten
 * per page with Volley. loadEvaluations builds the next page request from how many reviews are
 * already loaded. The response listener appends the parsed reviews to the shared evaluations list,
 * updates the header count and score, and advances loadedCount. Once loadedCount reaches the total
 * the server reported, a pull sends no request and the handler only ends the refresh animation.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.ProductEvaluateAdapter2;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.domain.ProductEvaluateInfo;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HPProductEvaluationsActivity extends BaseActivity implements OnClickListener {

	private ImageView backButton;

	private TextView titleView;

	private ImageView shareButton;

	TextView countView;

	TextView averageView;

	RatingBar ratingBar;

	PullToRefreshListView listView;

	ProductEvaluateAdapter2 adapter;

	List<ProductEvaluateInfo> evaluations;

	private String productId;

	/**
	 * Starts at 1000 so the first call always requests. The first response replaces it with
	 * productCommentsCount, the total number of reviews; a missing count gives 0 and stops all
	 * later requests.
	 */
	int pageSize = 1000;

	/**
	 * Sum of currentpagerows over all responses; it picks the next page and decides whether to
	 * request more.
	 */
	int loadedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotpot_activity_product_evaluations);

		productId = getIntent().getStringExtra("productId");

		initViews();
		loadEvaluations();

	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText("产品评价");

		shareButton = (ImageView) findViewById(R.id.share_button);
		shareButton.setOnClickListener(this);

		countView = (TextView) findViewById(R.id.evaluations_count);
		averageView = (TextView) findViewById(R.id.score_average);

		ratingBar = (RatingBar) findViewById(R.id.score);
		// Placeholder rating shown until a response replaces it with comprehensiveScore.
		ratingBar.setRating(4.5f);

		listView = (PullToRefreshListView) findViewById(R.id.evaluations_listview);
		// Only pulling from the bottom triggers a load; the first page is never reloaded by
		// pulling down.
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadEvaluations();
			}
		});

		// The adapter holds this same list, so appending to it and calling notifyDataSetChanged is
		// how new pages appear.
		evaluations = new ArrayList<ProductEvaluateInfo>();
		adapter = new ProductEvaluateAdapter2(this, evaluations);
		listView.setAdapter(adapter);

	}

	final void loadEvaluations() {
		// Example: with a reported total of 23 and pages of 10, 10 and 3 rows, loadedCount goes 0,
		// 10, 20, 23, and at 23 the else branch runs.
		if (loadedCount < pageSize) {
			// The page number is loadedCount / 10 + 1. With 10 reviews loaded
			// the next request asks for page 2.
			int page = loadedCount / 10 + 1;

			String url = getResources()
					.getString(R.string.self_health_server_address)
					+ "/HomePage/getProductEvaluation?priductId="
					+ productId
					+ "&currentpage="
					+ page
					+ "&pagerows=10";

			LogUtil.log("url", "获取产品评论url-----" + url);
			if (loadedCount < 1) {
				// 如果是第一次载入
				progressDialog.show();
			}
			addToRequestQueue(new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null,
					createResponseListener(), defaultErrorListener()));
		} else {
			// The pull gesture still waits for onRefreshComplete, so the handler ends it shortly
			// after, in place of a response.
			handler.sendEmptyMessageDelayed(1, 50);
		}
	}

	private com.android.volley.Response.Listener<JSONObject> createResponseListener() {

		return new com.android.volley.Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				progressDialog.dismiss();
				try {
					countView
							.setText("共有"
									+ response
											.optString("productCommentsCount")
									+ "条评论");
					averageView.setText(String.valueOf(response
							.optDouble("comprehensiveScore")));
					ratingBar.setRating((float) response
							.optDouble("comprehensiveScore"));

					int total = response.optInt("productCommentsCount");

					pageSize = total;

					JSONObject pageModel = response
							.optJSONObject("pageModel2568");

					JSONArray results = pageModel.optJSONArray("pageResults");

					ProductEvaluateInfo evaluate = null;

					for (int i = 0, count = results.length(); i < count; i++) {
						evaluate = new ProductEvaluateInfo();
						evaluate.parseJSON(results.getJSONObject(i));
						evaluations.add(evaluate);
					}

					// Advances by the row count the server reports for this page, not by
					// results.length().
					loadedCount = loadedCount
							+ pageModel.optInt("currentpagerows");

					adapter.notifyDataSetChanged();

				} catch (Exception e) {
					// Any parse failure, such as a missing pageModel2568 object, is printed and
					// skipped. Reviews already appended stay in the list, and loadedCount does not
					// advance.
					e.printStackTrace();
				}

				// Runs whether or not parsing succeeded, so the pull indicator is released either
				// way.
				listView.onRefreshComplete();

				// 本页加载完毕！
				handler.sendEmptyMessageDelayed(1, 100);
			}
		};

	}

	// 数据已全部加载时结束下拉刷新
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			listView.onRefreshComplete();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		case R.id.share_button:
			ImagePreviewHelper.show(this, shareButton);
			break;
		}
	}
}
