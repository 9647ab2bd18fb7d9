/*
 * Shows the shipment tracking for one order. The tracking number and the order id arrive as intent
 * extras. initViews fills the header and hides the copy action when there is no tracking number.
 * loadLogistics then sends a GET request whose result goes to LogisticsResponseListener or
 * LogisticsErrorListener, and the two item builders inflate timeline rows from the shared
 * inflater. The bottom links open the ask-doctor screen, copy the tracking number or dial customer
 * service.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPAskDoctorActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtils;
import com.garrevik.jiankemall.utils.OrderUrls;
import com.garrevik.jiankemall.utils.UserUtils;
import com.garrevik.jiankemall.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 查看物流
 */
public class PCMyLogisticsDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Created in onCreate and set to null in onDestroy, so the two item builders work only between
	 * those two calls.
	 */
	LayoutInflater inflater;

	private ImageView btnBack;
	private ImageView btnMenu;
	private TextView tvTitle;
	TextView tvLogisticsCompany;
	TextView tvTrackingNum;
	TextView tvCopyTrackNum;
	private String trackingNum;
	RelativeLayout rlLogisticsBoard;
	LinearLayout llLogisticsBoard;
	private LinearLayout llAskDoctor;
	private TextView tvCallPhone;
	private String orderId;

	LinearLayout llNoDetailsMsg;
	TextView tvNoMsgTips;

	private TextView tvCall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center_check_logistcs);

		inflater = LayoutInflater.from(this);

		// Either extra may be absent; a missing trackingNum is handled in initViews, while both
		// values go unchanged into the logistics URL.
		trackingNum = getIntent().getStringExtra("trackingNum");
		orderId = getIntent().getStringExtra("orderId");

		// initViews runs first so the screen's views are bound before the request starts.
		initViews();

		loadLogistics();
	}

	private void initViews() {
		// Only logged-in users get this extra dialog, shown with argument 1; any exception from
		// creating or showing it is swallowed so the screen still opens.
		if (UserUtils.isLoggedIn(this)) {
			try {
				new LoadingDialog(this).show(1);
			} catch (Exception e) {
				// 忽略异常
			}
		}

		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("查看物流");

		btnMenu = (ImageView) findViewById(R.id.btnMenu);
		btnMenu.setOnClickListener(this);

		tvLogisticsCompany = (TextView) findViewById(R.id.tvLogisticsCompany);

		tvTrackingNum = (TextView) findViewById(R.id.tvTrackingNum);
		tvCopyTrackNum = (TextView) findViewById(R.id.tvCopyTrackNum);
		// With a null or empty number the copy action is hidden and tvTrackingNum keeps its layout
		// text; otherwise the number is shown here, and the copy action later reads it back from
		// this view.
		if (trackingNum == null || "".equals(trackingNum)) {
			tvCopyTrackNum.setVisibility(View.GONE);
		} else {
			tvTrackingNum.setText(trackingNum);
		}
		tvCopyTrackNum.setOnClickListener(this);

		rlLogisticsBoard = (RelativeLayout) findViewById(R.id.rlLogistcsBoard);
		llLogisticsBoard = (LinearLayout) findViewById(R.id.llLogisticsBoard);

		llAskDoctor = (LinearLayout) findViewById(R.id.llAskDoctor);
		llAskDoctor.setOnClickListener(this);
		tvCallPhone = (TextView) findViewById(R.id.tvCallPhone);
		tvCallPhone.setOnClickListener(this);

		llNoDetailsMsg = (LinearLayout) findViewById(R.id.llNoDetailsMsg);
		tvNoMsgTips = (TextView) findViewById(R.id.tvNoMsgTips);

		tvCall = (TextView) findViewById(R.id.tvCall);
		// Html.fromHtml turns the font tag into colored text; taps go to CallHotlineClickListener,
		// not to the tvCallPhone case in onClick.
		String callText = "或者电话咨询<font color=#0000FF>示例商城客服</font>";
		tvCall.setText(Html.fromHtml(callText));
		tvCall.setOnClickListener(new CallHotlineClickListener(this));
	}

	/**
	 * 获取物流
	 */
	private void loadLogistics() {
		String url = OrderUrls.getLogisticsUrl(this, orderId, trackingNum);
		LogUtils.log("url", "物流详情url-----" + url);
		// loadingDialog is the inherited dialog, shown before the request is queued; both
		// listeners are created fresh for each request with this activity as their owner.
		loadingDialog.show();
		JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, url, null,
				createResponseListener(), errorListener());

		executeRequest(stringRequest);
	}

	private Response.Listener<JSONObject> createResponseListener() {
		return new LogisticsResponseListener(this);
	}

	@Override
	protected Response.ErrorListener errorListener() {
		return new LogisticsErrorListener(this);
	}

	/**
	 * 创建亮化物流条目
	 */
	protected View createLightedItemView(JSONObject item, boolean isFirst) {
		View view = inflater.inflate(R.layout.item_logistics_details_lighted,
				null);
		TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
		TextView tvDetails = (TextView) view.findViewById(R.id.tvDetails);
		// For the first row the item is never read: the row shows today's date formatted as
		// yyyy-MM-dd and the fixed no-information message.
		if (isFirst) {
			tvDate.setText(new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date()));
			tvDetails.setText("您的订单暂无物流信息");
		} else {
			// optString gives an empty string for a missing key, and every double quote is
			// stripped, so a quoted value "10:00" shows as 10:00.
			tvDate.setText(item.optString("time").replaceAll("\"", ""));
			tvDetails.setText(item.optString("action").replaceAll("\"", ""));
		}
		return view;
	}

	/**
	 * 创建普通物流条目
	 */
	protected View createNormalItemView(JSONObject item) {
		View view = inflater.inflate(R.layout.item_logistics_details_normal,
				null);
		TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
		TextView tvDetails = (TextView) view.findViewById(R.id.tvDetails);
		// Same field handling as the non-first lighted row, only with the normal layout.
		tvDate.setText(item.optString("time").replaceAll("\"", ""));
		tvDetails.setText(item.optString("action").replaceAll("\"", ""));
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnMenu:
			MenuPopupWindowNew.getInstance(this, btnMenu, "type7");
			break;
		case R.id.llAskDoctor:
			startActivity(new Intent(this, HPAskDoctorActivity.class));
			break;
		case R.id.tvCopyTrackNum:// 复制
			CommonUtils.copyToClipboard(this, tvTrackingNum.getText().toString());
			break;
		case R.id.tvCallPhone:// 咨询客服
			CommonUtils.onEvent(this, "setting_call_phone");
			// Opens the dialer with the fixed number filled in rather than calling directly, after
			// logging the setting_call_phone event.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:" + "4000000000"));
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		inflater = null;
		super.onDestroy();
	}
}
