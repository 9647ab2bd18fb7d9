/*
 * Shows the payment confirmation screen for one or more generated orders, lets the user pick a
 * payment channel and hands the order ids to the chosen payment flow. Orders arrive either as a
 * parcel from the order-commit step or from a pay-info POST built from a bundle extra; both paths
 * fill the shared orders map, after which addOrderViews renders one card per entry. The pay button
 * is disabled on click and re-enabled by every response, error or early return of the payment
 * requests. Alipay runs on a worker thread and reports back through messageHandler, which also
 * drives the back-navigation dialog.
 */
package com.garrevik.jiankemall.activity.shoppingcar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.MedicationAdapter;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCOrderAllNewActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCOrderDetailsActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCOrderWaitForPayActivity;
import com.garrevik.jiankemall.alipay.PayResult;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.domain.GeneratedOrder;
import com.garrevik.jiankemall.domain.GeneratedOrderInfo;
import com.garrevik.jiankemall.domain.MedicationInfo;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.garrevik.jiankemall.view.DialogManager;
import com.garrevik.jiankemall.basemodule.environment.view.ListViewInScrollView;
import com.garrevik.jiankemall.wxapi.WXConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that both displays order summaries and starts payment; results of a failed pay-info
 * load go back to the caller through finishWithResult.
 */
public class SCPayConfirmActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Result code that finishWithResult always passes to setResult, whether the message it carries
	 * is a server error or a network error.
	 */
	public static final int INTENT_RESULT_CODE = 160;
	public static final String INTENT_EXTRA_ORDER_COMMIT_RESULT = "order_commit_result";

	/**
	 * Compared against the integer "result" field of the payment-parameter responses; 0 means the
	 * server call succeeded.
	 */
	public static final int INTENT_RESULT_SUCCESS = 0;
	public static final int INTENT_RESULT_ERR = -1;
	public static final String INTENT_EXTRA_COMMIT_ORDER_INFO = "commit_order_info";
	public static final String INTENT_EXTRA_ORDER_COMMIT_PATH = "order_commit_path";
	public static final String INTENT_EXTRA_PAY_RIGHT_NOW_PARAMS = "order_pay_right_now_params";

	public static final String BUNDLE_KEY_PATH = "path";
	public static final String BUNLDE_KEY_OREDER = "order";

	public static final String TAG = "SCPayConfirmActivity";

	/**
	 * Bundle holding the request path and the order id string; when present, onCreate triggers a
	 * pay-info request with it.
	 */
	private Bundle payRightNowParams;

	private ScrollView onlinePayBoard;
	private LinearLayout receiverPayBoard;
	private LinearLayout payConfirmContainer;
	private TextView titleView;

	private LayoutInflater inflater;
	/**
	 * Orders keyed by order id, shared by addOrderViews (rendering) and startPayment (building the
	 * id array); a repeated id keeps only the last order put.
	 */
	private HashMap<String, GeneratedOrder> orders;
	/**
	 * True selects the online-pay board and title; false shows the receiver-pay board and a
	 * submitted title instead.
	 */
	private boolean payOnline;
	private String orderId;
	private String totalExpense;
	/**
	 * Number of orders shown; openOrderPage uses it to choose between a single order detail page
	 * and the wait-for-pay list.
	 */
	private int orderCount = 1;
	private CheckBox alipayCheck,tenpayCheck, wxpayCheck;
	private Button payConfirmButton;
	protected String payId;
	private TextView totalMoneyView;
	private TextView totalMoneyAddView;
	private LinearLayout orderContainer;
	/**
	 * Overwritten per card in addOrderViews, so it ends holding the count of the last order
	 * iterated and is logged when pay is tapped.
	 */
	private String goodsCount; //支付的商品
	private String totalPay;
    /**
     * Order id sent to the detail page when the screen was reached from the commit step and
     * exactly one order exists.
     */
    private String firstOrderId;
    private TextView warnView;
    private RelativeLayout wxpayLayout; // 微信支付布局
    private ImageView morePayIcon; // 更多支付方式图标
    private LinearLayout morePayLayout; // 更多支付方式布局

    private String wxAppId = WXConfig.getAppId();
    private IWXAPI wxApi;

    /**
     * Combined with payOnline in handler case 10 to decide whether backing out shows the
     * unpaid-exit dialog.
     */
    private boolean fromCommitOrder = false;// 从提交订单进入该页面

    private boolean showTransport = false;
    private String transportCost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_car_pay_confirm);
		payOnline = getIntent().getBooleanExtra("isPayOnline", true);
		orderId = getIntent().getStringExtra("orderId");
		showTransport = getIntent().getBooleanExtra("showTransport", false);

		// Optional freight amount extra; it is normalised to two decimals so addOrderViews can
		// compare it against "0.00".
		String totalExpense2 = getIntent().getStringExtra("totalExpense");
		// The pattern always keeps two fraction digits, e.g. "12.5" becomes "12.50" and "0"
		// becomes "0.00"; the extra must be a numeric string for parseDouble.
		DecimalFormat df2 = new DecimalFormat("#0.00");
		if (totalExpense2 != null)
			totalExpense = df2.format(Double.parseDouble(totalExpense2));

        LogUtils2.debug("mmzzzz", "totalExpense =" + totalExpense);


		orders = new HashMap<String, GeneratedOrder>();
        // The WeChat API is created here so the WeChat branch of startPayment can check whether
        // the app is installed before requesting prepay data.
        wxApi = WXAPIFactory.createWXAPI(this, null);

		payRightNowParams = getIntent().getBundleExtra(INTENT_EXTRA_PAY_RIGHT_NOW_PARAMS);

		GeneratedOrderInfo orderCommitState = getIntent().getParcelableExtra(INTENT_EXTRA_COMMIT_ORDER_INFO);
		// Views must exist before the commit-state branch below touches payConfirmContainer and
		// totalMoneyView.
		initViews();
		// A parcel from the commit step takes priority; the receiver-pay board is shown only when
		// there is no parcel and payment is not online.
		if (orderCommitState != null) {
			fromCommitOrder = true;
			payConfirmContainer.setVisibility(View.VISIBLE);
			orders.clear();

			ArrayList<GeneratedOrder> orderList = orderCommitState.getGeneratedOrders();
			for (GeneratedOrder generatedOrder : orderList) {
				orders.put(generatedOrder.getOrderId(), generatedOrder);

				firstOrderId = generatedOrder.getOrderId();// 取列表中的最后一个
			}
			// Counts list entries, not map entries, so orderCount can exceed orders.size() when
			// ids repeat.
			orderCount = orderList.size();
			totalMoneyView.setText("￥" + CommonUtils2.formatPrice(orderCommitState.getTotalPay()));

			if (orders.size() != 0)
				addOrderViews();
		} else if(!payOnline){
			receiverPayBoard.setVisibility(View.VISIBLE);
		}
		// Runs after the parcel handling, so a pay-info response replaces the orders map with the
		// server's version.
		if (payRightNowParams != null)
			requestPayInfo(payRightNowParams);
	}

	private void initViews() {
		// Any key press on the loading dialog dismisses it; returning false still lets the key
		// reach normal handling.
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				dialog.dismiss();
				return false;
			}
		});
		onlinePayBoard = (ScrollView) findViewById(R.id.slOnLinePayBoard);
		payConfirmContainer = (LinearLayout) findViewById(R.id.ll_pay_confirm_container);
		onlinePayBoard.setVisibility(View.GONE);
		receiverPayBoard = (LinearLayout) findViewById(R.id.llReceiverPayBoard);

		 warnView = (TextView)findViewById(R.id.tvWarn);
		 warnView.setText(Html.fromHtml("<font color='black'>提示：示例商城不会以您的购物信息被清除导致 </font><font color= 'red'> \"无法发货\"  ，  \"订单异常\"  ，  \"系统升级\"  </font><font color='black'>为由让您点击任何网址链接进行退款操作。如遇到此种情况，请认真核对。示例商城热线:</font>"));
		orderContainer = (LinearLayout)findViewById(R.id.ll_order_content);

		alipayCheck = (CheckBox) findViewById(R.id.cb_alipay);
		tenpayCheck = (CheckBox) findViewById(R.id.cb_tenpay);
		wxpayCheck = (CheckBox) findViewById(R.id.cb_wxpay);
		totalMoneyView = (TextView) findViewById(R.id.tv_pay_confirm_tatal_money);
		totalMoneyAddView = (TextView) findViewById(R.id.tv_pay_confirm_tatal_money_addition);

		alipayCheck.setOnCheckedChangeListener(paymentCheckListener);
		tenpayCheck.setOnCheckedChangeListener(paymentCheckListener);
		wxpayCheck.setOnCheckedChangeListener(paymentCheckListener);

		// Checking Alipay fires paymentCheckListener, which unchecks the other two options, so the
		// screen starts with exactly one channel selected.
		alipayCheck.setChecked(true); //默认支付方式：支付宝

		wxpayLayout = (RelativeLayout) findViewById(R.id.rl_wxpay);
		morePayIcon = (ImageView) findViewById(R.id.iv_more_pay);
		morePayLayout = (LinearLayout) findViewById(R.id.ll_more_pay);

		morePayLayout.setOnClickListener(this);
		findViewById(R.id.rl_alipay).setOnClickListener(this);
		findViewById(R.id.rl_tenpay).setOnClickListener(this);
		wxpayLayout.setOnClickListener(this);
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.btnMenu).setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.tvTitle);

		if(payOnline){
			titleView.setText("确认支付");
			onlinePayBoard.setVisibility(View.VISIBLE);
		}else{
			titleView.setText("提交成功");

		}
		payConfirmButton = (Button) findViewById(R.id.btn_pay_confirm);
		payConfirmButton.setOnClickListener(this);
		findViewById(R.id.btnGoHomePage).setOnClickListener(this);

		inflater = LayoutInflater.from(this);
	}

	/**
	 * Posts loginName, the order id string and a fixed version code to the path taken from the
	 * bundle; success goes to newPayInfoListener and failure to newErrorListener.
	 */
	private void requestPayInfo(Bundle paramsBundle) {
		String path = paramsBundle.getString(BUNDLE_KEY_PATH);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", AppPreferences.getLoginName(this));
		params.put("orderIds", paramsBundle.getString(BUNLDE_KEY_OREDER));
		params.put("versionCode", "10");
		// The error listener is handed over inside a WeakReference, as
		// executeJsonObjectPostRequest takes it in that form.
		WeakReference<Response.ErrorListener> errorListener = new WeakReference<Response.ErrorListener>(newErrorListener());
		executeJsonObjectPostRequest(path, newPayInfoListener(), true, errorListener, params);
	}


	/**
	 * Builds the listener that turns the pay-info JSON into GeneratedOrder and MedicationInfo
	 * objects and renders them.
	 */
	private JsonResponseListener newPayInfoListener() {
		return new JsonResponseListener() {

			@Override
			public void onJsonObjectResponse(JSONObject jsonObj) {
				// A missing "result" field reads as 0 through optInt and is therefore treated as
				// success.
				int result = jsonObj.optInt("result");
				if (result == 0) {
					payConfirmContainer.setVisibility(View.VISIBLE);
					JSONObject info = jsonObj.optJSONObject("info");
					LogUtils2.error("立即支付", info.toString());
					String totalPayT = info.optString("totalPay");
					totalPay = CommonUtils2.formatPrice(totalPayT);
					payId = info.optString("payId");

					String sendValue = info.optString("sendValue");
					sendValue = CommonUtils2.formatPrice(sendValue);
					// formatPrice output is compared as text, so only an exact "0.00" hides the
					// freight line; "5" becomes something like "(包含运费5.00元)" if formatPrice pads
					// to two decimals.
					if (!sendValue.equals("0.00")) {
						totalMoneyAddView.setVisibility(View.VISIBLE);
						totalMoneyAddView.setText("(包含运费" + sendValue + "元)");
					}else{
						totalMoneyAddView.setVisibility(View.INVISIBLE);
					}
					String totalCount = info.optString("totalCount");
					JSONArray orderLists = info.optJSONArray("orderLists");
					// An empty or missing order list leaves the existing orders and orderCount
					// untouched, so only the total is refreshed.
					if (orderLists != null && orderLists.length() != 0) {
						orderCount = orderLists.length();
						orders.clear();

                        for (int i = 0, len = orderLists.length(); i < len; i++) {
                            GeneratedOrder generatedOrder = new GeneratedOrder();
                            generatedOrder.setOrderId(orderLists.optJSONObject(i).optString("orderId"));

                            // After the loop this holds the last order's id when coming from the
                            // commit step and null otherwise.
                            firstOrderId = fromCommitOrder ? generatedOrder.getOrderId() : null;

                            generatedOrder.setSum(orderLists.optJSONObject(i).optString("Sum"));
                            generatedOrder.setPayId(orderLists.optJSONObject(i).optString("PayId"));
                            generatedOrder.setTransportCosts(orderLists.optJSONObject(i).optString("TransportCosts"));
                            generatedOrder.setCount(orderLists.optJSONObject(i).optString("TotalCount"));
                            JSONArray medicationInfoArray = orderLists.optJSONObject(i).optJSONArray("orderDetails");
                            ArrayList<MedicationInfo> medicationInfoList = new ArrayList<MedicationInfo>();
                            for (int j = 0, lj = medicationInfoArray.length(); j < lj; j++) {
                                MedicationInfo medicationInfo = new MedicationInfo();
                                medicationInfo.setMedName(medicationInfoArray.optJSONObject(j).optString("productName"));
                                // The count arrives as a string under the key "procuctNum" and is
                                // parsed to an int; a non-numeric value makes parseInt throw.
                                medicationInfo.setBuyCount(Integer.parseInt(medicationInfoArray.optJSONObject(j).optString("procuctNum")));
                                medicationInfo.setMedJKPrice(medicationInfoArray.optJSONObject(j).optString("productTotalPrice"));
                                medicationInfoList.add(medicationInfo);
                            }
                            generatedOrder.setMedicationInfos(medicationInfoList);
                            orders.put(generatedOrder.getOrderId(), generatedOrder);
                        }
                    }
					totalMoneyView.setText("￥" + CommonUtils2.formatPrice(totalPayT));
					if (orders.size() != 0)
						addOrderViews();
				}else{
					// Any non-zero result closes the screen and returns the server message to the
					// caller.
					String msg = jsonObj.optString("msg");
					finishWithResult(msg);
				}
			}
        };
	}

	/**
	 * On a network or parse failure the error is passed to errorRespose first, then its text
	 * becomes the result message and the screen closes.
	 */
	private Response.ErrorListener newErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				errorRespose(error);
				String msg = error.toString();
				finishWithResult(msg);
			}
		};
	}

	/**
	 * Returns the message to the starting activity under INTENT_EXTRA_ORDER_COMMIT_RESULT with
	 * INTENT_RESULT_CODE, then finishes.
	 */
	private void finishWithResult(String msg) {
		Intent data = new Intent();
		data.putExtra(INTENT_EXTRA_ORDER_COMMIT_RESULT, msg);
		setResult(INTENT_RESULT_CODE, data);
		finish();
	}


	/**
	 * Inflates one collapsible card per entry in orders and appends it to orderContainer with a 10
	 * dp top margin; cards are added, never removed, here.
	 */
	private void addOrderViews() {
		String resTotalNum = getResources().getString(R.string.total_product_num);
		for (String string : orders.keySet()) {
			final View orderInfoRoot = inflater.inflate(R.layout.layout_item_order_detail, null);
			final ListViewInScrollView orderedProductsListView = (ListViewInScrollView) orderInfoRoot.findViewById(R.id.lv_shopped_products);
			final CheckBox hideCB = (CheckBox) orderInfoRoot.findViewById(R.id.cb_hide);
			// The checkbox state is the single source of truth for whether the product list of
			// this card is visible.
			hideCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@SensorsDataInstrumented
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						orderedProductsListView.setVisibility(View.VISIBLE);
					} else {
						orderedProductsListView.setVisibility(View.GONE);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
				}
			});
			RelativeLayout rl2 = (RelativeLayout) orderInfoRoot.findViewById(R.id.rl_order_info);
			// Tapping the card header flips the checkbox, which in turn fires the listener above
			// to show or hide the list.
			rl2.setOnClickListener(new View.OnClickListener() {

				@SensorsDataInstrumented
				@Override
				public void onClick(View v) {
					if (hideCB.isChecked()) {
						hideCB.setChecked(false);
					} else {
						hideCB.setChecked(true);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});


			TextView orderNum = (TextView) orderInfoRoot.findViewById(R.id.tv_order_num);
			orderNum.setText(string);
			GeneratedOrder order = orders.get(string);
            goodsCount = order.getCount();
            TextView totalCount = (TextView) orderInfoRoot.findViewById(R.id.tv_total_num);
			// The string resource is a MessageFormat pattern; e.g. a pattern with {0} and count
			// "3" fills in 3.
			totalCount.setText(MessageFormat.format(resTotalNum, order.getCount()));

            // Like goodsCount, this field keeps only the value from the last card built.
            transportCost = CommonUtils2.formatPrice(order.getTransportCosts());
            TextView freightCost = (TextView) orderInfoRoot.findViewById(R.id.tv_transportation_expense);
            freightCost.setText("￥" + CommonUtils2.formatPrice(order.getTransportCosts()));

            TextView totalOrderMoney = (TextView) orderInfoRoot.findViewById(R.id.tv_section_money);
			totalOrderMoney.setText("￥" + CommonUtils2.formatPrice(order.getSum()));

			MedicationAdapter medicationAdapter = new MedicationAdapter(this, order.getMedicationInfos());
			orderedProductsListView.setAdapter(medicationAdapter);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, CommonUtils2.dpToPx(this, 10), 0, 0);
			orderContainer.addView(orderInfoRoot, lp);

		}
		// Freight from the intent extra, when given, overrides whatever the pay-info response set
		// on the same label.
		if (totalExpense != null) {
			if (totalExpense.equals("0.00")) {
				totalMoneyAddView.setVisibility(View.INVISIBLE);
			} else {
				totalMoneyAddView.setVisibility(View.VISIBLE);
				totalMoneyAddView.setText("(包含运费" + totalExpense + "元)");
			}
		}
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack :
				backToOrders();
				break;
			case R.id.btnGoHomePage :
				// Returns home only when MainActivity is still on the stack; otherwise the tap
				// does nothing.
				if (ActivityStackManager.getInstance().getActivity(MainActivity.class) != null) {
					((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).setMenuSelected("home");
					ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
				}
				break;
            case R.id.btn_pay_confirm:
                CommonUtils2.logPageView(this, "shoppingcar_confirm_pay");
                CommonUtils2.logTimedEvent(this, "支付金额", "type", totalPay);
                CommonUtils2.logTimedEvent(this, "商品件数", "type", goodsCount);

                // Disabled before the request so repeated taps cannot start a second payment; each
                // branch of startPayment or its listeners turns it back on.
                payConfirmButton.setEnabled(false);
				startPayment();
				break;

            case R.id.ll_more_pay:
                // Reveals the WeChat row and hides the "more" link, so this expands only once.
                wxpayLayout.setVisibility(View.VISIBLE);
                morePayIcon.setImageResource(R.drawable.menu_pull_up);
                morePayLayout.setVisibility(View.GONE);
                break;
            case R.id.rl_alipay:
                // Tapping a row checks its box; paymentCheckListener then clears the other two.
                alipayCheck.setChecked(true);
                break;
            case R.id.rl_tenpay:
                tenpayCheck.setChecked(true);
                break;
            case R.id.rl_wxpay:
                wxpayCheck.setChecked(true);
                break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Serialises every order id into a JSON array string, e.g. keys A1 and B2 give ["A1","B2"] in
	 * HashMap iteration order, and routes it to the checked channel.
	 */
	private void startPayment() {
		String payIds = "";
		// With no orders payIds stays empty, so every channel check fails and the user is asked to
		// choose a payment method.
		if (orders.size() != 0) {
			JSONArray array = new JSONArray();
			for (String key : orders.keySet()) {
				array.put(key);
			}
			payIds = array.toString();
		}
		if (alipayCheck.isChecked() && StringUtils.isNotEmpty(payIds)) {
			CommonUtils2.logPageView(this, "confirm_the_payment_pay_treasure");
			requestAlipayOrder(payIds);

        } else if (tenpayCheck.isChecked() && StringUtils.isNotEmpty(payIds)){
            CommonUtils2.logPageView(this, "confirm_the_payment_wechat");
            requestTenpayOrder(payIds);

        } else if(wxpayCheck.isChecked() && StringUtils.isNotEmpty(payIds)){
            // Without WeChat installed the request is skipped and the button re-enabled so the
            // user can pick another channel.
            if (!wxApi.isWXAppInstalled()) {
                ToastUtils.show(this, "你还没有安装微信");
                payConfirmButton.setEnabled(true);
                return;
            }

            requestWechatOrder(payIds);
        } else {
            showToast("请选择一种支付方式");
            payConfirmButton.setEnabled(true);
        }

	}

	/**
	 *
	 * @param payIds 订单号[]
	 */
	private void requestAlipayOrder(String payIds) {
		// The GET URL embeds the id array; the response carries the signed parameter string for
		// the Alipay SDK under info.parames.params.
		final String url = ApiUrls.PaymentUrls.alipayParamsUrl(this, payIds);
		executeJsonObjectRequest(url, newAlipayParamsListener(), true, newPayErrorListener());
	}

    private JsonResponseListener newAlipayParamsListener() {
        return new JsonResponseListener() {

            @Override
            public void onJsonObjectResponse(JSONObject json) {
                // Re-enabled first so the button is usable again whatever the result.
                payConfirmButton.setEnabled(true);

                int result = json.optInt("result");
                if (result == INTENT_RESULT_SUCCESS) {
                    JSONObject info = json.optJSONObject("info");
                    JSONObject prames = info.optJSONObject("parames");
                    final String params = prames.optString("params");

                    if (params != null) {
                        launchAlipay(params);
                    }
                } else {
                    ToastUtils.show(getApplicationContext(), json.optString("msg"));
                }
            }
        };
    }

    /**
     * Shared error listener for all three payment requests: reports the error and re-enables the
     * pay button.
     */
    private Response.ErrorListener newPayErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                errorRespose(error);
                payConfirmButton.setEnabled(true);
            }
        };
    }


	private void requestTenpayOrder(String payIds) {
		// The URL embeds the id array; a successful response carries info.token_id, which is
		// handed to handleTenpayToken.
		final String url = ApiUrls.PaymentUrls.tenpayTokenIdUrl(this, payIds);
		executeJsonObjectRequest(url, newTenpayListener(), true, newPayErrorListener());
	}

    private JsonResponseListener newTenpayListener() {
        return new JsonResponseListener() {

            @Override
            public void onJsonObjectResponse(JSONObject json) {
                payConfirmButton.setEnabled(true);

                int result = json.optInt("result");
                if (result == INTENT_RESULT_SUCCESS) {
                    JSONObject info = json.optJSONObject("info");
                    final String tokenId = info.optString("token_id");

                    handleTenpayToken(tokenId);
                }
            }
        };
    }

    private void handleTenpayToken(String tokenId) {

    }

    /**
     * Requests WeChat prepay data for the id array; the response fields fill a PayReq in
     * newWechatPayListener.
     */
    private void requestWechatOrder(String payIds) {
        executeJsonObjectRequest(ApiUrls.PaymentUrls.wxPayIdUrl(this, payIds), newWechatPayListener(), true, newPayErrorListener());
    }

    private JsonResponseListener newWechatPayListener() {
        return new JsonResponseListener() {

            @Override
            public void onJsonObjectResponse(JSONObject json) {
                payConfirmButton.setEnabled(true);

                LogUtils2.debug("url", json.toString());
                int result = json.optInt("result");
                if (result == INTENT_RESULT_SUCCESS) {
                    PayReq req = new PayReq();

                    JSONObject info = json.optJSONObject("info");
                    req.partnerId = info.optString("partnerid");
                    req.prepayId = info.optString("prepayid");
                    req.packageValue = info.optString("package");
                    req.timeStamp = info.optString("timestamp");
                    req.nonceStr = info.optString("noncestr");
                    req.sign = info.optString("sign");

                    // The app id comes from WXConfig rather than the response, and registerApp is
                    // called just before sendReq.
                    req.appId = wxAppId;

                    wxApi.registerApp(wxAppId);
                    wxApi.sendReq(req);

                    LogUtils2.debug(TAG, "partnerId>>" + req.partnerId + "prepayId>>" + req.prepayId + "packageValue>>" + req.packageValue + "timeStamp>>" + req.timeStamp + "nonceStr>>" + req.nonceStr + "sign>>" + req.sign);
                } else {
                    ToastUtils.show(getApplicationContext(), json.optString("msg"));
                }
            }
        };
    }

	/**
	 * call alipay sdk pay.调用SDK支付的方法
	 */
	private void launchAlipay(final String paramString) {
		// PayTask.pay blocks until the Alipay flow returns, so it runs off the main thread and its
		// raw result string is posted as message 1.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(SCPayConfirmActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(paramString,true);

				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				messageHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();

	}

    /**
     * Created with the no-argument constructor during field initialisation, so it handles messages
     * on the thread that built the activity, the main thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult parses the raw string from the worker thread; only resultStatus is
                    // read here.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.resultStatus;
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(SCPayConfirmActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        openSuccessPage();
                    } else {
                        // “8000” 代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(SCPayConfirmActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SCPayConfirmActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case 2: {
                    Toast.makeText(SCPayConfirmActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                // Posted by backToOrders; after a commit with online payment the user chooses
                // between retrying payment and leaving to the order page.
                case 10:
                    if (fromCommitOrder && payOnline) {
                        DialogManager manager = new DialogManager(SCPayConfirmActivity.this);
                        manager.setSureListener(new DialogManager.SureListener() {
                            @Override
                            public void onClick() {
                                startPayment();
                            }
                        });
                        manager.setCancelListener(new DialogManager.CancelListener() {
                            @Override
                            public void onClick() {
                                // openOrderPage already calls finish, and this call follows it.
                                openOrderPage();
                                finish();
                            }
                        });

                        Dialog dialog = manager.showUnpaidExitDialog();
                        dialog.show();
                    } else {
                        finish();
                    }

                    break;
                case 100:
                    // Expects a JSON string with statusCode, info and result; on a parse error the
                    // unread fields stay null and show as "null" in the dialog.
                    String payResult = (String) msg.obj;
                    String statusCode = null;
                    String info = null;
                    String result = null;
                    try {
                        JSONObject jsonObj = new JSONObject(payResult);
                        statusCode = jsonObj.getString("statusCode");
                        info = jsonObj.getString("info");
                        result = jsonObj.getString("result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String showText = "statusCode = " + statusCode + ", info = " + info + ", result = " + result;

                    // A statusCode of "0" opens the success page, and the dialog with the raw
                    // fields is still shown afterwards.
                    if ("0".equals(statusCode)) {
                        openSuccessPage();
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(SCPayConfirmActivity.this);
                    builder.setTitle("支付结果");
                    builder.setMessage(showText).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setCancelable(false).create().show();
                    break;
                default:
                    break;
            }
        }
    };

	/**
	 * orderCount 1 opens the detail page, more than 1 opens the wait-for-pay list, and 0 only
	 * finishes.
	 */
	private void openOrderPage() {
		if (orderCount == 1) {
			Intent toOrderDetail = new Intent(this, PCOrderDetailsActivity.class);
            // Uses firstOrderId after a commit and the orderId extra otherwise.
            if (fromCommitOrder) {
                toOrderDetail.putExtra("orderId", firstOrderId);
            } else {
                toOrderDetail.putExtra("orderId", orderId);
            }

			toOrderDetail.putExtra("orderType", "0");
			toOrderDetail.putExtra("showTime", true);
			if (!payOnline) {
				toOrderDetail.putExtra("isPayOnLine", false);
			}
			startActivity(toOrderDetail);
		} else if (orderCount > 1) {
			startActivity(new Intent(this, PCOrderWaitForPayActivity.class));
		}
		finish();
	}

	/**
	 * finish only schedules the close, so starting the success page afterwards still works from
	 * this activity.
	 */
	private void openSuccessPage() {
		finish();
		startActivity(new Intent(this, SCOrderGenerateSuccessActivity.class));
	}

	@Override
	public void onBackPressed() {
		backToOrders();
	}

	/**
	 * Flags both order lists to reload, then posts message 10 so the exit decision runs on the
	 * handler after the current click.
	 */
	private void backToOrders() {
		PCOrderAllNewActivity.isNeedRefresh = true;
		PCOrderWaitForPayActivity.isNeedRefresh = true;
		messageHandler.sendEmptyMessageDelayed(10, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception thrown while dismissing the loading dialog is printed instead of
		// propagating out of onDestroy.
		try {
			loadingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

    /**
     * Keeps the three payment boxes mutually exclusive: checking one unchecks the other two, and
     * an uncheck event changes nothing else.
     */
    private CompoundButton.OnCheckedChangeListener paymentCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @SensorsDataInstrumented
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The setChecked(false) calls re-enter this listener with isChecked false, which only
            // records the tracking event.
            switch(buttonView.getId()){
				case R.id.cb_alipay :
					if (isChecked) {
						tenpayCheck.setChecked(false);
                        wxpayCheck.setChecked(false);
					}
					break;
				case R.id.cb_tenpay :
					if (isChecked) {
						alipayCheck.setChecked(false);
                        wxpayCheck.setChecked(false);
					}
					break;
                case R.id.cb_wxpay:
                    if (isChecked) {
                        alipayCheck.setChecked(false);
                        tenpayCheck.setChecked(false);
                    }
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }
    };
}
