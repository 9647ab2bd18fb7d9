/*
 * Shows the orders awaiting shipment as a paged list that loads more when pulled up at the bottom,
 * and lets the user remind the seller to ship, ask for a refund on cash-on-delivery orders, or
 * open an order's details. loadOrders requests the next page, and orderListListener appends the
 * parsed OrderInfo items to orderList, the same list the adapter binds row by row. currentPage and
 * totalPages are set from each response and decide whether another request is sent or the handler
 * switches the pull gesture off. The static isNeedRefresh flag is set in onCreate and checked in
 * onResume; when true it resets paging and reloads from page one. A successful refund request
 * removes that order from orderList and shows the empty-state view once the list is empty.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.domain.OrderInfo;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.garrevik.jiankemall.utils.SimpleListAdapter;
import com.garrevik.jiankemall.utils.ViewHolder;
import com.garrevik.jiankemall.view.DialogManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PCOrderWaitForSendActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	private ImageView menuButton;
	private PullToRefreshListView orderListView;
	private LinearLayout orderContainer;
	
	/**
	 * Shown in place of the list only when the very first page fails to load.
	 */
	private LinearLayout noNetLayout;
	
	/**
	 * Backing list shared with orderAdapter; each loaded page is appended to it, and it is cleared
	 * only in refreshIfNeeded.
	 */
	private List<OrderInfo> orderList;
	/**
	 * Starts far above any real page count so the first loadOrders passes its currentPage <
	 * totalPages check before the server reports the real total; refreshIfNeeded restores it.
	 */
	int totalPages = 1000;
	/**
	 * 0 means no page has loaded yet; loadOrders and errorRespose use this to tell a first load
	 * from a later one.
	 */
	int currentPage = 0;
	
	private SimpleListAdapter<OrderInfo> orderAdapter;
	/**
	 * Inflated once and added to or removed from orderContainer as the list becomes empty or
	 * non-empty.
	 */
	private View noDataView;
	/**
	 * Static, so any code can set it to make this screen reload from page one on its next
	 * onResume.
	 */
	public static boolean isNeedRefresh;
	
	/**
	 * Both messages end a load without adding data: they dismiss the dialog, stop the refresh
	 * animation and disable pulling so no further page is requested. Message 1 means every page is
	 * already loaded and also shows a toast; message 2 follows a non-zero server result and shows
	 * nothing.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loadingDialog.dismiss();
				orderListView.onRefreshComplete();
				orderListView.setMode(PullToRefreshBase.Mode.DISABLED);
				ToastUtils.show(getApplication(), "已经加载完全部内容");
				break;
			case 2:
				loadingDialog.dismiss();
				orderListView.onRefreshComplete();
				orderListView.setMode(PullToRefreshBase.Mode.DISABLED);
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center_order_wait_for_send);
		
		// Loading is not started here; onResume runs right after onCreate and does the first load
		// through refreshIfNeeded because of this flag.
		isNeedRefresh = true;
		initViews();
	}
	
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("待发货订单");

		menuButton = (ImageView) findViewById(R.id.btnMenu);
		menuButton.setOnClickListener(this);
		
		noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
		
		orderListView = (PullToRefreshListView) findViewById(R.id.lvWaitForSend);
		// Hidden until a response delivers at least one order.
		orderListView.setVisibility(View.GONE);
		// Pulling up from the bottom of the list calls loadOrders for the next page.
		orderListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		orderListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						loadOrders();
					}
				});
		orderList = new ArrayList<OrderInfo>();
		orderAdapter = new SimpleListAdapter<OrderInfo>(PCOrderWaitForSendActivity.this,
				orderList, R.layout.listview_item_all_order_uncompleted_wait_for_sendout,false) {
			@Override
			public void bindView(ViewHolder viewHolder, final OrderInfo info) {
				Button cancelBtn = (Button) viewHolder.findView(R.id.btnCancle);
				cancelBtn.setText("申请退款");
				Button remindToSendBtn = (Button) viewHolder.findView(R.id.btnRemindToSend);
				// Rows are recycled, so the button's layout text and background are stored in a
				// tag on the first bind only. That lets a row that last showed the refund-review
				// state be restored in the else branch below.
				if (remindToSendBtn.getTag(R.id.btnRemindToSend) == null) {
					remindToSendBtn.setTag(R.id.btnRemindToSend, new Object[]{remindToSendBtn.getText(), remindToSendBtn.getBackground()});
				}
				final String orderId = info.getOrderId();
				final String orderType = info.getOrderType();
				String productPic = info.getOrderPic();
				String totalPrice = "" + info.getOrderPrice();
				String orderState = info.getOrderState();
				String totalNumber = info.getOrderNum();
				final String payType = info.getPaymentType();
				String orderTime = info.getOrderCreateTime();
				
				TextView orderIdView = (TextView) viewHolder.findView(R.id.tvOrderId);
				ImageView productPicView = (ImageView) viewHolder.findView(R.id.ivProductPic);
				TextView totalPriceView = (TextView) viewHolder.findView(R.id.tvOrderPrice);
				TextView orderStateView = (TextView) viewHolder.findView(R.id.tvOrderState);
				TextView totalNumberView = (TextView) viewHolder.findView(R.id.tvTotalNumber);
				TextView orderTimeView = (TextView) viewHolder.findView(R.id.tvOrderTime);

				orderIdView.setText("订单号"+orderId);
				orderIdView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						CommonUtils2.copyToClipboard(PCOrderWaitForSendActivity.this,orderId);
						return true;
					}
				});
				// Clearing the listener here also stops a recycled row from keeping a previous
				// order's remind handler.
				if ("6".equals(orderType)) {
					//申请退款状态不能点击
					remindToSendBtn.setText("退款审核中");
					remindToSendBtn.setBackgroundDrawable(PCOrderWaitForSendActivity.this.getResources().getDrawable(R.drawable.conner_btn_gray_dark_normal));
					remindToSendBtn.setOnClickListener(null);
				} else {
					Object[] remindDefaults = (Object[]) remindToSendBtn.getTag(R.id.btnRemindToSend);
					remindToSendBtn.setText((CharSequence) remindDefaults[0]);
					remindToSendBtn.setBackgroundDrawable((Drawable) remindDefaults[1]);
					remindToSendBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(View v) {
							CommonUtils2.logPageView(PCOrderWaitForSendActivity.this, "To_order_remind_to_send");
							remindToSend(orderId);
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				}
				// The cancel button becomes visible only when the state text contains the
				// cash-on-delivery label. INVISIBLE keeps its space in the row, and the click
				// listener below is attached in both cases.
				if (orderState.contains("货到付款")) {
					cancelBtn.setVisibility(View.VISIBLE);
				} else {
					cancelBtn.setVisibility(View.INVISIBLE);
				}
				cancelBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						CommonUtils2.logPageView(PCOrderWaitForSendActivity.this,"order_apply_for_drawback");
						String discountType = info.getDiscountType();
						// A missing discountType becomes "0", and unknown values reach the default
						// case, so both get the no-discount tip text.
						if (StringUtils.isEmpty(discountType)){
							discountType = "0";
						}
						String content = "";
						switch (discountType){
							case "0":
								content = ShareApplication.getInstance().getResources()
										.getString(R.string.no_discount_order_cancel_tips);
								break;
							case "1":
								content = ShareApplication.getInstance().getResources()
										.getString(R.string.first_single_order_cancel_tips);
								break;
							case "2":
								content = ShareApplication.getInstance().getResources()
										.getString(R.string.preferential_activities_order_cancel_tips);
								break;
							default:
								content = ShareApplication.getInstance().getResources()
										.getString(R.string.no_discount_order_cancel_tips);
								break;
						}
						// The refund request is sent only after the user confirms the dialog. The
						// bound OrderInfo is passed along so the success callback can remove that
						// item.
						DialogManager dialogManager = new DialogManager(PCOrderWaitForSendActivity.this);
						dialogManager.setSureListener(new DialogManager.SureListener() {
							@Override
							public void onClick() {
								cancelOrder(orderId,info);
							}
						});
						dialogManager.showConfirmDialog(content).show();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				
				// totalPrice is the integer price already converted to text, so an order price of
				// 25 is formatted from "25".
				totalPriceView.setText("¥" + CommonUtils2.formatPrice("" + totalPrice));
				orderStateView.setText(orderState);
				totalNumberView.setText(totalNumber);
				orderTimeView.setText("下单时间:" + orderTime);
				
				ImageUtils.loadImage(PCOrderWaitForSendActivity.this, productPicView,
						CommonUtils2.decodeText(productPic),R.drawable.icon_product_defoult,R.drawable.icon_product_defoult);
				
				RelativeLayout goToDetailsLayout = (RelativeLayout) viewHolder
						.findView(R.id.rlGoToDetails);
				goToDetailsLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						CommonUtils2.logPageView(PCOrderWaitForSendActivity.this,"To_order_details");
						Intent intent=new Intent(PCOrderWaitForSendActivity.this, PCOrderDetailsActivity.class);
						intent.putExtra("orderId", orderId);
						intent.putExtra("orderType", orderType);
						// Only a payType of "1" sets isPayOnLine to false; for any other value the
						// extra is not set, and the details screen falls back to its own default.
						if("1".equals(payType)){
							//货到付款
							intent.putExtra("isPayOnLine", false);
						}
						startActivity(intent);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
		};
		orderListView.setAdapter(orderAdapter);
		orderContainer = (LinearLayout) findViewById(R.id.llOrderWaitForSend);
		
		// Inflated with no parent so it can be attached to orderContainer later and detached
		// again.
		noDataView = LayoutInflater.from(this).inflate(R.layout.item_no_data_tips_order, null);
		Button btnGo = (Button) noDataView.findViewById(R.id.btnNoData);
		btnGo.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Only acts when a MainActivity is on the activity stack: it selects the home tab
				// and closes every other activity. Otherwise the click is just tracked.
				if (ActivityStackManager.getInstance().getActivity(
						MainActivity.class) != null) {
					((MainActivity) ActivityStackManager.getInstance()
							.getActivity(MainActivity.class)).setMenuSelected("home");
					ActivityStackManager.getInstance().finishAllExcept(
							MainActivity.class);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}


	/**
	 * 取消订单回调接口
	 */
	private JsonResponseListener cancelOrderListener(final OrderInfo info){
		// A result of 0 means the refund request succeeded; any other result only shows the
		// server's message and leaves the list unchanged.
		return new JsonResponseListener() {
			@Override
			public void onJsonObjectResponse(JSONObject response) {
				LogUtils2.debug("url", "取消订单result----"+response);
				int result = response.optInt("result");
				if (result == 0) {
					// The list is updated only when it still has items; the server message is
					// shown either way.
					if (orderList != null && orderList.size() != 0){
						orderList.remove(info);
						if (orderAdapter!=null){
							orderAdapter.setItems(orderList);
						}
						if (orderList.size() == 0){
							// Reached only when the last remaining order was just removed, so the
							// list is hidden and the empty-state view takes its place.
							orderContainer.addView(noDataView);
							orderListView.setVisibility(View.GONE);
						} else {
							orderContainer.removeView(noDataView);
							orderContainer.setVisibility(View.VISIBLE);
							orderListView.setVisibility(View.VISIBLE);
						}
					}
					ToastUtils.show(PCOrderWaitForSendActivity.this, response.optString("msg"));
				} else {
					ToastUtils.show(PCOrderWaitForSendActivity.this, response.optString("msg"));
				}
			}
		};
	}
	/**
	 * 取消订单
	 */
	protected void cancelOrder(String orderId,OrderInfo info) {
		String url = ApiUrls.OrderUrls.cancelOrderUrl(this, orderId);
		RequestManager.requestApi(PCOrderWaitForSendActivity.this, url, cancelOrderListener(info), true);
	}

	@Override
	protected void errorRespose(VolleyError error) {
		// Only a failed first page replaces the list with the no-network layout; if a later page
		// fails, the orders already shown stay visible, and the pull animation is stopped in both
		// cases.
		super.errorRespose(error);
		if (currentPage == 0) {
			noNetLayout.setVisibility(View.VISIBLE);
			orderListView.setVisibility(View.GONE);
		}
		orderListView.onRefreshComplete();
	}
	
	/**
	 * 提醒发货
	 */
	protected void remindToSend(String orderId) {
		String url = ApiUrls.OrderUrls.remindToSendGoodsUrl(this, orderId);
		RequestManager.requestApi(PCOrderWaitForSendActivity.this, url, remindToSendListener(), true);
	}
	
	/**
	 * Both branches only show the server's message; reminding does not change any list state.
	 */
	private JsonResponseListener remindToSendListener(){
		return new JsonResponseListener() {
			
			@Override
			public void onJsonObjectResponse(JSONObject response) {
				LogUtils2.debug("url", "提醒发货result----"+response);
				int result = response.optInt("result");
				if (result == 0) {
					showToast(response.optString("msg"));
				} else {
					showToast(response.optString("msg"));
				}
			}
		};
	}
	/**
	 * 加载订单数据
	 */
	private void loadOrders() {
		// Example: after page 3 of 3 has loaded, currentPage and totalPages are both 3, so the
		// next pull posts message 1 instead of sending a request.
		if (currentPage < totalPages) {
			// the current page is taken from the server response
			int nextPage = currentPage + 1;
			// The blocking loading dialog appears only for the first page; later pages show the
			// list's pull-up animation instead.
			if (currentPage < 1) {
				loadingDialog.show();
			}
			String url = ApiUrls.OrderUrls.getAllOrderWaitForDeliverUrl(this,nextPage);
			LogUtils2.debug("url", "待收货订单url-----"+url);
			JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.GET, url, null,
					orderListListener(), errorListener());
			executeRequest(request);
		} else {
			handler.sendEmptyMessageDelayed(1, 50);
		}
	}
	/**
	 * 加载待发货订单回调
	 */
	private Response.Listener<JSONObject> orderListListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				loadingDialog.dismiss();

				// The empty-state view is detached first and then attached again below only if the
				// list is still empty, so it is never added twice.
				orderContainer.removeView(noDataView);
				orderListView.onRefreshComplete();
				LogUtils2.debug("url", "待发货订单result----"+response);
				int result = response.optInt("result");
				if (result == 0) {
					JSONObject resultJson = response.optJSONObject("info");
					// If the paging fields are missing, both default to "1", so the response
					// counts as one complete page and the next pull ends the list.
					currentPage = Integer.parseInt(resultJson.optString("currentpage", "1"));
					totalPages = Integer.parseInt(resultJson.optString("totalpager", "1"));
					JSONArray data = resultJson.optJSONArray("orderLists");

					for (int i = 0; i < data.length(); i++) {
						JSONObject jsonItem = data.optJSONObject(i);
						OrderInfo order = new OrderInfo();
						order.setOrderId(jsonItem.optString("orderId"));
						order.setOrderType(jsonItem.optString("orderType"));
						order.setOrderPic(ImageUrlHelper.normalizeImageUrl(jsonItem.optString("productPic")));
						// orderPrice is read as an integer; a decimal value is truncated and an
						// empty value becomes 0.
						order.setOrderPrice(jsonItem.optInt("orderPrice"));
						order.setOrderState(jsonItem.optString("orderState"));
						order.setOrderNum(jsonItem.optString("totalNumber"));
						order.setPaymentType(jsonItem.optString("paymentType"));
						order.setOrderCreateTime(jsonItem.optString("orderTime"));
						order.setDiscountType(jsonItem.optString("discountType"));
						order.setSelected(true);
						orderList.add(order);
					}

					// This can be empty only when every page loaded so far, normally just the
					// first, returned no orders.
					if (orderList.size() == 0){
						orderContainer.addView(noDataView);
						orderListView.setVisibility(View.GONE);
					} else {
						orderContainer.removeView(noDataView);
						orderContainer.setVisibility(View.VISIBLE);
						orderListView.setVisibility(View.VISIBLE);
					}
					// Items were added straight to the shared list, so the adapter must be told to
					// redraw.
					orderAdapter.notifyDataSetChanged();
				} else {
					// A non-zero result adds nothing and disables pulling through message 2.
					handler.sendEmptyMessageDelayed(2, 50);
				}
			}
		};
	}

	// 监听
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack: {
				finish();
			}
			break;
			case R.id.btnMenu: {
				MenuPopupWindowNew.getInstance(this, menuButton, "type7");
			}
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshIfNeeded();
	}

	/**
	 * Resets paging to its starting values, empties the list, and turns the pull mode back on in
	 * case the handler disabled it. It then loads page one and clears the flag so later resumes do
	 * not reload.
	 */
	private void refreshIfNeeded() {
		if(isNeedRefresh){
			totalPages = 1000;
			currentPage = 0;
			orderList.clear();
			orderAdapter.notifyDataSetChanged();
			orderListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			loadOrders();
			isNeedRefresh = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
}
