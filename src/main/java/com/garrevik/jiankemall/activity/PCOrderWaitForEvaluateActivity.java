/*
 * Shows the user's orders awaiting evaluation as a paged list that loads more when pulled from the
 * bottom. The static needRefresh flag drives reloading: onCreate sets it, and any code may set it
 * again, so the next onResume clears the list and requests page 1. loadPage asks for currentPage +
 * 1 while currentPage is below maxPage. Otherwise it only posts message 1 to the handler after 50
 * ms. The load, refresh, handler and empty-button listeners are separate classes that each hold
 * this activity.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.OrderWaitEvaluateAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.domain.OrderInfo;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.OrderUrls;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 待评价订单页面
 */
public class PCOrderWaitForEvaluateActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Static and public, so it is shared by all instances and can be set from other screens to
	 * force a reload on return.
	 */
	public static boolean needRefresh = false;
	private ImageView backButton;
	private TextView titleView;
	private ImageView serviceIcon;
	PullToRefreshListView listView;
	OrderWaitEvaluateAdapter adapter;
	List<OrderInfo> orders;
	View emptyView;
	LinearLayout emptyContainer;
	/**
	 * The bound loadPage checks before requesting; each refresh resets it to 1000.
	 */
	int maxPage = 1000;
	/**
	 * Number of pages already loaded; 0 means none, so the next request asks for page 1.
	 */
	int currentPage = 0;
	Handler handler = new WaitForEvaluateHandler(PCOrderWaitForEvaluateActivity.this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_wait_for_evaluate);
		// Set here so that the onResume following onCreate performs the first load.
		needRefresh = true;
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.imageview_head_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textview_head_title);
		titleView.setText("待评价订单");
		serviceIcon = (ImageView) findViewById(R.id.imageview_head_service);
		serviceIcon.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.listview_order_wait_for_evaluate);
		listView.setVisibility(View.GONE);
		// PULL_FROM_END makes only an upward pull at the bottom of the list trigger the refresh
		// listener.
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new WaitForEvaluateRefreshListener(PCOrderWaitForEvaluateActivity.this));
		orders = new ArrayList<OrderInfo>();
		adapter = new OrderWaitEvaluateAdapter(PCOrderWaitForEvaluateActivity.this, orders);
		listView.setAdapter(adapter);
		emptyContainer = (LinearLayout)findViewById(R.id.layout_order_wait_for_evaluate_empty_container);
		// Inflated without a parent; it is not shown until some code adds it to emptyContainer.
		emptyView = LayoutInflater.from(PCOrderWaitForEvaluateActivity.this).inflate(R.layout.layout_order_return_empty_view, null);
		((Button)emptyView.findViewById(R.id.button_order_return_empty_button)).setOnClickListener(new WaitForEvaluateEmptyButtonListener(PCOrderWaitForEvaluateActivity.this));
	}
	/**
	 * 加载待评价订单
	 */
	final void loadPage(){
		if(currentPage < maxPage){
			// currentPage is not advanced here; e.g. with currentPage 2 this requests page 3, and
			// the counter stays 2 until something else updates it.
			int page = currentPage+1;
			String url = OrderUrls.getWaitForEvaluateUrl(PCOrderWaitForEvaluateActivity.this,page);
			LogUtil.debug("url", "待评价订单url-----"+url);
			// The blocking dialog appears only for the first page; later pages show just the pull
			// indicator.
			if(currentPage < 1){
				progressDialog.show();
			}
			addRequest(new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, createLoadListener(), createErrorListener()));
		}else{
			// With every page loaded, no request is sent; the delayed message lets the handler
			// react after 50 ms instead.
			handler.sendEmptyMessageDelayed(1, 50);
		}
	}
	

	/**
	 * 分页查询响应监听器
	 * @return
	 */
	private com.android.volley.Response.Listener<JSONObject> createLoadListener() {
		return new WaitForEvaluateLoadListener(PCOrderWaitForEvaluateActivity.this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_head_back:
			this.finish();
			break;
		case R.id.imageview_head_service:
			ImagePreviewHelper.show(PCOrderWaitForEvaluateActivity.this,
					serviceIcon);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing and notifying before loadPage removes stale rows at once. Clearing the flag
		// first stops a later onResume from reloading again.
		if(needRefresh){
			maxPage = 1000;
			currentPage = 0;
			orders.clear();
			adapter.notifyDataSetChanged();
			needRefresh = false;
			loadPage();
		}
	}

	
	
}
