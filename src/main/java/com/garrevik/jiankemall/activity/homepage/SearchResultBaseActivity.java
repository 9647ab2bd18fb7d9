/*
 * Base screen for product search results. onCreate finds the views and then sends two GET
 * requests: one for the filter conditions and recommendations, and one for the product list. Sort
 * and filter state lives in private string fields. Every sort tap or filter confirmation rebuilds
 * the results address from those fields through getSearchUrl and reloads the whole list. Brand and
 * category taps only change the fields; they take effect at the next reload. Product rows open the
 * product detail by their productCode.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.garrevik.jiankemall.utils.LogUtils;
import com.garrevik.jiankemall.utils.SimpleListAdapter;
import com.garrevik.jiankemall.utils.ViewHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索结果 (by keyword, by type): the products of a search in a list, sorted (综合, 销量, 价格 rising
 * or falling) and filtered (brand, category, price range). A subclass sets its layout, searchKey and
 * searchTitle before calling onCreate, and gives the addresses: getDefaultSearchUrl for what the
 * results can be filtered by (and the recommendations), getSearchUrl for the products.
 */
public abstract class SearchResultBaseActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * searchTitle is written into the title bar by initExtraViews during onCreate, so it has to
	 * hold its value before then.
	 */
	protected String searchKey = "";
	protected String searchTitle = "";

	/** "" 综合, "sales" 销量, "price" 价格; desc "1" high to low, "0" low to high. */
	private String sort = "";
	/**
	 * Empty strings mean no value. They are passed to getSearchUrl as they are, and the subclass
	 * decides how an empty value appears in the address.
	 */
	private String desc = "";
	private String brand = "";
	private String category = "";
	/**
	 * minPrice and maxPrice are copied from the edit boxes only on confirm, so typed prices have
	 * no effect until then.
	 */
	private String maxPrice = "";
	private String minPrice = "";

	private TextView sortDefaultView, sortSalesView, sortPriceView, emptyView;
	private LinearLayout filterBoard, brandBoard, categoryBoard;
	private EditText minPriceEdit, maxPriceEdit;
	/**
	 * The adapter is built over this same list, so the list is cleared and refilled in place, then
	 * the adapter is notified; the list is never replaced.
	 */
	private final ArrayList<JSONObject> products = new ArrayList<JSONObject>();
	private SimpleListAdapter<JSONObject> productAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters here: the views and the adapter must exist before either request can
		// answer, because both answers write into them.
		initExtraViews();
		loadConditions();
		loadResults();
	}

	/** The views every result screen has; a subclass adds its own after calling this. */
	protected void initExtraViews() {
		((ImageView) findViewById(R.id.btnBack)).setOnClickListener(this);
		((TextView) findViewById(R.id.tvTitle)).setText(searchTitle);
		sortDefaultView = (TextView) findViewById(R.id.tv_sort_default);
		sortSalesView = (TextView) findViewById(R.id.tv_sort_sales);
		sortPriceView = (TextView) findViewById(R.id.tv_sort_price);
		sortDefaultView.setOnClickListener(this);
		sortSalesView.setOnClickListener(this);
		sortPriceView.setOnClickListener(this);
		findViewById(R.id.tv_filter).setOnClickListener(this);
		filterBoard = (LinearLayout) findViewById(R.id.ll_filter_board);
		brandBoard = (LinearLayout) findViewById(R.id.ll_filter_brands);
		categoryBoard = (LinearLayout) findViewById(R.id.ll_filter_categories);
		minPriceEdit = (EditText) findViewById(R.id.et_min_price);
		maxPriceEdit = (EditText) findViewById(R.id.et_max_price);
		findViewById(R.id.btn_filter_reset).setOnClickListener(this);
		findViewById(R.id.btn_filter_confirm).setOnClickListener(this);
		emptyView = (TextView) findViewById(R.id.tv_search_result_empty);

		ListView resultListView = (ListView) findViewById(R.id.lv_search_result);
		productAdapter = new SimpleListAdapter<JSONObject>(this, products, R.layout.item_search_result_product, false) {
			@Override
			public void bindView(ViewHolder viewHolder, JSONObject product) {
				viewHolder.setText2(R.id.tv_search_result_name, product.optString("productName"))
						.setText2(R.id.tv_search_result_price, "￥" + product.optString("ourPrice"));
				ImageUtils.loadImage(context, (ImageView) viewHolder.findView(R.id.iv_search_result_pic),
						product.optString("productPic"), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);
			}
		};
		resultListView.setAdapter(productAdapter);
		// No header views are added to the list, so position indexes products directly.
		resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ProductDetailComponentHelper.goProductDetailActivity(SearchResultBaseActivity.this,
						products.get(position).optString("productCode"));
			}
		});
	}

	protected abstract String getSearchUrl(String sort, String desc, String brand, String maxPrice, String minPrice, String category);

	protected abstract String getDefaultSearchUrl();

	/** The doctors' recommendations that came with the conditions. */
	protected abstract void showRecommendList(JSONArray jsonArray);

	/**
	 * Runs once per onCreate. Its answer rebuilds both option boards and, when present, hands
	 * recommendList to the subclass.
	 */
	private void loadConditions() {
		String url = getDefaultSearchUrl();
		LogUtils.log("url", "搜索条件url-----" + url);
		executeRequest(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The last argument tells fillOptions whether the array holds brand names (true)
				// or category objects (false).
				fillOptions(brandBoard, response.optJSONArray("brands"), true);
				fillOptions(categoryBoard, response.optJSONArray("categories"), false);
				JSONArray recommendList = response.optJSONArray("recommendList");
				// A missing recommendList leaves the subclass's recommendations untouched.
				if (recommendList != null) {
					showRecommendList(recommendList);
				}
			}
		}, errorListener()));
	}

	/**
	 * Each call sends the current sort and filter fields and replaces the whole list with the
	 * answer.
	 */
	private void loadResults() {
		String url = getSearchUrl(sort, desc, brand, maxPrice, minPrice, category);
		LogUtils.log("url", "搜索结果url-----" + url);
		loadingDialogShow();
		executeRequest(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				loadingDialogDismiss();
				// products is cleared only when an answer arrives, so the previous results stay
				// visible while a new request is running.
				products.clear();
				JSONArray productList = response.optJSONArray("productList");
				for (int i = 0; productList != null && i < productList.length(); i++) {
					products.add(productList.optJSONObject(i));
				}
				productAdapter.notifyDataSetChanged();
				// The empty text shows exactly when the answer had no productList or an empty one.
				emptyView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}, errorListener()));
	}

	/** One TextView an option (brands are names, categories {"id", "name"}); a tap selects or unselects it. */
	private void fillOptions(final LinearLayout board, JSONArray options, final boolean brands) {
		// Old option views are removed first, so a repeated load does not duplicate options. The
		// brand and category fields keep their values.
		board.removeAllViews();
		for (int i = 0; options != null && i < options.length(); i++) {
			final JSONObject option = options.optJSONObject(i);
			// Brands are plain strings, so options.optString(i) is the value and option is null
			// and never read. Categories give their id as the value and their name as the label.
			final String value = brands ? options.optString(i) : option.optString("id");
			TextView optionView = (TextView) getLayoutInflater().inflate(R.layout.item_search_result_option, board, false);
			optionView.setText(brands ? value : option.optString("name"));
			optionView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The new state is read before the loop, because the loop also unselects v. A
					// tap on the selected option therefore ends with none selected and the field
					// set to "". A tap on another option moves the single selection to it.
					boolean select = !v.isSelected();
					for (int j = 0; j < board.getChildCount(); j++) {
						board.getChildAt(j).setSelected(false);
					}
					v.setSelected(select);
					if (brands) {
						brand = select ? value : "";
					} else {
						category = select ? value : "";
					}
				}
			});
			board.addView(optionView);
		}
	}

	/**
	 * Sets both sort fields and highlights exactly one of the three sort views, then reloads at
	 * once. Filters that were already confirmed are kept.
	 */
	private void selectSort(TextView selectedView, String sort, String desc) {
		this.sort = sort;
		this.desc = desc;
		sortDefaultView.setSelected(selectedView == sortDefaultView);
		sortSalesView.setSelected(selectedView == sortSalesView);
		sortPriceView.setSelected(selectedView == sortPriceView);
		loadResults();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.tv_sort_default:
			selectSort(sortDefaultView, "", "");
			break;
		case R.id.tv_sort_sales:
			// Sorting by sales is always high to low.
			selectSort(sortSalesView, "sales", "1");
			break;
		// The desc choice reads sort and desc before selectSort overwrites them. From any other
		// sort the price sort starts at "0": for example, tapping 销量 and then 价格 gives desc "0".
		case R.id.tv_sort_price:
			// the first tap sorts from the lowest price, the next one from the highest, and so on
			selectSort(sortPriceView, "price", "price".equals(sort) && "0".equals(desc) ? "1" : "0");
			break;
		case R.id.tv_filter:
			// isShown is true only when the board and all its ancestors are visible.
			filterBoard.setVisibility(filterBoard.isShown() ? View.GONE : View.VISIBLE);
			break;
		case R.id.btn_filter_reset:
			// Reset clears the selections and the boxes but neither reloads nor clears minPrice
			// and maxPrice; those change only on confirm.
			brand = "";
			category = "";
			minPriceEdit.setText("");
			maxPriceEdit.setText("");
			clearSelection(brandBoard);
			clearSelection(categoryBoard);
			break;
		case R.id.btn_filter_confirm:
			// Confirm is the only place the prices are read. Brand and category chosen by taps
			// also take effect through this reload.
			minPrice = minPriceEdit.getText().toString().trim();
			maxPrice = maxPriceEdit.getText().toString().trim();
			filterBoard.setVisibility(View.GONE);
			loadResults();
			break;
		default:
			break;
		}
	}

	/**
	 * Unselects every option view without touching the brand or category field.
	 */
	private void clearSelection(LinearLayout board) {
		for (int i = 0; i < board.getChildCount(); i++) {
			board.getChildAt(i).setSelected(false);
		}
	}
}
