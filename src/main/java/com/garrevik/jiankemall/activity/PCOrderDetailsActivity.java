/*
 * Shows one order: receiver, times, amount, products and a row of action buttons that depends on
 * the order's status. onCreate reads the order id, status code and other extras, sends a Volley
 * GET handled by OrderDetailListener and then binds the views. showOrderDetail maps the status
 * code to a status line and an action view. Each button is wired to its own listener class built
 * with this activity, and loadReceiverInfo, addToCart and rebuyOrder send further requests through
 * CollectionRequestHelper.
 */
package com.garrevik.jiankemall.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.callback.ResponseCallback;
import com.garrevik.jiankemall.http.CollectionRequestHelper;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.DialogUtils;
import com.garrevik.jiankemall.utils.ImageLoader;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.utils.OrderUrls;
import com.garrevik.jiankemall.utils.ToastUtil;
import com.garrevik.jiankemall.view.ConfirmDialog;

import org.json.JSONObject;

/**
 *
 * @Description:订单详情
 */
public class PCOrderDetailsActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Starts invisible in bindViews; tapping it opens a confirmation before the order is
	 * cancelled.
	 */
	Button cancelOrderButton;

	private TextView receiverNameView;

	private TextView receiverPhoneView;

	private TextView receiverAddressView;

	private TextView companyView;

	private TextView orderNoView;

	private TextView createTimeView;

	private TextView payTimeView;

	private TextView payValueView;

	private TextView countView;

	private TextView statusView;

	private LinearLayout actionContainer;

	private LayoutInflater inflater;

	LinearLayout productContainer;

	/**
	 * Status code from the orderType extra, which picks the branch in showOrderDetail. If the
	 * extra is missing it becomes null and no branch matches.
	 */
	String orderType = "0";

	private TextView tipView;

	String trackingNumber = "";

	private LinearLayout consultLayout;

	private ImageView backButton;

	private TextView titleView;

	ScrollView contentScroll;

	String orderId;

	String orderLeft = "";

	/**
	 * Static, so every instance shares it; onResume finishes the screen when it is true and resets
	 * it, so it takes effect once.
	 */
	protected static boolean finishOnResume = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 272 with result 160 is an order commit. An order_commit_result of 0 closes this
		// screen, and any other value, including the -1 used when the extra is absent, shows a
		// failure toast.
		if (requestCode == 272
				&& resultCode == 160) {
			int orderResultCode = data.getIntExtra("order_commit_result", -1);
			if (orderResultCode == 0) {
				finish();
			} else {
				ToastUtil.show(this, "提交订单失败！");
			}
		}else if (requestCode == 1
				&& resultCode == 136){
			// Code 1 with result 136 means a refund was applied for: the old buttons are removed,
			// and the screen shows the same state as status code 6.
			actionContainer.removeAllViews();
			statusView.setText("订单退款审核中");
			actionContainer.addView(createAuditingView());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
		inflater = LayoutInflater.from(this);
		orderId = getIntent().getStringExtra("orderId");
		orderType = getIntent().getStringExtra("orderType");
		trackingNumber = getIntent().getStringExtra("trackingNum");
		orderLeft = getIntent().getStringExtra("orderLeft");
		// The request is sent before the views are bound. Volley delivers its listener on the main
		// thread, which cannot run until onCreate returns, so the fields are set by then.
		loadOrderDetail();
		bindViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonUtils.clearCache(this, "order_detals") ;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (finishOnResume) {
			finish();
			finishOnResume = false;
		}
	}

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.common_activity_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.common_title_view);
		titleView.setText("订单详情");
		cancelOrderButton = (Button) findViewById(R.id.order_details_cancel_button);
		cancelOrderButton.setOnClickListener(this);
		cancelOrderButton.setVisibility(View.INVISIBLE);
		contentScroll = (ScrollView) findViewById(R.id.order_details_scroll);
		contentScroll.setVisibility(View.GONE);
		consultLayout = (LinearLayout) findViewById(R.id.activity_main_health_information_ask_doctor);
		consultLayout.setOnClickListener(this);
		receiverNameView = (TextView) findViewById(R.id.order_details_receiver_name);
		receiverPhoneView = (TextView) findViewById(R.id.order_details_receiver_phone);
		receiverAddressView = (TextView) findViewById(R.id.order_details_receiver_address);
		companyView = (TextView) findViewById(R.id.order_details_company);
		orderNoView = (TextView) findViewById(R.id.order_details_order_number);
		createTimeView = (TextView) findViewById(R.id.order_details_create_time);
		payTimeView = (TextView) findViewById(R.id.order_details_pay_time);
		payValueView = (TextView) findViewById(R.id.order_details_pay_value);
		countView = (TextView) findViewById(R.id.order_details_product_count);
		statusView = (TextView) findViewById(R.id.order_details_order_status);
		productContainer = (LinearLayout) findViewById(R.id.order_details_product_list);
		actionContainer = (LinearLayout) findViewById(R.id.order_details_action_container);
	}

	private void loadOrderDetail() {
		String url = OrderUrls.getOrderDetailUrl(this, orderId);
		LogUtil.log("url", "获取订单详情url-----"+url);
		// loadingDialog comes from BaseActivity and is shown before the detail request is queued.
		loadingDialog.show();
		com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null,
				createDetailCallback(), createErrorListener());
		addRequest(request);
	}

	private com.android.volley.Response.Listener<JSONObject> createDetailCallback() {
		return new OrderDetailListener(this);
	}

	/**
	 * Builds one product row from a JSON object. optString yields an empty string for a missing
	 * field, so absent data shows as blank text rather than throwing.
	 */
	private View createProductView(final JSONObject productObj) {
		View productViewItem = inflater.inflate(
				R.layout.view_checkout_product_item, null);
		ImageView productImage = (ImageView) productViewItem
				.findViewById(R.id.checkout_product_image);
		TextView productName = (TextView) productViewItem
				.findViewById(R.id.common_product_name);
		TextView productSpecification = (TextView) productViewItem
				.findViewById(R.id.checkout_product_specification);
		TextView productCount = (TextView) productViewItem
				.findViewById(R.id.checkout_product_count);
		TextView productPriceView = (TextView) productViewItem
				.findViewById(R.id.checkout_product_price);
		ImageLoader.displayImage(productImage, CommonUtils.getImageUrl(productObj
						.optString("productPic")), R.drawable.default_goods_img,
				R.drawable.default_goods_img);
		productName.setText(productObj.optString("productName"));
		productSpecification.setText("规格：" + productObj.optString("productSize"));
		productCount.setText("数量：" + productObj.optString("productNum"));
		productPriceView.setText(CommonUtils.formatPrice(productObj
				.optString("productPrice")));
		RelativeLayout productLayout = (RelativeLayout) productViewItem
				.findViewById(R.id.order_details_product_item_layout);
		// Tapping the row hands the product's JSON to ProductClickListener.
		productLayout.setOnClickListener(new ProductClickListener(this, productObj));
		return productViewItem;
	}

	private ResponseCallback createReceiverCallback() {
		return new ReceiveOrderCallback(this);
	}

	private ResponseCallback createCancelCallback() {
		return new CancelOrderCallback(this);
	}

	/**
	 * Action for unpaid online orders: a single button whose clicks go to
	 * UnpaidOrderClickListener.
	 */
	private View createCancelView() {
		View cancelView = inflater.inflate(R.layout.view_action_button_second,
				null);
		Button cancelBtn = (Button) cancelView
				.findViewById(R.id.action_button_second_one);
		cancelBtn.setOnClickListener(new UnpaidOrderClickListener(this));
		return cancelView;
	}

	/**
	 * Reuses the single-button layout with its text changed to a refund application; it is used
	 * for status 1, paid but not yet shipped.
	 */
	private View createApplyRefundView() {
		View cancelView = inflater.inflate(R.layout.view_action_button_second,
				null);
		Button applyRefundBtn = (Button) cancelView
				.findViewById(R.id.action_button_second_one);
		applyRefundBtn.setText("申请退款");
		applyRefundBtn.setOnClickListener(new ApplyRefundClickListener(this));
		return cancelView;
	}

	/**
	 * Two buttons for shipped orders: the cancel one goes to ReceiptCancelClickListener and the
	 * confirm one to ConfirmReceiptClickListener.
	 */
	private View createConfirmReceiptView() {
		View receiptView = inflater.inflate(R.layout.view_action_button,
				null);
		Button cancelBtn = (Button) receiptView
				.findViewById(R.id.order_action_cancel_button);
		Button receiptButton = (Button) receiptView
				.findViewById(R.id.order_action_confirm_button);
		cancelBtn.setOnClickListener(new ReceiptCancelClickListener(this));
		receiptButton.setOnClickListener(new ConfirmReceiptClickListener(this));
		return receiptView;
	}

	/**
	 * For signed orders awaiting a review: a comment button and an order-number button, each with
	 * its own listener.
	 */
	private View createCommentView() {
		View commentView = inflater.inflate(R.layout.view_action_button_button,
				null);
		Button orderNumberView = (Button) commentView
				.findViewById(R.id.action_button_order_number);
		Button commentButton = (Button) commentView
				.findViewById(R.id.order_action_one);
		commentButton.setOnClickListener(new WriteCommentClickListener(this));
		orderNumberView.setOnClickListener(new ReceivedOrderActionListener(this));
		return commentView;
	}

	/**
	 * Single button used for the finished states, reviewed (4) and cancelled (8).
	 */
	private View createDoneView() {
		View doneView = inflater.inflate(R.layout.view_action_button_one,
				null);
		Button orderNumberView = (Button) doneView
				.findViewById(R.id.action_button_order_number);
		orderNumberView
				.setOnClickListener(new FinishedOrderActionListener(this));
		return doneView;
	}

	/**
	 * setBackground needs API 16, hence the lint suppression.
	 */
	@SuppressLint("NewApi")
	private View createAuditingView() {
		View doneView = inflater.inflate(R.layout.view_action_button_one,
				null);
		Button orderNumberView = (Button) doneView
				.findViewById(R.id.action_button_order_number);
		// The button gets no listener here, so it only shows that the refund is under review.
		orderNumberView.setText("退款审核中");
		orderNumberView.setBackground(getResources().getDrawable(R.drawable.apply_drawback_commit));
		return doneView;
	}

	/**
	 * The access token and order id are appended as query parameters to a relative path, and
	 * ReceiveOrderCallback handles the reply.
	 */
	protected void loadReceiverInfo(String orderId) {
		String url = "/PersonalCenter/orderReceiver" + "?accesstoken="
				+ LoginUtils.getAccessToken(this) + "&orderId=" + orderId;
		CollectionRequestHelper.sendRequest(this, url, createReceiverCallback(),
				true);

	}

	/**
	 * Fills the header fields from the detail JSON, then picks the status line and action view
	 * from orderType. Codes 0, 1, 2, 3, 4, 6 and 8 are handled, and any other code leaves both
	 * empty. For example, "2" shows shipped-awaiting-signing with the confirm-receipt buttons.
	 */
	protected void showOrderDetail(JSONObject orderobj) {
		receiverNameView.setText(orderobj.optString("receiverName"));
		receiverPhoneView.setText(orderobj.optString("receiverPhone"));
		receiverAddressView.setText("地址：" +  orderobj.optString("receiverAddress"));
		companyView.setText("示例商城");
		orderNoView.setText(orderId);
		createTimeView.setText("生成时间：" + orderobj.optString("createTime"));
		payTimeView.setText("付款时间："+orderobj.optString("payTime"));
		payValueView.setText(CommonUtils.formatPrice(orderobj
				.optString("payValue")));
		countView.setText(orderobj.optString("totlaCount"));
		if ("0".equals(orderType)) {
			// Online payment is assumed unless isPayOnLine is passed as false; cash on delivery
			// gets a status line but no buttons.
			if (getIntent().getBooleanExtra("isPayOnLine", true)) {
				statusView.setText("在线支付，等待付款");
				actionContainer.addView(createCancelView());
				tipView = new TextView(this);
				// 10dp of padding on the left, top and right and 20dp at the bottom, each
				// converted to pixels.
				tipView.setPadding(CommonUtils.dip2px(this, 10.0F), CommonUtils.dip2px(this, 10.0F), CommonUtils.dip2px(this, 10.0F), CommonUtils.dip2px(this, 20.0F));
				// Html.fromHtml renders the font tags, so part of the warning appears in red.
				tipView.setText(Html.fromHtml("<font color='black'>提示：示例商城不会以您的购物信息被清除导致 </font><font color= 'red'> \"无法发货\"  ，  \"订单异常\"  ，  \"系统升级\"  </font><font color='black'>为由让您点击任何网址链接进行退款操作。如遇到此种情况，请认真核对。示例商城热线:400-000-0000</font>"));
				actionContainer.addView(tipView);
			} else {
				statusView.setText("等待发货，货到付款");
			}
		} else if ("2".equals(orderType)) {
			statusView.setText("卖家已发货，待签收");
			actionContainer.addView(createConfirmReceiptView());
		} else if ("3".equals(orderType)) {
			statusView.setText("已签收，等待评论");
			actionContainer.addView(createCommentView());
		} else if ("1".equals(orderType)) {
			statusView.setText("已付款，待发货");
			actionContainer.addView(createApplyRefundView());
		} else if ("4".equals(orderType)) {
			statusView.setText("已签收，已评价");
			actionContainer.addView(createDoneView());
		} else if ("8".equals(orderType)) {
			statusView.setText("订单已取消");
			actionContainer.addView(createDoneView());
		} else if ("6".equals(orderType)) {
			statusView.setText("订单退款审核中");
			actionContainer.addView(createAuditingView());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_activity_back:
			finish();
			break;
		case R.id.order_details_cancel_button:
			ConfirmDialog dialog = new ConfirmDialog(
					PCOrderDetailsActivity.this);
			// The order is cancelled only through CancelOrderConfirmListener, after the user
			// confirms.
			dialog.setOnConfirmListener(new CancelOrderConfirmListener(this));
			dialog.setMessage("您确定取消该订单？").show();
			break;
		case R.id.activity_main_health_information_ask_doctor:
			startActivity(new Intent(PCOrderDetailsActivity.this,
					HPAskDoctorActivity.class));
			break;
		}
	}

	private ResponseCallback createAddToCartCallback(
			final Dialog progressDialog) {
		return new AddToCartCallback(this,
				progressDialog);
	}

	protected void addToCart(String orderId) {

		// A loading dialog is shown before the add-to-cart request is sent and is passed to
		// AddToCartCallback. This call passes false as the last argument, unlike the other
		// requests here.
		String url = OrderUrls.getAddToCartUrl(this, orderId);
		try {
			Dialog progressDialog = DialogUtils.createLoadingDialog(this,
					"正在加入购物车,请稍后...");
			progressDialog.show();
			CollectionRequestHelper.sendRequest(this, url,
					createAddToCartCallback(progressDialog),false);
		} catch (Exception e) {
		}
	}

	protected void rebuyOrder(String orderId) {
		// Sends the URL from OrderUrls.getCancelOrderUrl, with CancelOrderCallback handling the
		// reply.
		CollectionRequestHelper.sendRequest(this,  OrderUrls.getCancelOrderUrl(this, orderId),
				createCancelCallback(), true);
	}
}
