/*
 * Shows unpaid orders in a pull-to-refresh list that loads one page per pull, lets the user tick
 * orders, totals the ticked ones and sends their ids to the payment confirmation screen. onResume
 * resets paging and calls loadOrders whenever the static isNeedRefresh flag is set, which onCreate
 * sets, and each successful response appends parsed OrderInfo objects to the shared orders list
 * that OrderWaitForPayAdapter displays. The adapter reports tick changes and removals back through
 * the two listener interfaces, which recompute the total and keep the select-all box in step.
 * Orders whose paymentType is "1" are excluded from the total, the pay check and the ids sent to
 * payment.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.OrderWaitForPayAdapter;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.domain.OrderInfo;
import com.garrevik.jiankemall.newmodule.payconfirm.PayConfirmActivity;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PCOrderWaitForPayActivity extends BaseActivity implements OnClickListener {
	/**
	 * Passed to startActivityForResult when opening PayConfirmActivity and matched again in
	 * onActivityResult.
	 */
	public static final int INTENT_REQUEST_CODE_PAY = 272;
	/**
	 * Static, so other code can set it to force a full reload on this screen's next onResume;
	 * onCreate sets it so the first resume loads page one.
	 */
	public static boolean isNeedRefresh;
	
    private ImageView backButton;//返回按钮
	private TextView titleView;// 标题
    private ImageView menuButton;//右上角菜单按钮
    private RelativeLayout orderListLayout;//列表根布局
    private LinearLayout orderContainer;
    
    private PullToRefreshListView orderListView;//下拉刷新
    private OrderWaitForPayAdapter orderAdapter;
    private List<OrderInfo> orders;
	private View noDataView;
	private RelativeLayout payBoardLayout;//付款板的根布局
	private CheckBox selectAllBox;//全选
	private TextView totalPriceView;//总共钱数
	private Button payButton;
	private String lastOrderTime;
	private LinearLayout noNetLayout;//无网络提示

	/**
	 * Starts high so the currentPage < totalPages check in loadOrders passes until a response
	 * supplies the real page count.
	 */
	int totalPages = 1000;
	/**
	 * Zero means no page has loaded yet; loadOrders then shows the loading dialog and errorRespose
	 * shows the no-network view.
	 */
	int currentPage = 0;
    /**
     * While false, the select-all listener returns early, so unticking the box from
     * updateSelectAll does not untick every order; it is true at all other times.
     */
    private boolean suppressSelectAll = true;

    private Handler messageHandler = new Handler() {
    	/**
    	 * @param message 可以对不同信息进行判断 处理不同逻辑
    	 */
		@Override
		public void handleMessage(Message message) {
			// Message 1 marks the end of loading, either because no pages are left or because the
			// server returned a non-zero result; pulling is disabled until onResume sets the mode
			// again.
			if (message.what == 1) {
				loadingDialog.dismiss();
				orderListView.onRefreshComplete();
				orderListView.setMode(Mode.DISABLED);
				ToastUtils.show(getApplication(), "已经加载完全部内容");
			}
		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_order_wait_for_pay);
        isNeedRefresh = true;
        initViews();
    }

	@SuppressLint("CutPasteId")
	private void initViews() {
		// 返回按钮
		backButton = (ImageView) findViewById(R.id.btnBack); 
		backButton.setOnClickListener(this); 
		 // 标题
		titleView = (TextView) findViewById(R.id.tvTitle); 
		titleView.setText("待付款订单"); 
		// 右上角菜单按钮
		menuButton = (ImageView) findViewById(R.id.btnMenu); 
		menuButton.setOnClickListener(this); 
		
        // 待付款订单列表
		orderListView = (PullToRefreshListView) findViewById(R.id.lvWaitForPay); 
		// Pulling from the bottom of the list calls loadOrders for the next page.
		orderListView.setMode(Mode.PULL_FROM_END);
		orderListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadOrders();
			}
		});
		orders = new ArrayList<OrderInfo>();
		noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
       //订单列表、勾选变化回调、删除订单回调
		orderAdapter = new OrderWaitForPayAdapter(this, orders,

				new OrderSelectionListener() {
					@Override
					public void calculatePrice() {
						onCalculatePrice();
					}

					@Override
					public void updateSelectAll() {
						int count = 0;
						for (OrderInfo info : orders) {
							if (info.isSelected()) {
								count++;
							}
						}

						// When every order is ticked, checking the box runs its listener, which
						// re-ticks all orders and recomputes the total. An empty list gives 0 ==
						// 0, so the box is checked as well.
						if (count == orders.size()) {
							selectAllBox.setChecked(true);
						} else {
							// The flag is lowered only around this call so the listener skips
							// clearing the other orders, then raised again for user taps.
							suppressSelectAll = false;
							selectAllBox.setChecked(false);
							suppressSelectAll = true;
						}
					}
				},

				new OrderRemoveListener() {
					@Override
					public void removeOrder(int postion) {
						onFreshData(postion);
					}
				});
		orderListView.setAdapter(orderAdapter);
		orderListLayout = (RelativeLayout) findViewById(R.id.rlOrderWaitForPay);
        orderListLayout.setVisibility(View.GONE);
		orderContainer = (LinearLayout) findViewById(R.id.llOrderWaitForPay);
        // 未加载到数据的样式加载
	    noDataView = LayoutInflater.from(this).inflate(R.layout.item_no_data_tips_order, null); 
	    Button btn_get_now = (Button)noDataView.findViewById(R.id.btnNoData);	    
	    btn_get_now.setOnClickListener(new OnClickListener(){
			@Override  
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Only acts when MainActivity is on the stack: it switches that activity to its
				// home tab and finishes every other activity.
				if(ActivityStackManager.getInstance().getActivity(MainActivity.class) != null){
				    ((MainActivity)ActivityStackManager.getInstance().getActivity(MainActivity.class)).setMenuSelected("home");
				    ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}				   
       }); 
		payBoardLayout = (RelativeLayout) findViewById(R.id.rlPayBoard);
		payBoardLayout.setVisibility(View.GONE);

		selectAllBox = (CheckBox) findViewById(R.id.cbSelectAll); 
		selectAllBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Reached only from updateSelectAll's uncheck, where one order was unticked and
				// the rest must keep their state.
				if (!suppressSelectAll) {
					SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
					return;
				}

				for (OrderInfo info : orders) {
					info.setSelected(isChecked);
				}

				updateTotalPrice();
				orderAdapter.notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});

		totalPriceView = (TextView) findViewById(R.id.tvTotalPrice);
		payButton = (Button) findViewById(R.id.btnPay); 
		payButton.setOnClickListener(this);
	}

	// 加载订单
	private void loadOrders() {
		// 判断这一次刷新是否可以刷新
		if (currentPage < totalPages) {
			// The server counts pages from 1, so after page 2 has loaded this requests page 3.
			int pageToLoad = currentPage + 1;
			// 第一页加载中效果
			if (currentPage < 1) {
				// Only the first page shows the blocking dialog; later pages rely on the
				// pull-to-refresh footer.
				loadingDialog.show();	
			}
			String urlAllWaitForPay = ApiUrls.OrderUrls.getAllOrderWaitForPayUrl(this, pageToLoad);
			LogUtils2.debug("url", "获取待付款订单url-----" + urlAllWaitForPay);
			JsonObjectRequest jsonRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET,
					urlAllWaitForPay, null,
					createResponseListener(),
					errorListener());
			executeRequest(jsonRequest);
		} else {
			//已经加载完全部内容的
			messageHandler.sendEmptyMessageDelayed(1, 50);
		}
	}

	@Override
	protected void errorRespose(VolleyError volleyError) {
		super.errorRespose(volleyError);
        // The no-network view replaces the list only when nothing has loaded yet; a failed later
        // page keeps the orders already shown.
        if(currentPage==0){
        	 noNetLayout.setVisibility(View.VISIBLE);
 		     orderListLayout.setVisibility(View.GONE);	
        }
	    orderListView.onRefreshComplete();
	}
	
	private Response.Listener<JSONObject> createResponseListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				loadingDialog.dismiss();
				// Detached first so the empty-list branch below can attach it again without it
				// already having a parent.
				orderContainer.removeView(noDataView); 
				orderListView.onRefreshComplete();
				LogUtils2.debug("url", "获取待付款订单result----" + jsonObject);

				// 返回的结果码
				int resultCode = jsonObject.optInt("result");
				if (resultCode == 0) {
					JSONObject infoObject = jsonObject.optJSONObject("info");
					// Both values come from the server. With currentpage "1" and totalpager "3",
					// two more pulls load pages 2 and 3, and the next pull sends message 1.
					// Missing fields default to "1", which ends paging after this page.
					currentPage = Integer.parseInt(
							infoObject.optString("currentpage", "1"));
					totalPages = Integer.parseInt(
							infoObject.optString("totalpager", "1"));

					JSONArray array = infoObject.optJSONArray("orderLists");
				    for (int i=0; i<array.length(); i++) {
						JSONObject object = array.optJSONObject(i);
						OrderInfo info = new OrderInfo();

						info.setOrderId(object.optString("orderId"));
						info.setOrderType(object.optString("orderType"));
						info.setOrderPic(ImageUrlHelper.normalizeImageUrl(
							object.optString("productPic")));
						// orderPrice is read as an integer. A decimal value is truncated and an
						// empty value becomes 0.
						info.setOrderPrice(object.optInt("orderPrice"));
						info.setOrderState(object.optString("orderState"));
						info.setOrderNum(object.optString("totalNumber"));
						info.setPaymentType(object.optString("paymentType"));
						info.setOrderCreateTime(object.optString("orderTime"));
						info.setCloseTime(object.optInt("closeTime"));
						// Every newly loaded order starts ticked, so the total covers it straight
						// away.
						info.setSelected(true);
						info.setDiscountType(object.optString("discountType"));
						
						// This ends up holding the last order of the most recent page.
						lastOrderTime = object.optString("orderTime");
						orders.add(info);
					}
					// The size covers all pages loaded so far, so the empty view appears only when
					// the first page had no orders.
					if (orders.size() == 0) {
						orderContainer.addView(noDataView);
						orderListLayout.setVisibility(View.GONE);
					} else {
						orderContainer.removeView(noDataView);
						orderListLayout.setVisibility(View.VISIBLE);
						payBoardLayout.setVisibility(View.VISIBLE);
						updateTotalPrice();
					}

					orderAdapter.notifyDataSetChanged();
				} else {
					// A non-zero result is handled like the end of the data: the dialog closes and
					// further pulls are disabled.
					messageHandler.sendEmptyMessageDelayed(1, 50);
				}
			}
		};
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;

		case R.id.btnMenu:
			MenuPopupWindowNew.getInstance(this, menuButton, "type7");
			break;

		case R.id.btnPay :
			// Proceeds only if at least one ticked order has a paymentType other than "1".
			if (hasSelectedUnpaidOrder()) {
				CommonUtils2.logPageView(this, "order_pay_right_now");

				JSONObject object = new JSONObject();
				JSONArray array = new JSONArray();
				try {
					for (OrderInfo info : orders) {
						// Builds {"orderIds":[{"orderId":...},...]}, which is passed to
						// PayConfirmActivity as a string extra.
						if (info.isSelected() && !"1".equals(info.getPaymentType())) {
							JSONObject object2 = new JSONObject();
							object2.put("orderId", info.getOrderId());
							array.put(object2);
						}
					}
					object.put("orderIds", array);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Bundle bundle = new Bundle();
				bundle.putBoolean("isPayOnline", true);
				bundle.putString("orderIds", object.toString());
				Intent intent =
						new Intent(this, PayConfirmActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, INTENT_REQUEST_CODE_PAY);
			} else {
				showToast("请勾选支付的订单！");
			}

		default:
			break;
		}
		// Runs after every click, whichever button was pressed.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private boolean hasSelectedUnpaidOrder() {
		boolean selected = false;
		for (OrderInfo info : orders) {
			if (info.isSelected() &&
				!"1".equals(
								info.getPaymentType())) {
				selected = true;
				break;
			}
		}

		return selected;
	}

    // 处理支付成功后跳转后的返回值的情况
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the payment screen's result code 160 is handled, and it shows the message that
        // screen returned under order_commit_result.
        if (requestCode == INTENT_REQUEST_CODE_PAY && resultCode == 160) {
            ToastUtils.show(this, data.getStringExtra("order_commit_result"));
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

	@Override
    protected void onResume() {
        super.onResume();
		// 返回刷新
		if (isNeedRefresh) {			
			// Clears the empty view and paging state, then reloads from page one. The mode is
			// restored because message 1 may have disabled pulling.
			orderContainer.removeView(noDataView);

			totalPages = 1000;
			currentPage = 0;
			isNeedRefresh = false;
			orders.clear();
			orderAdapter.notifyDataSetChanged();
			orderListView.setMode(Mode.PULL_FROM_END);
			loadOrders();
		}
    }
	
	public void onFreshData(int postion) {
		if (orders != null) {
			// A position outside the list removes nothing, but the empty check below still runs.
			if (orders.size() > postion) {
				orders.remove(postion);
			    orderAdapter.notifyDataSetChanged();
			}
			// When the last order is removed, the empty view takes the place of the list.
			if (orders.size() == 0) {
				orderContainer.addView(noDataView);
				orderListLayout.setVisibility(View.GONE);				
			}
		}
	}

	public void onCalculatePrice() {
		for (OrderInfo info : orders) {
			if (info.isSelected()) {
				break;
			}
		}

		// Recomputes the total and button label from the current ticks, then redraws the rows.
		updateTotalPrice();
		orderAdapter.notifyDataSetChanged();
	}

	private void updateTotalPrice() {
		// Example: three ticked orders, one with paymentType "1", give count 2. The total sums
		// only the other two prices, and the button reads "合并支付".
		int count = 0;
		int totalPrice = 0;
		for (OrderInfo info : orders) {
			if (info.isSelected()) {
				if (!"1".equals(
								info.getPaymentType())) {
					count++;
					totalPrice += info.getOrderPrice();
				}
			}
		}

		if (count > 1) {
			payButton.setText("合并支付");
		} else {
			payButton.setText("立即支付");
		}

		// The integer sum is turned into a string and formatted by CommonUtils2.formatPrice before
		// display.
		totalPriceView.setText("总计:￥" + CommonUtils2.formatPrice(totalPrice + ""));
	}

    @Override
    protected void onPause() {
        super.onPause();
    }

	/**
	 * Implemented in initViews and passed to the adapter. calculatePrice refreshes the total after
	 * a tick change, and updateSelectAll brings the select-all box in line with the orders' ticks.
	 */
	public interface OrderSelectionListener {
		void calculatePrice();
		void updateSelectAll();
	}

	/**
	 * The position is an index into orders; onFreshData ignores positions past the end.
	 */
	public interface OrderRemoveListener {
		void removeOrder(int postion);
	}

}
