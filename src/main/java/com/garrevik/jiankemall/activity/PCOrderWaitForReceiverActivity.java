/*
 * Shows the user's orders awaiting receipt as a paged list, titled from the intent's "title"
 * extra. It loads more when pulled from the bottom, and a static needRefresh flag makes onResume
 * clear and reload from page 1. The orders list and adapter are static so the static removeOrderAt
 * can change them without an instance. Each initViews replaces both, so they always belong to the
 * most recently created instance. loadPage requests currentPage + 1 below maxPage, and otherwise
 * posts message 1 to the handler after 50 ms.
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
import com.garrevik.jiankemall.adapter.WaitForReceiverOrderAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.domain.OrderInfo;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.OrderUrls;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 待收货订单列表
 */
public class PCOrderWaitForReceiverActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Protected and static, so code in the same package or subclasses can force a reload on the
	 * next onResume.
	 */
	protected static boolean needRefresh = false;
	private ImageView backButton;
	private TextView titleView;
	private ImageView serviceIcon;
	/**
	 * Static so removeOrderAt can reach it; it is overwritten by each new instance's initViews.
	 */
	static WaitForReceiverOrderAdapter adapter;
	PullToRefreshListView listView;
	/**
	 * Shared in the same way as the adapter; orders.clear() in onResume empties whichever list the
	 * latest instance created.
	 */
	static List<OrderInfo> orders;
	View emptyView;
	LinearLayout emptyContainer;
	int maxPage = 1000;
	int currentPage = 0;
	private String pageTitle;
	Handler handler = new WaitForReceiverHandler(PCOrderWaitForReceiverActivity.this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_wait_for_receiver);
		needRefresh = true;
		// The title comes entirely from the caller, so one layout serves whatever title is passed.
		pageTitle = getIntent().getStringExtra("title");
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.imageview_head_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textview_head_title);
		titleView.setText(pageTitle);
		serviceIcon = (ImageView) findViewById(R.id.imageview_head_service);
		serviceIcon.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.listview_order_wait_for_receiver);
		listView.setVisibility(View.GONE);
		// Only pulling up at the bottom of the list triggers the refresh listener.
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new WaitForReceiverRefreshListener(PCOrderWaitForReceiverActivity.this));
		orders = new ArrayList<OrderInfo>();
		adapter = new WaitForReceiverOrderAdapter(PCOrderWaitForReceiverActivity.this, orders);
		listView.setAdapter(adapter);
		emptyContainer = (LinearLayout)findViewById(R.id.layout_order_wait_for_receiver_empty_container);
		emptyView = LayoutInflater.from(PCOrderWaitForReceiverActivity.this).inflate(R.layout.layout_order_return_empty_view, null);
		((Button)emptyView.findViewById(R.id.button_order_return_empty_button)).setOnClickListener(new WaitForReceiverEmptyButtonListener(PCOrderWaitForReceiverActivity.this));
	}
	/**
	 * 加载待收货资料
	 */
	final void loadPage(){
		if(currentPage < maxPage){
			// e.g. with currentPage 0 this requests page 1 and also shows the blocking dialog
			// below.
			int page = currentPage+1;
			String url = OrderUrls.getWaitForReceiverUrl(PCOrderWaitForReceiverActivity.this,page);
			LogUtil.debug("url", "待收货订单url-----"+url);
			if(currentPage < 1){
				progressDialog.show();
			}
			addRequest(new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, createLoadListener(), createErrorListener()));
		}else{
			// After the last page no request is made; the handler gets message 1 after 50 ms
			// instead.
			handler.sendEmptyMessageDelayed(1, 50);
		}
	}
	

	/**
	 * 分页查询响应监听器
	 * @return
	 */
	private com.android.volley.Response.Listener<JSONObject> createLoadListener() {
		return new WaitForReceiverLoadListener(PCOrderWaitForReceiverActivity.this);
	}


	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.imageview_head_back:
			finish();
			break;
		case R.id.imageview_head_service:
			ImagePreviewHelper.show(PCOrderWaitForReceiverActivity.this, serviceIcon);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is reset before loadPage and the flag cleared first, so one refresh happens per
		// request.
		if(needRefresh){
			maxPage = 1000;
			currentPage = 0;
			orders.clear();
			adapter.notifyDataSetChanged();
			needRefresh = false;
			loadPage();
		}
	}

	/**
	 * 移除当前页面position上的订单
	 * 
	 * @param position
	 */
	public static void removeOrderAt(int position) {
		// Acts on the latest instance's list; position must be a valid index or List.remove
		// throws.
		orders.remove(position);
		adapter.notifyDataSetChanged();
	}
}
