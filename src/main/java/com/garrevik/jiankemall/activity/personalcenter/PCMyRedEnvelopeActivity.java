/*
 * Shows the signed-in user's red envelope total, count and history, fetching the history page by
 * page from the server as the list is pulled up from its end. onCreate builds the views, reads two
 * intent flags and requests page 1. Each successful response overwrites the paging fields, appends
 * rows to the shared records list and refreshes the adapter. It then advances page, so the next
 * pull requests the following page. The first successful load may also open a tip dialog, and one
 * of those dialogs animates the displayed total. Request errors and server failures end the paging
 * through onAllLoaded, which turns pulling off.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.garrevik.jiankemall.utils.SimpleListAdapter;
import com.garrevik.jiankemall.utils.ViewHolder;
import com.garrevik.jiankemall.view.DialogHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的红包记录页面
 * 
 * @category 个人中心
 * 
 */
public class PCMyRedEnvelopeActivity extends BaseActivity implements OnClickListener {
	/**
	 * Keys for the two boolean intent extras read in onCreate; they decide which tip dialog, if
	 * any, opens after the first successful load.
	 */
	public static final String INTENT_EXTRA_BOOLEAN_ADD_RED_ENVELOPE = "add_red_envelope";
	public static final String INTENT_EXTRA_BOOLEAN_GET_RED_ENVELOPE = "get_red_envelope_by_share";
	public boolean isAddRedEnvelope;
	public boolean isGetRedEnvelopeByShare;
	// 控件定义
	private ImageView backButton, menuButton, headImage;
	private TextView titleView;
	private TextView amountView;
	private TextView numView;
	private Button shareButton;
	private Button getButton;
	private LinearLayout noNetLayout;
	private LinearLayout noRecordLayout;
	private RelativeLayout recordLayout;
	// 当前页，总页数，每页数量
	private int page = 1, totalPages = 100, pageSize = 10;
	/**
	 * Total parsed from the formatted server total; getOneRedEnvelope lowers it and animateAmount
	 * counts it back up for display.
	 */
	private double amount;
	private Dialog dialog;
	private PullToRefreshListView listView;
	private SimpleListAdapter<RedEnvelopeRecord> adapter;
	/**
	 * Backs the adapter; every loaded page is appended here and nothing in this class clears it.
	 */
	private List<RedEnvelopeRecord> records = new ArrayList<RedEnvelopeRecord>();
	private static int greenColor = Color.rgb(180, 211, 114);
	private static int redColor = Color.parseColor("#ff6a63");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center_my_red_envelope);
		initViews();
		isAddRedEnvelope = getIntent().getBooleanExtra(INTENT_EXTRA_BOOLEAN_ADD_RED_ENVELOPE, false);
		isGetRedEnvelopeByShare = getIntent().getBooleanExtra(INTENT_EXTRA_BOOLEAN_GET_RED_ENVELOPE, false);
		// isFirst true marks the initial request, which is not started by a pull; it is passed on
		// to executeJsonObjectRequest.
		loadRecords(true);
		CommonUtils2.logPageView(PCMyRedEnvelopeActivity.this, "check_red_envelope_histories_records");
	} 

	private void loadRecords(boolean isFirst) {
		// For example, once the server reports totalpager 2 and page 2 has loaded, page becomes 3,
		// so the next pull sends no request and just ends loading.
		if (page <= totalPages) {
			String url = ApiUrls.RedEnvelopeUrls.getRedEnvelopeInfosUrl(this, page, pageSize);
			executeJsonObjectRequest(url, createResponseListener(), isFirst);
		} else {
			// The end-of-list handling is posted to the main looper instead of run inside the
			// caller, here the refresh listener, so it happens after that callback returns.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					onAllLoaded();
				}
			});
		}
	}

	@Override
	protected void errorRespose(VolleyError error) {
		super.errorRespose(error);
		// Only a first-page failure swaps the content for the no-network layout; a later failure
		// keeps the loaded rows. In both cases onAllLoaded turns pulling off, so the failed page
		// cannot be retried by pulling again.
		if (page == 1) {
			noNetLayout.setVisibility(View.VISIBLE);
			noRecordLayout.setVisibility(View.GONE);
			recordLayout.setVisibility(View.GONE);
		}
		onAllLoaded();
	}

	/**
	 * Stops the refresh indicator, sets the list to Mode.DISABLED and shows a toast. Nothing in
	 * this class turns the pull mode back on, so it is final for this activity instance.
	 */
	private void onAllLoaded() {
		listView.onRefreshComplete();
		listView.setMode(Mode.DISABLED);
		ToastUtils.show(this, "已加载完全部内容!");
	}

	private JsonResponseListener createResponseListener() {
		return new JsonResponseListener() {
			@Override
			public void onJsonObjectResponse(JSONObject response) {
				// A result of 0 is success; the server's paging values replace the local ones
				// before any of them are used.
				if (response.optInt("result") == 0) {
					JSONObject info = response.optJSONObject("info");
					page = Integer.parseInt(info.optString("currentpage"));
					pageSize = Integer.parseInt(info.optString("pagerows"));
					totalPages = Integer.parseInt(info.optString("totalpager"));
					JSONArray redEnvelopeInfos = info.optJSONArray("redEnvelopeInfos");
					// An empty later page keeps the loaded list and only ends the refresh; an empty
					// first page hides the list. Either way it returns before page is incremented,
					// so the next pull asks for the same page again.
					if (redEnvelopeInfos.length() == 0) {
						if (page != 1) {
							listView.onRefreshComplete();
							return;
						}
						noRecordLayout.setVisibility(View.VISIBLE);
						recordLayout.setVisibility(View.GONE);
						return;
					} else {
						noRecordLayout.setVisibility(View.GONE);
						recordLayout.setVisibility(View.VISIBLE);
					}
					for (int i = 0; i < redEnvelopeInfos.length(); i++) {
						RedEnvelopeRecord record = new RedEnvelopeRecord();
						JSONObject redEnvelopeInfo = redEnvelopeInfos.optJSONObject(i);
						record.obtainWay = redEnvelopeInfo.optString("obtainWay");
						// The amount is formatted once here, so bindView only adds a sign and the
						// unit.
						record.money = CommonUtils2.formatPrice(redEnvelopeInfo.optString("redEnvelopeMoney"));
						record.obtainTime = redEnvelopeInfo.optString("obtainTime");
						record.state = redEnvelopeInfo.optString("redEnvelopeState");
						records.add(record);
					}

					String redEnvelopeMoneys = CommonUtils2.formatPrice(info.optString("redEnvelopeMoneys"));
					String redEnvelopeNum = info.optString("redEnvelopeNum");
					// amount is taken from the formatted string that is also shown, so the
					// animation starts from the displayed value.
					amount = Double.parseDouble(redEnvelopeMoneys);
					amountView.setText(redEnvelopeMoneys);
					// Both flags are cleared once a dialog has been considered, so it shows only
					// on the first successful page load.
					if (isAddRedEnvelope) {
						getOneRedEnvelope();
					} else if (isGetRedEnvelopeByShare) {
						getRedEnvelopeByShare();
					}
					isAddRedEnvelope = false;
					isGetRedEnvelopeByShare = false;
					String red_envelope_num = getResources().getString(R.string.red_envelope_num);
					String red_envelope_num_formated = MessageFormat.format(red_envelope_num, redEnvelopeNum);
					numView.setText(red_envelope_num_formated);
					adapter.notifyDataSetChanged();
					// The first page is loaded from onCreate, not by a pull, so only later pages
					// have a pull indicator to end.
					if (page != 1) {
						listView.onRefreshComplete();
					}
					// Advances past the page the server reported. For example, currentpage 3 makes
					// the next pull request page 4.
					page++;
				} else {
					// On a non-zero result the list area is hidden even if earlier pages had
					// loaded; only a later page also turns pulling off.
					noRecordLayout.setVisibility(View.VISIBLE);
					recordLayout.setVisibility(View.GONE);
					if (page != 1) {
						PCMyRedEnvelopeActivity.this.onAllLoaded();
					}
				}
			}
		};
	}

	/**
	 * Shows a fixed five-yuan tip. On confirm it lowers amount by 5 and animates back up to the
	 * loaded total. For example, 12.5 drops to 7.5 and then shows 8.5, 9.5, 10.5, 11.5 and 12.5 at
	 * 200 ms intervals.
	 */
	public void getOneRedEnvelope() {
		dialog = DialogHelper.createTipDialog(this, "恭喜你!", "获得了5元红包", new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				amount = amount - 5;
				animateAmount(amount + 5);
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		dialog.show();
	}

	/**
	 * Only informs the user; confirming dismisses the dialog and leaves amount and the list
	 * unchanged.
	 */
	public void getRedEnvelopeByShare() {
		dialog = DialogHelper.createTipDialog(this, "分享成功!", "立即领取红包", new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		dialog.show();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("我的红包");
		menuButton = (ImageView) findViewById(R.id.btnMenu);
		menuButton.setOnClickListener(this);
		RelativeLayout ivRedEnvelopeUseRule = (RelativeLayout) findViewById(R.id.rl_red_envelope_use_rule);
		ivRedEnvelopeUseRule.setOnClickListener(this);
		shareButton = (Button) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(this);
		amountView = (TextView) findViewById(R.id.tv_red_envelope_amount);
		numView = (TextView) findViewById(R.id.tv_red_envelope_num);
		listView = (PullToRefreshListView) findViewById(R.id.lv_red_envelope_get_record);
		noRecordLayout = (LinearLayout) findViewById(R.id.ll_no_red_envelope);
		recordLayout = (RelativeLayout) findViewById(R.id.rl_red_envelope_info);
		getButton = (Button) findViewById(R.id.btn_get_red_envelope);
		// A stored value of "0" hides both the get and share buttons; any other value shows them.
		String isGainRedEnvelopeByRepost = AppPreferences.getGainRedEnvelopeByRepost(this);
		LogUtils2.debug("devtag", isGainRedEnvelopeByRepost);
		if (isGainRedEnvelopeByRepost.equals("0")) {
			getButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.GONE);
		} else {
			getButton.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.VISIBLE);
		}
		noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
		headImage = (ImageView) findViewById(R.id.ivUserHead);
		getButton.setOnClickListener(this);
		// Pulling from the end of the list calls loadRecords(false) through the listener below to
		// fetch the next page.
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadRecords(false);
			}
		});

		adapter = new SimpleListAdapter<RedEnvelopeRecord>(PCMyRedEnvelopeActivity.this, records, R.layout.listview_item_get_redenevlope_record, false) {
			@Override
			public void bindView(ViewHolder holder, RedEnvelopeRecord data) {
				holder.setText2(R.id.tv_obtain_way, data.obtainWay);

				TextView tv = (TextView) holder.findView(R.id.tv_envelope_invalid);
				TextView mTvMoney = (TextView) holder.findView(R.id.red_envelope_money);
				String state = data.state;
				// State "0" shows a red plus amount and hides the tag; states "1" and "2" show a
				// green minus amount with a used or expired tag; any other state leaves the money
				// and tag views as they are.
				if ("0".equals(state)) {
					holder.setText2(R.id.red_envelope_money, "+" + data.money + "元");
					tv.setVisibility(View.INVISIBLE);
					mTvMoney.setTextColor(redColor);
				} else if ("1".equals(state)) {
					mTvMoney.setText("-" + data.money + "元");
					mTvMoney.setTextColor(greenColor);
					tv.setVisibility(View.VISIBLE);
					tv.setText("交易使用");
				} else if ("2".equals(state)) {
					tv.setVisibility(View.VISIBLE);
					tv.setText("已过期");
					mTvMoney.setText("-" + data.money + "元");
					mTvMoney.setTextColor(greenColor);
				}

				holder.setText2(R.id.obtain_time, data.obtainTime);
			}
		};

		listView.setAdapter(adapter);
		// 用户头像
		ImageUtils.loadImage(this, headImage, AppPreferences.getHeadPic(this), R.drawable.default_headportrait, R.drawable.default_headportrait);
	}

	/**
	 * Re-posts itself every 200 ms while amount is below target, adding 1 each tick and writing
	 * the raw double to the view. It stops at the first value not below target, which can pass
	 * target when the gap is not a whole number, for example 7.3 toward 10 gives 8.3, 9.3, 10.3.
	 */
	private void animateAmount(final double target) {
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (amount < target) {
					amount++;
					amountView.setText("" + amount);
					handler.postDelayed(this, 200);
				}
			}
		}, 200);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Every click is passed to the Sensors tracking helper after the switch, whether or not a
		// case matched.
		switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.btnMenu:
				MenuPopupWindowNew.getInstance(PCMyRedEnvelopeActivity.this, menuButton, "type7");
				break;
			case R.id.btn_get_red_envelope:
				// Opening the win page also finishes this one; the share button below leaves this
				// page on the stack.
				startActivity(new Intent(this, PCWinRedEnvelopeActivity.class));
				finish();
				break;
			case R.id.btn_share:
				CommonUtils2.logPageView(PCMyRedEnvelopeActivity.this, "my_red_packets_share_win_red_envelope");
				startActivity(new Intent(this, PCShareForRedEnvelopeActivity.class));

				break;
			case R.id.rl_red_envelope_use_rule:
				CommonUtils2.logPageView(PCMyRedEnvelopeActivity.this, "red_envelope_use_rule");
				Intent intent = new Intent(this, HPAdvertiseDetialsActivity.class);
				// The rules page URL goes through DomainHelper.replaceDomain before it is passed,
				// together with a title, to HPAdvertiseDetialsActivity.
				intent.putExtra("url", DomainHelper.replaceDomain("http://app.mall.example/help/wdhb.html"));
				intent.putExtra("title", "红包规则");

				startActivity(intent);
				break;

		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * One history row holding the fields as strings from the server; money is already formatted,
	 * and state chooses how bindView draws the row.
	 */
	public static class RedEnvelopeRecord {
		String obtainWay;
		// 获得的红包金额(元)
		String money;
		String obtainTime;
		// 红包状态
		// 0：获得
		// 1：交易使用
		// 2：已过期
		String state;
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
