/*
 * Shows a paged product grid for one category, with category tabs and an advertisement board in
 * the grid header. onCreate reads the category id, builds the views and header, then requests the
 * categories; the first category's classId starts page loading. loadNextPage uses currentPage and
 * totalPages to request the next page. The page listener appends products, updates both counters
 * and, on the first page, rebuilds the ad board. Tapping a category resets the list and paging,
 * and the pull-down toggle switches the tabs between the first three categories and all of them.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.AdvertiseAdapter;
import com.garrevik.jiankemall.adapter.CategoryAdapter;
import com.garrevik.jiankemall.adapter.MedicationGridAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.domain.AdvertiseModel;
import com.garrevik.jiankemall.domain.MedicationInfo;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.newmodule.modulemanager.SearchComponentHelper;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.garrevik.jiankemall.view.GridViewWithHeaderAndFooter;
import com.garrevik.jiankemall.view.PullToRefreshHeadGridView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridBaseActivity extends BaseActivity {

	public static final String INTENT_EXTRA_STRING_CATEGORY_ID = "category_id";
	/**
	 * Sent with every page request; it is replaced by the first category's classId and by the tag
	 * of a tapped category.
	 */
	protected String classId = "04";
	protected String moreUrl = "/HomePage/getMore";

	private Gson gson = new Gson();

	/**
	 * Large placeholder until the first response supplies totalpager; resetList restores it.
	 */
	protected int totalPages = 1000; // the total pages of the items to be shown
	/**
	 * 0 means nothing is loaded yet; requests always ask for currentPage + 1.
	 */
	protected int currentPage = 0; // current page of the items been shown

	protected LayoutInflater inflater;
	protected LinearLayout headView; // 中间展示部分View
	protected PullToRefreshHeadGridView pullToRefreshGrid; // pull to refresh
	protected GridViewWithHeaderAndFooter gridView; // grid view in pull to
													// refresh
	protected MedicationGridAdapter productAdapter; // adapter of the gridview
	protected ArrayList<MedicationInfo> medications; // item list of the shown
														// items in the gridview

	protected LinearLayout advertiseBoard; // wrapper of advertisement view
	protected View advertiseView;
	private AdvertiseAdapter advertiseAdapter;

	private ImageView pullDownArrow;
	private LinearLayout pullDownToggle;
	protected LinearLayout pullDownLayout;
	private GridView categoryGrid;
	private CategoryAdapter categoryAdapter; // adapter to show the category of
												// the product
	protected JSONArray categoryArray; // the raw category json object from
										// server
	private JSONArray collapsedCategories;
	private TextView titleView;

	/**
	 * 1 selects the first title in initViews; any other value selects the second.
	 */
	protected int categoryId = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage_sexual_health_more);
		// Integer.parseInt throws NumberFormatException when the extra is missing or not numeric.
		categoryId = Integer.parseInt(getIntent().getStringExtra(
				INTENT_EXTRA_STRING_CATEGORY_ID));
		// Order matters: initViews inflates headView, which initPullDown searches for categoryGrid
		// and the ad board, and both must exist before the category response arrives.
		initViews();
		initPullDown();
		loadCategories();
	}

	protected void initViews() {
		inflater = LayoutInflater.from(this);
		headView = (LinearLayout) inflater.inflate(
				R.layout.layout_sexual_health_headview, null);
		pullToRefreshGrid = (PullToRefreshHeadGridView) findViewById(R.id.hgv_medication_list);
		gridView = pullToRefreshGrid.getRefreshableView();
		gridView.addHeaderView(headView);
		medications = new ArrayList<>();
		// The adapter shares the medications list that the page listener appends to, so
		// notifyDataSetChanged is enough to show new items.
		productAdapter = new MedicationGridAdapter(medications, this, gridView);
		gridView.setAdapter(productAdapter);

		// Only pulling from the bottom triggers a refresh, which loads the next page.
		pullToRefreshGrid.setMode(Mode.PULL_FROM_END);
		pullToRefreshGrid
				.setOnRefreshListener(new OnRefreshListener<GridViewWithHeaderAndFooter>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
						loadNextPage();
					}
				});

		// 头部功能按钮
		((ImageView) findViewById(R.id.btnBack))
				.setOnClickListener(clickListener);
		((ImageView) findViewById(R.id.btn_search))
				.setOnClickListener(clickListener);
		((LinearLayout) findViewById(R.id.ll_search))
				.setOnClickListener(clickListener);
		titleView = (TextView) findViewById(R.id.tvTitle);
		if (categoryId == 1) {
			titleView.setText("两性健康");
		} else {
			titleView.setText("中医西药");
		}
	}

	/**
	 * load next page and show it to the grid view
	 */
	private void loadNextPage() {
		// E.g. currentPage 2 and totalPages 5 request currentpage=3 with 10 rows; once currentPage
		// reaches totalPages, no request is made and pulling is disabled.
		if (currentPage < totalPages) {
			pullToRefreshGrid.setMode(Mode.PULL_FROM_END);
			String requestUrl = moreUrl + "?id=" + categoryId
					+ "&pagerows=10&classId=" + classId + "&currentpage="
					+ (currentPage + 1);
			// The dialog is shown only for the first page; later pages rely on the pull indicator.
			if (currentPage == 0) {
				loadingDialog.show();
			}

			executeJsonObjectRequest(requestUrl, createPageResponseListener(),
					false, createErrorListener());

		} else {
			showLoadComplete();
		}
	}

	/**
	 * load category of the grid from server
	 */
	private void loadCategories() {
		String categoryUrl = "/HomePage/getClassId?id=" + categoryId;
		LogUtils2.error("1", categoryUrl);
		executeJsonObjectRequest(categoryUrl, createCategoryResponseListener(),
				true, createErrorListener());
	}

	/**
	 * create category response listener
	 */
	private JsonResponseListener createCategoryResponseListener() {
		return new JsonResponseListener() {

			@Override
			public void onJsonObjectResponse(JSONObject jsonObject) {
				// A result of 0 counts as success; any other result is ignored, leaving the grid
				// empty.
				if (jsonObject.optInt("result") == 0) {

					categoryArray = jsonObject.optJSONArray("info");
					LogUtils2.error("res", String.valueOf(categoryArray));
					// Loading continues only if info is an array whose first entry is an object.
					JSONObject firstItem = categoryArray != null ? categoryArray
							.optJSONObject(0) : null;
					if ((categoryArray != null && firstItem != null)) {
						collapsedCategories = truncateArray(categoryArray);
						categoryAdapter = new CategoryAdapter(
								GridBaseActivity.this, collapsedCategories);
						categoryAdapter.setSelectedPosition(0);
						categoryGrid.setAdapter(categoryAdapter);
						// The first category becomes the active one, matching the selected
						// position 0 set just above.
						classId = (String) firstItem.opt("classId");
						loadingDialog.show();
						loadNextPage();
					}
				}
			}
		};
	}

	/**
	 * When there are more than three entries, the first three are copied into a new array;
	 * otherwise the same array is returned, e.g. 5 entries give indexes 0–2, and 2 entries give
	 * rawArray itself.
	 */
	private JSONArray truncateArray(JSONArray rawArray) {
		JSONArray result = new JSONArray();
		if (rawArray.length() > 3) {
			try {
				for (int i = 0; i < 3; i++) {
					result.put(i, rawArray.optJSONObject(i));
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return result;
		}

		return rawArray;

	}

	/**
	 * Clearing the list and both counters makes the next request page 1, so the page listener also
	 * rebuilds the ad board; the grid is only refreshed when that response arrives.
	 */
	private void resetList() {
		medications.clear();
		totalPages = 1000;
		currentPage = 0;
		loadingDialog.show();
		loadNextPage();
	}

	private ErrorListener createErrorListener() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				errorRespose(error);
			}
		};
	}

	/**
	 * create JsonObjectRequest.ResponseListener
	 */
	private JsonResponseListener createPageResponseListener() {
		return new JsonResponseListener() {
			@Override
			public void onJsonObjectResponse(JSONObject responseObject) {
				// The dialog may have been shown by the category listener, resetList or
				// loadNextPage, and is dismissed on any page response.
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				if (responseObject.optInt("result") == 0) {
					JSONObject pageObject = responseObject.optJSONObject("info");
					// Defaults to "1" when totalpager is absent.
					totalPages = Integer.parseInt(pageObject.optString(
							"totalpager", "1"));

					// 广告需要和产品列表一起刷新
					JSONArray advertiseArray = pageObject
							.optJSONArray("imgList");

					// 广告只需要在第一次加载的时候设置，不需要加载更多的时候重复加载。
					if (currentPage == 0) {

						// The old ad view is removed and its autoplay stopped before a new one is
						// built, so a category switch does not leave two boards running.
						advertiseBoard.removeView(advertiseView);
						if (advertiseAdapter != null) {
							advertiseAdapter.stopAutoPlay();
						}

						if (advertiseArray != null) {
							// Gson maps each imgList entry to an AdvertiseModel.
							List<AdvertiseModel> models = gson.fromJson(
									advertiseArray.toString(),
									new TypeToken<List<AdvertiseModel>>() {
									}.getType());

							advertiseAdapter = new AdvertiseAdapter(
									GridBaseActivity.this, models);
							advertiseView = advertiseAdapter.getRootView();
							advertiseBoard.addView(advertiseView);
						}
					}

					// The page number comes from the server rather than being incremented,
					// defaulting to 1 when absent.
					currentPage = Integer.parseInt(pageObject.optString(
							"currentpage", "1"));
					JSONArray medicationArray = pageObject
							.optJSONArray("productResults");
					// The null check in the loop condition means a missing productResults adds
					// nothing.
					for (int i = 0; medicationArray != null
							&& i < medicationArray.length(); i++) {
						MedicationInfo med = new MedicationInfo();
						JSONObject medObject = medicationArray.optJSONObject(i);
						med.setMedId(medObject.optString("productId"));
						med.setMedName(medObject.optString("productName"));
						med.setMedPicUrl(medObject.optString("productPic"));
						med.setMedJKPrice(medObject.optString("productPrice"));
						med.setMedNMPrice(medObject
								.optString("productMarketPrice"));
						medications.add(med);
					}
					// If the list is still empty after a page, loading counts as finished and
					// pulling is disabled.
					if (medications.size() == 0) {
						showLoadComplete();
					}
					productAdapter.notifyDataSetChanged();
					// currentPage was just set from the response, so this ends the pull indicator
					// unless the server reported page 0.
					if (currentPage != 0) {
						pullToRefreshGrid.onRefreshComplete();
					}
				}
			}
		};
	}

	/**
	 * methed for showing load complete
	 */
	private void showLoadComplete() {
		// Also used when the page limit is reached; disabling the mode stops further bottom pulls.
		pullToRefreshGrid.onRefreshComplete();
		pullToRefreshGrid.setMode(Mode.DISABLED);
		ToastUtils.show(this, "已加载完全部内容!");
	}

	protected void initPullDown() {
		advertiseBoard = (LinearLayout) headView
				.findViewById(R.id.llAdvertiseBoard);
		// The ad board height is derived from its width with the factor 0.3328.
		CommonUtils2.setHeightByWidth(this, advertiseBoard, 0.3328, 0);
		pullDownArrow = (ImageView) headView
				.findViewById(R.id.iv_menu_pull_down);
		categoryGrid = (GridView) headView.findViewById(R.id.gv_category);
		pullDownToggle = (LinearLayout) headView
				.findViewById(R.id.ll_pull_down);

		categoryGrid
				.setOnItemClickListener(new GridView.OnItemClickListener() {

					@Override
					@SensorsDataInstrumented
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView textView = (TextView) view
								.findViewById(R.id.tv_category);
						// The tapped cell's text view tag becomes the classId for the reloaded
						// list.
						classId = (String) textView.getTag();
						resetList();

						categoryAdapter.setSelectedPosition(position);
						categoryAdapter.notifyDataSetChanged();
						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					}
				});

		pullDownToggle.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Null until the category response has created the adapter.
				if (categoryAdapter == null) {
					return;
				}
				// selectable acts as the expanded flag: when true, the tabs collapse to the first
				// three; otherwise the full categoryArray is shown.
				if (categoryAdapter.selectable) {
					categoryAdapter.setData(collapsedCategories);
					categoryAdapter.setSelectable(false);
					pullDownArrow
							.setImageResource(R.drawable.icon_guide_down_round_white);
				} else {
					categoryAdapter.setData(categoryArray);
					categoryAdapter.setSelectable(true);
					pullDownArrow
							.setImageResource(R.drawable.icon_guide_up_round_white);
				}

				categoryAdapter.notifyDataSetChanged();
				// The highlight is reset to the first tab after every toggle.
				categoryAdapter.setSelectedPosition(0);

				gridView.invalidateViews();
				headView.invalidate();
				headView.requestLayout();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (advertiseAdapter != null) {
			advertiseAdapter.stopAutoPlay();
		}
		productAdapter.clearCache();
		System.gc();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.btn_search:
				openSearch();
				break;
			case R.id.iv_menu_pull_down: {

				int selectionVisible = pullDownLayout.getVisibility();
				// Only GONE and VISIBLE are toggled; an INVISIBLE layout is left as it is.
				if (selectionVisible == View.GONE) {
					pullDownLayout.setVisibility(View.VISIBLE);
				} else if (selectionVisible == View.VISIBLE) {
					pullDownLayout.setVisibility(View.GONE);
				}
				gridView.invalidateViews();
				headView.invalidate();
				headView.requestLayout();
			}
				break;
			case R.id.ll_search:
				openSearch();
				break;

			default:
				break;
			}
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};
	private void openSearch(){
		SearchComponentHelper.goSearchPage(this,null);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
