/*
 * Shows a paged list of orders awaiting receipt with a lottery-chance banner above it. Each
 * onResume resets paging and posts message 4, whose handler calls loadNextPage. That method issues
 * one Volley GET per page, and the response listener parses orders into the static list shared
 * with the adapter. A background thread posts message 3 every 300 ms so the banner follows
 * lotteryNum and the list size. Pulling from the end loads further pages until currentPage reaches
 * totalPages; message 1 then disables pulling.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.OrderWaitForReceiverAdapter;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.domain.OrderInfo;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人中心待收货列表页
 */
public class PCOrderWaitForReceiverActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Receives messages from the banner thread, from refresh, from onResume and from the paging
	 * code, so all view updates run through one queue. The codes are 1 for everything loaded, 2
	 * for a load error, 3 for the banner tick and 4 for a reload.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Any message that arrives while another activity is on top is dropped. A reload sent
			// while the page is covered is therefore lost, and onResume sends it again.
			if (!ActivityStackManager.getInstance().isTopActivity(PCOrderWaitForReceiverActivity.this)) {
				return;
			}
			switch (msg.what) {
			case 1:// 已加载全部数据
				loadingDialogDismiss();
				listView.onRefreshComplete();
				// No pages are left, so pulling is switched off; message 4 turns it back on.
				listView.setMode(Mode.DISABLED);
				ToastUtils.show(PCOrderWaitForReceiverActivity.this.getApplication(), "已经加载完全部内容");
				break;

			case 2:// 加载数据错误
				loadingDialogDismiss();
				listView.onRefreshComplete();
				listView.setMode(Mode.DISABLED);
				break;
			case 3:// 抽奖相关设置
				// 没有抽奖机会时，根据是否有待收货订单显示不同的提示文字
				if (lotteryNum == 0) {
					if (orderList.size() > 0) {
						goLotteryText.setVisibility(View.INVISIBLE);
						goLotteryImage.setVisibility(View.INVISIBLE);
						lotteryChanceNumText.setVisibility(View.INVISIBLE);
						lotteryChanceText.setVisibility(View.VISIBLE);
						lotteryChanceText.setText(R.string.wait_for_receive);
					} else {
						lotteryChanceText.setVisibility(View.VISIBLE);
						goLotteryText.setVisibility(View.INVISIBLE);
						goLotteryImage.setVisibility(View.INVISIBLE);
						lotteryChanceNumText.setVisibility(View.INVISIBLE);
						lotteryChanceText.setText(R.string.wait_for_lottery);
					}
				} else {// 有抽奖机会则显示去抽奖
					goLotteryText.setVisibility(View.VISIBLE);
					goLotteryText.setOnClickListener(PCOrderWaitForReceiverActivity.this);
					goLotteryImage.setVisibility(View.VISIBLE);
					goLotteryImage.setOnClickListener(PCOrderWaitForReceiverActivity.this);
					lotteryChanceNumText.setVisibility(View.VISIBLE);
					lotteryChanceNumText.setText("您已获得" + lotteryNum + "次抽奖机会");
					lotteryChanceText.setVisibility(View.INVISIBLE);
				}
				break;
			case 4:// 重新加载待收货界面
				// Setting currentPage to 0 makes loadNextPage show the loading dialog and makes
				// the response listener clear the list before adding page 1.
				currentPage = 0;
				listView.setMode(Mode.PULL_FROM_END);
				adapter.notifyDataSetChanged();
				loadNextPage();
				break;
			default:
				break;
			}
		}
	};
	private ImageView backButton;
	private TextView titleView;
	private ImageView menuButton;
	private String title;
	private LinearLayout noNetLayout;
	private PullToRefreshListView listView;
	private TextView lotteryChanceText;// 抽奖机会文字
	private TextView goLotteryText;// 前往抽奖文字
	private TextView lotteryChanceNumText;// 抽奖次数
	private ImageView goLotteryImage;
	/**
	 * Overwritten by each successful response and read by every banner tick.
	 */
	private int lotteryNum = 0;// 抽奖机会
	private LinearLayout contentLayout;
	private View noDataView;
	/**
	 * Static so that onFreshData can reach them; initViews replaces both for each new instance.
	 */
	private static List<OrderInfo> orderList;
	private static OrderWaitForReceiverAdapter adapter;
	/**
	 * Polled by the banner thread between sleeps; onDestroy sets it and onResume clears it.
	 */
	private boolean stopped = false;

	/**
	 * Only an upper bound for the first request; the first successful response replaces it with
	 * the server's page count.
	 */
	int totalPages = 1000;
	int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center_order_wait_for_reciever);
		title = getIntent().getStringExtra("title");
		initViews();
		// An exception thrown inside the loop, such as an interrupted sleep, ends the loop and
		// stops the banner updates.
		new Thread() {// 每300毫秒通知一次handler刷新抽奖相关显示，直到页面销毁
			@Override
			public void run() {
				try {
					while (!stopped) {
						sleep(300);
						handler.sendEmptyMessage(3);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	// 延时100毫秒后重新加载列表
	public void refresh() {
		handler.sendEmptyMessageDelayed(4, 100);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		backButton = (ImageView) generateFindViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		titleView = (TextView) generateFindViewById(R.id.tvTitle);
		titleView.setText(title);
		menuButton = (ImageView) generateFindViewById(R.id.btnMenu);
		menuButton.setOnClickListener(this);
		noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
		lotteryChanceText = (TextView) generateFindViewById(R.id.txt_lottery_chance);
		lotteryChanceNumText = (TextView) generateFindViewById(R.id.txt_lottery_chance_num);
		goLotteryText = (TextView) generateFindViewById(R.id.txt_go_lottery);
		goLotteryImage = (ImageView) generateFindViewById(R.id.img_go_lottery);

		listView = (PullToRefreshListView) generateFindViewById(R.id.lvWaitForReceiver);
		// Hidden until a response actually contains orders.
		listView.setVisibility(View.GONE);
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadNextPage();
			}
		});
		orderList = new ArrayList<OrderInfo>();
		adapter = new OrderWaitForReceiverAdapter(this, orderList, new OrderRemoveListener() {
			@Override
			public void onRemove(int position) {
				// Positions past the end are ignored, so a stale callback cannot throw here.
				if (orderList == null || position >= orderList.size()) {
					return;
				}

				orderList.remove(position);
				if (orderList.size() != 0) {
					listView.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.GONE);
					// Removing before adding keeps noDataView from being added while it already
					// has a parent, which addView rejects.
					contentLayout.removeView(noDataView);
					contentLayout.addView(noDataView);
				}
				adapter.notifyDataSetChanged();
			}
		});

		listView.setAdapter(adapter);

		contentLayout = (LinearLayout) generateFindViewById(R.id.llOrderWaitForReceiver);
		// Inflated without a parent so that it can be added to and removed from contentLayout as
		// needed.
		noDataView = LayoutInflater.from(this).inflate(R.layout.item_no_data_tips_order, null);
		Button noDataButton = (Button) noDataView.findViewById(R.id.btnNoData);
		noDataButton.setOnClickListener(new OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// When MainActivity is in the stack, the button selects its home tab and closes
				// every other activity; otherwise only the click is tracked.
				if (null != ActivityStackManager.getInstance().getActivity(MainActivity.class)) {
					((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).setMenuSelected("home");
					ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * 加载下一页
	 */
	private void loadNextPage() {
		// currentPage holds the last page loaded, so the request asks for currentPage + 1. For
		// example, after a response with currentpage 2 and totalpager 3, the next pull requests
		// page 3. After that, 3 is not below 3, so the next pull posts message 1.
		if (currentPage < totalPages) {
			String url = ApiUrls.OrderUrls.getAllOrderWaitForReceiverUrl(this, currentPage + 1);
			LogUtils2.debug("url", "待收货订单url-----" + url);
			// The dialog appears only for the first page; later pages rely on the pull indicator.
			if (currentPage < 1) {
				if (ActivityStackManager.getInstance().isTopActivity(this)) {
					loadingDialogShow();
				}
			}
			JsonObjectRequest request = new JsonObjectRequest(Method.GET, url, null, createResponseListener(), errorListener());
			executeRequest(request);
		} else {
			handler.sendEmptyMessageDelayed(1, 50);
		}
	}

	private Listener<JSONObject> createResponseListener() {
		return new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (!ActivityStackManager.getInstance().isTopActivity(PCOrderWaitForReceiverActivity.this)) {
					return;
				}
				loadingDialogDismiss();
				// Dropped first so that the branches below can add it back without it already
				// having a parent.
				contentLayout.removeView(noDataView);
				// The list is cleared only when the first page arrives, so later pages are added
				// to the shown orders.
				if (currentPage == 0) {
					orderList.clear();
				}
				LogUtils2.debug("url", "待收货订单result----" + response);
				int result = response.optInt("result");
				if (result == 0) {
					JSONObject info = response.optJSONObject("info");
					// A missing field defaults to "1", which marks the list as complete after this
					// page.
					currentPage = Integer.parseInt(info.optString("currentpage", "1"));
					totalPages = Integer.parseInt(info.optString("totalpager", "1"));
					lotteryNum = info.optInt("lotteryNum");
					JSONArray tmpArray = info.optJSONArray("orderLists");
					// An empty array adds nothing and leaves earlier pages in place.
					if (tmpArray.length() > 0) {
						for (int i = 0; i < tmpArray.length(); i++) {
							JSONObject tmpObject = tmpArray.optJSONObject(i);
							OrderInfo order = new OrderInfo();
							order.setOrderId(tmpObject.optString("orderId"));
							order.setOrderType(tmpObject.optString("orderType"));
							order.setOrderPic(tmpObject.optString("productPic"));
							// The price is truncated to an int, so 12.9 becomes 12.
							order.setOrderPrice((int) tmpObject.optDouble("orderPrice", 0));
							order.setOrderState(tmpObject.optString("orderState"));
							order.setOrderNum(tmpObject.optString("totalNumber"));
							order.setOrderCreateTime(tmpObject.optString("orderTime"));
							order.setPaymentType(tmpObject.optString("paymentType"));
							order.setTrackingNum(tmpObject.optString("trackingNum"));
							orderList.add(order);
						}
						adapter.notifyDataSetChanged();
					}
					if (orderList.size() != 0) {
						listView.setVisibility(View.VISIBLE);
					} else {
						listView.setVisibility(View.GONE);
						contentLayout.addView(noDataView);
					}
				} else {
					// A nonzero result shows the empty view and posts message 2, which stops
					// pulling and ends the spinner.
					contentLayout.addView(noDataView);
					handler.sendEmptyMessageDelayed(2, 50);
				}
			}
		};
	}

	@Override
	protected void errorRespose(VolleyError volleyError) {
		super.errorRespose(volleyError);
		if (currentPage == 0) {// 第一页数据请求失败 展现失败页面
			noNetLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		listView.onRefreshComplete();// 刷新完毕
	}

	@SuppressLint("InlinedApi")
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnMenu:
			MenuPopupWindowNew.getInstance(this, menuButton,"type7");
			break;
		// 抽奖机会按钮
		case R.id.img_go_lottery:
		// The image and the text both open the lottery page and log the same page view.
		case R.id.txt_go_lottery:
			CommonUtils2.logPageView(PCOrderWaitForReceiverActivity.this, "order_wait_for_receiver_draw");
			startActivity(new Intent(this, PCLotteryActivity.class));
			break;

		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * 移除指定位置的订单并刷新列表
	 */
	public static void onFreshData(int pos) {
		// No range check is done here, so pos must be a valid index of the list.
		orderList.remove(pos);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The banner thread exits after its current sleep ends.
		stopped = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume starts again from page 1 with an empty list, and message 4 then reloads it.
		totalPages = 1000;
		currentPage = 0;
		orderList.clear();
		adapter.notifyDataSetChanged();
		stopped = false;
		handler.sendEmptyMessage(4);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	/**
	 * The adapter calls this with the index of the row to remove from the shared list.
	 */
	public interface OrderRemoveListener {
		public void onRemove(int position);
	}
}
