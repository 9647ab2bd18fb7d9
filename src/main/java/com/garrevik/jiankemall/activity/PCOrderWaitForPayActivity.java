/*
 * Shows unpaid orders as a paged list where the user ticks orders and pays for them together. An
 * order counts as payable when it is selected and its payment type is not "1". hasSelectedPayable,
 * buildPayOrderIds and updateTotal all apply that same filter, so the total, the button label and
 * the order ids sent all agree. Paging and the static needRefresh reload work like the other order
 * lists: onResume resets and calls loadPage. The pay button opens SCPayConfirmActivity with
 * request code 272, and onActivityResult reads its commit result.
 */
package com.garrevik.jiankemall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.WaitForPayOrderAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.domain.OrderInfo;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.OrderUrls;
import com.garrevik.jiankemall.utils.ToastUtil;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待付款订单页面
 */
public class PCOrderWaitForPayActivity extends BaseActivity implements
		OnClickListener {
	public static boolean needRefresh = false;
	private ImageView backButton;
	private TextView titleView;
	private ImageView serviceIcon;
	PullToRefreshListView listView;
	WaitForPayOrderAdapter adapter;
	List<OrderInfo> orders;
	View emptyView;
	LinearLayout emptyContainer;
	int maxPage = 1000;
	int currentPage = 0;
	/**
	 * Receives message 1 when loadPage is called after the last page has been reached.
	 */
	Handler handler = new WaitForPayHandler(PCOrderWaitForPayActivity.this);
	/**
	 * Starts hidden and is hidden again by removeOrderAt once no orders remain.
	 */
	RelativeLayout bottomBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_wait_for_pay);
		needRefresh = true;
		initViews();
	}

	/**
	 * 初始化视图
	 */
	@SuppressLint("CutPasteId")
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.imageview_head_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textview_head_title);
		titleView.setText("待付款订单");
		serviceIcon = (ImageView) findViewById(R.id.imageview_head_service);
		serviceIcon.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.listview_order_wait_for_pay);
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new WaitForPayRefreshListener(PCOrderWaitForPayActivity.this));
		orders = new ArrayList<OrderInfo>();
		// The adapter gets two callback objects built on this activity, alongside the shared
		// orders list.
		adapter = new WaitForPayOrderAdapter(PCOrderWaitForPayActivity.this, orders, new WaitForPayRemoveCallback(PCOrderWaitForPayActivity.this), new WaitForPayTotalCallback(PCOrderWaitForPayActivity.this));
		listView.setAdapter(adapter);
		bottomBar = (RelativeLayout) findViewById(R.id.layout_order_wait_for_pay_bottom_bar);
		bottomBar.setVisibility(View.GONE);
		emptyContainer = (LinearLayout)findViewById(R.id.layout_order_wait_for_pay_empty_container);
		emptyView = LayoutInflater.from(PCOrderWaitForPayActivity.this).inflate(R.layout.layout_order_return_empty_view, null);
		((Button)emptyView.findViewById(R.id.button_order_return_empty_button)).setOnClickListener(new WaitForPayEmptyButtonListener(PCOrderWaitForPayActivity.this));
		
		// payBar and the fields below are declared further down the class; Java field order does
		// not matter for assignments made inside methods.
		payBar = (RelativeLayout) findViewById(R.id.layout_order_wait_for_pay_bar);
		payBar.setVisibility(View.GONE);
		selectAllBox = (CheckBox) findViewById(R.id.checkbox_pay_confirm_select_all);
		selectAllBox.setOnCheckedChangeListener(new WaitForPaySelectAllListener(PCOrderWaitForPayActivity.this));
		totalView = (TextView) findViewById(R.id.textview_order_wait_for_pay_total);
		payButton = (Button) findViewById(R.id.button_order_wait_for_pay_pay);
		payButton.setOnClickListener(this);
	}
	/**
	 * 加载待付款订单
	 */
	final void loadPage(){
		if(currentPage < maxPage){
			int page = currentPage+1;
			if(currentPage <1){
				progressDialog.show();
			}
			String url = OrderUrls.getWaitForPayUrl(PCOrderWaitForPayActivity.this, page);
			LogUtil.debug("url", "获取待付款订单url-----"+url);
			addRequest(new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, createLoadListener(), createErrorListener()));
		}else{
			handler.sendEmptyMessageDelayed(1, 50);
		}
	}

	

	/**
	 * 分页查询响应监听器
	 * @return
	 */
	private com.android.volley.Response.Listener<JSONObject> createLoadListener() {
		return new WaitForPayLoadListener(PCOrderWaitForPayActivity.this);
	}


	/**
	 * 合并支付按钮布局
	 */
	RelativeLayout payBar;
	/**
	 * 全选
	 */
	private CheckBox selectAllBox;
	/**
	 * 总计
	 */
	TextView totalView;
	/**
	 * 支付按钮
	 */
	private Button payButton;
	
	
	/**
	 * 判断是否有选中的待付款订单
	 * @return
	 */
	private boolean hasSelectedPayable(){
		for(OrderInfo order:orders){
			// Orders with payment type "1" never count, even when ticked, so ticking only those
			// still leaves the pay button refusing.
			if(order.isSelected()&&!"1".equals(order.getPaymentType())){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 创建待支付订单Id
	 * @return
	 */
	private String buildPayOrderIds(){
		// Produces a string such as [{"orderId":"A"},{"orderId":"B"}] holding only the payable
		// selected orders.
		JSONArray array = new JSONArray();
		
		for(OrderInfo order:orders){
			if(order.isSelected()&&!"1".equals(order.getPaymentType())){
				JSONObject obj = new JSONObject();
				try {
					obj.put("orderId", order.getOrderId());
					array.put(obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return array.toString();
	}
	
	/**
	 * 更新总计以及支付按钮值
	 */
	final void updateTotal(){
		int selectedNum = 0;
		int selectedMoney = 0;
		for(OrderInfo order:orders){
			if(order.isSelected()&&!"1".equals(order.getPaymentType())){
				selectedNum++;
				selectedMoney += order.getOrderPrice();
			}
		}
		// Two or more payable orders show the combined-payment label; one or none shows the
		// pay-now label.
		if(selectedNum>1){
			payButton.setText("合并支付");
		}else{
			payButton.setText("立即支付");
		}
		// The integer sum is turned into a string and formatted by CommonUtils.formatPrice before
		// display.
		totalView.setText("总计:￥"+CommonUtils.formatPrice(selectedMoney+""));
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_head_back:
			this.finish();
			break;
		case R.id.imageview_head_service:
			ImagePreviewHelper.show(PCOrderWaitForPayActivity.this,
					serviceIcon);
			break;
		case R.id.button_order_wait_for_pay_pay:
			// Without a payable selection, no screen is opened and a toast asks the user to tick
			// orders.
			if(hasSelectedPayable()){
				CommonUtils.onEvent(this, "order_pay_right_now");
				// 立即支付
				Intent intent = new Intent(PCOrderWaitForPayActivity.this,
						SCPayConfirmActivity.class);
				Bundle params = new Bundle();
				// The path and the order-id JSON are passed as one Bundle under
				// "order_pay_right_now_params" for the confirm screen to read.
				params.putString("path", "/PersonalCenter/orderWaitForPayPayRightNow");
				params.putString("order", buildPayOrderIds());
				intent.putExtra("order_pay_right_now_params",params);
				// Request code 272 must match the case in onActivityResult, or the commit result
				// is ignored.
				startActivityForResult(intent,272);
			}else{
				ToastUtil.show(PCOrderWaitForPayActivity.this, "请勾选支付的订单！");
			}
			break;
		}
	}
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Only request 272 with result 160 is handled. In that case "order_commit_result" defaults
		// to -1, so a missing extra is also reported as a failure; anything other than 0 shows the
		// toast.
		switch (arg0) {
		case 272:
			switch (arg1) {
			case 160:
				int result=arg2.getIntExtra("order_commit_result", -1);
				if(result!=0){
					ToastUtil.show(PCOrderWaitForPayActivity.this, "提交订单失败！");
				}
				super.onActivityResult(arg0, arg1, arg2);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(needRefresh){
			// The empty placeholder comes off before reloading, so it is not shown above a list
			// that is about to fill.
			emptyContainer.removeView(emptyView);
			maxPage = 1000;
			currentPage = 0;
			needRefresh = false;
			orders.clear();
			adapter.notifyDataSetChanged();
			loadPage();
		}
	}

	/**
	 * position must be a valid index in orders. Removing the last order swaps in the empty
	 * placeholder and hides the bottom bar.
	 */
	public void removeOrderAt(int position){
		orders.remove(position);
		adapter.notifyDataSetChanged();
		if(orders.size() == 0){
			emptyContainer.addView(emptyView);
			bottomBar.setVisibility(View.GONE);
		}
	}
	/**
	 * Recomputes the total and button label from the current selections, then redraws the rows so
	 * checkboxes match.
	 */
	public void updateSelection(){
		boolean hasOneSelected = false;
		for(OrderInfo order:orders){
			if(order.isSelected()){
				hasOneSelected = true;
				break;
			}
		}
		updateTotal();
		adapter.notifyDataSetChanged();
	}

	
}
