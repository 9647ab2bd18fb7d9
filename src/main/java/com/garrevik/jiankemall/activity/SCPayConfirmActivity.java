/*
 * Confirms and pays for a shopping-cart order. onCreate reads two optional intent bundles: one
 * makes submitOrder send a signed, encrypted request to /ShoppingCar/submitOrder, and the other
 * makes payByBundle post existing order ids to a given path; both responses go to PayCallback.
 * When the confirm button is pressed, submitPayment turns the keys of vendorOrderMap into a JSON
 * array and sends it to the URL for whichever payment checkbox is checked, each with its own
 * callback. Those same map keys become the titles of the per-vendor blocks that
 * addVendorOrderViews inflates. Leaving the screen, by the back key or the back button, is never
 * immediate: it posts a delayed message to delayHandler.
 */
package com.garrevik.jiankemall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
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

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.VendorGoodsAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.net.ResponseCallback;
import com.garrevik.jiankemall.request.CollectionRequestHelper;
import com.garrevik.jiankemall.state.AppFlags;
import com.garrevik.jiankemall.state.AppState;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.CryptoUtil;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.utils.ToastUtil;
import com.garrevik.jiankemall.basemodule.environment.view.ListViewInScrollView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单确认页
 */

public class SCPayConfirmActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Receives one inflated block per vendorOrderMap entry from addVendorOrderViews and is never
     * cleared.
     */
    private LinearLayout orderListLayout;
    LinearLayout detailContainer, tipLayout;
    TextView submitTextView, totalAmountView;
    private TextView tipText;

    private LayoutInflater layoutInflater;
    CheckBox alipayCheckBox, wechatPayCheckBox, bankPayCheckBox;
    private ScrollView orderDetailScroll;
    Button confirmButton;
    Handler delayHandler;
    String orderId;
    /**
     * isPayOnline comes from the "isPayOnline" extra and defaults to true. It decides the title
     * text and whether the order scroll view is shown. orderSubmitted becomes true only after
     * onCreate has called submitOrder.
     */
    boolean isPayOnline, payEnabled = true, orderSubmitted;
    /**
     * Created empty in onCreate. Its keys serve both as the id list sent to the payment URLs and
     * as vendor titles; when it is empty, submitPayment sends an empty string rather than "[]".
     */
    HashMap<String, VendorOrder> vendorOrderMap;
    String wxAppId = "YOUR_WX_APP_ID";
    IWXAPI wxApi;
    protected String payPath;

    /**
     * The handler is built at construction, so it already exists for scheduleExitMessage and
     * payWithTokenId before onCreate runs.
     */
    public SCPayConfirmActivity() {
        delayHandler = new PayHandler(this);
        orderSubmitted = false;
    }

    /**
     * A single listener instance is shared by all three payment checkboxes.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new PayWayCheckListener(this);

    /**
     * Takes the endpoint from the bundle's "path" and the order ids from its "order". The response
     * goes to the same PayCallback that submitOrder uses, so both entry routes meet in one
     * handler.
     */
    private void payByBundle(Bundle bundle) {
        String path = bundle.getString("path");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("loginName", LoginUtils.getLoginName(this));
        map.put("orderIds", bundle.getString("order"));
        map.put("versionCode", "3");
        requestWithParams(path, createPayCallback(), true, createErrorListener(), map);
        new StringBuilder(String.valueOf(path)).append("?loginName=").append(LoginUtils.getLoginName(this)).append("&orderIds=").append(bundle.getString("order"))
                .append("&versionCode=3").toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pc_pay_confirm);
        // isPayOnline must be read before initViews, which uses it to set the title and the scroll
        // view's visibility.
        isPayOnline = getIntent().getBooleanExtra("isPayOnline", true);
        vendorOrderMap = new HashMap<String, VendorOrder>();
        initViews();

        // Created with a null app id; below it is only used to check whether WeChat is installed.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        Bundle submitBundle = getIntent().getBundleExtra("order_commit_path");
        Bundle bundleFromOrder = getIntent().getBundleExtra("order_pay_right_now_params");

        // The two bundles are checked independently, so if both are present, two requests go out
        // and both report to PayCallback.
        if (submitBundle != null) {
            submitOrder(submitBundle);
            orderSubmitted = true;
        }
        if (bundleFromOrder != null) {
            payByBundle(bundleFromOrder);
        }

    }

    public boolean onKeyDown(int i, KeyEvent keyevent) {
        boolean flag1;
        // 4 is KeyEvent.KEYCODE_BACK. Returning true consumes the key so the default finish does
        // not run, and exit goes through the delayed handler message instead.
        if (i == 4) {
            scheduleExitMessage();
            flag1 = true;
        } else {
            flag1 = super.onKeyDown(i, keyevent);
        }
        return flag1;
    }

    private void initViews() {
        loadingDialog.setOnKeyListener(new BackKeyListener(this));
        orderDetailScroll = (ScrollView) findViewById(R.id.pc_pay_confirm_orders_scrollview);
        detailContainer = (LinearLayout) findViewById(R.id.pc_pay_confirm_orders_container);
        // Hidden by default and shown again only in the isPayOnline branch below.
        orderDetailScroll.setVisibility(View.GONE);
        tipLayout = (LinearLayout) findViewById(R.id.scroll_layout);
        tipText = (TextView) findViewById(R.id.scroll_text);
        tipText.setText(Html
                .fromHtml("<font color='black'>提示：示例商城不会以您的购物信息被清除导致 </font><font color= 'red'> \"无法发货\"  ，  \"订单异常\"  ，  \"系统升级\"  </font><font color='black'>为由让您点击任何网址链接进行退款操作。如遇到此种情况，请认真核对。示例商城热线:400-0000-000</font>"));

        orderListLayout = (LinearLayout) findViewById(R.id.pc_pay_confirm_orders_layout);
        alipayCheckBox = (CheckBox) findViewById(R.id.alipay_checkbox);
        bankPayCheckBox = (CheckBox) findViewById(R.id.bank_card_checkbox);
        wechatPayCheckBox = (CheckBox) findViewById(R.id.wechat_checkbox);
        totalAmountView = (TextView) findViewById(R.id.pay_total_amount);

        alipayCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        bankPayCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        wechatPayCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        // Checked after the listeners are attached, so the shared listener also sees this default
        // Alipay selection.
        alipayCheckBox.setChecked(true);
        ((RelativeLayout) findViewById(R.id.alipay_layout)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.bank_card_layout)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.wechat_layout)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.back_btn)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.menu_main)).setVisibility(View.GONE);

        submitTextView = (TextView) findViewById(R.id.top_bar_title);
        if (isPayOnline) {
            submitTextView.setText("确认支付");
            orderDetailScroll.setVisibility(View.VISIBLE);
        } else {
            submitTextView.setText("正在提交");
        }
        confirmButton = (Button) findViewById(R.id.pc_pay_confirm_btn);
        confirmButton.setOnClickListener(this);
        ((Button) findViewById(R.id.btn_menu)).setOnClickListener(this);
        layoutInflater = LayoutInflater.from(this);
    }

    /**
     * The signature covers only the five plain parameters in key-sorted TreeMap order, signed with
     * the user's sign key. The order data travels separately as the encrypted body, and the same
     * timestamp and values are copied into map so the fields sent match the ones signed.
     */
    private void submitOrder(Bundle submitBundle) {
        try {
            TreeMap<String, String> treemap;
            String timestamp = CommonUtils.getTimestamp();
            String deviceId = CommonUtils.getDeviceId(this);
            String loginName = LoginUtils.getLoginName(this);
            treemap = new TreeMap<String, String>();
            treemap.put("timestamp", timestamp);
            treemap.put("uniquedid", deviceId);
            treemap.put("deviceType", "1");
            treemap.put("loginName", loginName);
            treemap.put("versionCode", "3");
            String signature = CollectionRequestHelper.sign(treemap, LoginUtils.getSignKey(this));

            String path = "/ShoppingCar/submitOrder";
            HashMap<String, String> map = new HashMap<String, String>();

            JSONObject json = new JSONObject();
            // Both extras must be JSON array strings. A bad or missing value throws here, the
            // catch below only logs it, and no request is sent.
            JSONArray jsonArray = new JSONArray(submitBundle.getString("all_car_goods"));
            JSONArray redEnvelopeArray = new JSONArray(submitBundle.getString("use_redenvelope"));

            json.put("isOnlinePay", submitBundle.getString("is_online"));
            json.put("isNeedInvoice", submitBundle.getString("is_need_bill"));
            json.put("invoiceMsg", submitBundle.getString("bill_head"));
            json.put("orderRemark", submitBundle.getString("order_tip"));
            json.put("couponType", submitBundle.getString("coupon_type"));
            json.put("addressOrderId", submitBundle.getString("address_id"));
            json.put("carGoodsIds", jsonArray);
            json.put("useRedEnvelopes", redEnvelopeArray);
            // The whole order JSON is encrypted by CryptoUtil and sent as the single "body" field.
            String bodyString = CryptoUtil.encrypt(json.toString(), "YOUR_KEY", "12345678");

            map.put("sign", signature);
            map.put("body", bodyString);
            map.put("timestamp", timestamp);
            map.put("uniquedid", deviceId);
            map.put("deviceType", "1");
            map.put("loginName", loginName);
            map.put("versionCode", "3");
            requestWithParams(path, createPayCallback(), true, createErrorListener(), map);
        } catch (Exception e) {
            LogUtil.log("SCPayConfirmActivity", e.toString());
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pc_pay_confirm_btn:
                CommonUtils.onEvent(this, "shoppingcar_confirm_pay");
                // Disabled to block repeat taps. Within this class it is re-enabled only when
                // WeChat is not installed.
                confirmButton.setEnabled(false);
                submitPayment();
                break;
            // Tapping a whole row just checks that row's box, which then goes through
            // checkedChangeListener.
            case R.id.alipay_layout:
                alipayCheckBox.setChecked(true);
                break;
            case R.id.bank_card_layout:
                bankPayCheckBox.setChecked(true);
                break;
            case R.id.wechat_layout:
                wechatPayCheckBox.setChecked(true);
                break;
            case R.id.back_btn:
                scheduleExitMessage();
                break;
            case R.id.btn_menu:
                ((MainActivity) LoginUtils.mainActivity).selectTab(2131099919);
                // Closes every activity after switching the main screen's tab.
                CommonUtils.finishAllActivities();
                break;
            default:
                break;
        }
    }

    /**
     * Joins the map keys into a JSON array string, so keys A and B give ["A","B"] in HashMap
     * iteration order. The first checked box in the order Alipay, bank card, WeChat decides the
     * route; if none is checked, nothing is sent and the button stays disabled.
     */
    private void submitPayment() {
        String vendorIdsStr = "";
        if (vendorOrderMap.size() != 0) {
            JSONArray idsArray = new JSONArray();
            Iterator<String> orderIdsIterator = vendorOrderMap.keySet().iterator();
            do {
                if (!orderIdsIterator.hasNext())
                    break;
                String vendorId = orderIdsIterator.next();
                idsArray.put(vendorId);
            } while (true);
            vendorIdsStr = idsArray.toString();
        }

        if (alipayCheckBox.isChecked()) {
            payAlipay(vendorIdsStr);
        } else if (bankPayCheckBox.isChecked()) {
            payBank(vendorIdsStr);
        } else if (wechatPayCheckBox.isChecked()) {
            boolean isInstalled = wxApi.isWXAppInstalled();
            if (!isInstalled) {
                ToastUtil.show(this, "你还没有安装微信");
                // Re-enabled so the user can pick another method after the toast.
                confirmButton.setEnabled(true);
            } else {
                payWechat(vendorIdsStr);
            }
        }
    }

    /**
     * Each pay method builds its URL through ApiUrls and pairs its own success callback with the
     * shared PayErrorHandler. The local payPath hides the field of the same name.
     */
    private void payAlipay(String vendorIdsStr) {
        String payPath = ApiUrls.getAlipayUrl(this, vendorIdsStr);
        request(payPath, createAlipayCallback(), true, createResponseListener());
    }

    private void payWechat(String vendorIdsStr) {
        String payPath = ApiUrls.getWechatPayUrl(this, vendorIdsStr);
        request(payPath, createWechatCallback(), true, createResponseListener());
    }

    private void payBank(String vendorIdsStr) {
        String payPath = ApiUrls.getBankPayUrl(this, vendorIdsStr);
        request(payPath, createBankCallback(), true, createResponseListener());

    }

    /**
     * Token ids shorter than 32 characters, or null, only show a toast. Otherwise the Tenpay
     * service is installed if the check fails; if it passes, the token and bargainor id are paid
     * with, passing in the same delayHandler that scheduleExitMessage uses.
     */
    final void payWithTokenId(String tokenId) {
        if (tokenId != null && tokenId.length() >= 32) {
            com.tenpay.android.service.TenpayServiceHelper payer = new com.tenpay.android.service.TenpayServiceHelper(this);
            payer.setLogEnabled(true);
            if (!payer.isTenpayServiceInstalled(9)) {
                payer.installTenpayService(new TokenFileCallback(this), "/sdcard/test");
            } else {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("token_id", tokenId);
                map.put("bargainor_id", "1234567890");
                payer.pay(map, delayHandler, 100);
            }
        } else {
            Toast.makeText(SCPayConfirmActivity.this, "tokenId error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For each map key, this inflates one block, links its checkbox to the block's goods list and
     * its header to the checkbox, and fills in the title, order count, amount and payment. Calling
     * it twice appends duplicate blocks, because orderListLayout is never cleared.
     */
    final void addVendorOrderViews() {
        String orderFormat = getResources().getString(R.string.total_order_numbers);
        Iterator<String> vendorIterator = vendorOrderMap.keySet().iterator();
        do {
            if (!vendorIterator.hasNext())
                break;
            String vendorName = vendorIterator.next();
            View vendorOrderView = layoutInflater.inflate(0x7f0300ad, null);
            ListViewInScrollView goodsList = (ListViewInScrollView) vendorOrderView.findViewById(0x7f06033a);
            CheckBox checkBox = (CheckBox) vendorOrderView.findViewById(R.id.pc_pay_confirm_order_check_box);
            checkBox.setOnCheckedChangeListener(new VendorCheckListener(this, goodsList));
            ((RelativeLayout) vendorOrderView.findViewById(R.id.pc_pay_confirm_detail_header)).setOnClickListener(new VendorClickListener(this, checkBox));
            ((TextView) vendorOrderView.findViewById(R.id.pc_pay_confirm_order_title)).setText(vendorName);
            VendorOrder order = vendorOrderMap.get(vendorName);
            ((TextView) vendorOrderView.findViewById(R.id.pc_pay_confirm_order_num)).setText(MessageFormat.format(orderFormat, order.orderCount));
            ((TextView) vendorOrderView.findViewById(R.id.pc_pay_confirm_order_amount)).setText(new StringBuilder("\uFFE5").append(CommonUtils.formatPrice(order.amount)).toString());
            ((TextView) vendorOrderView.findViewById(R.id.pc_pay_confirm_order_payment)).setText((new StringBuilder("\uFFE5")).append(CommonUtils.formatPrice(order.payment)).toString());
            goodsList.setAdapter(new VendorGoodsAdapter(this, order.goods));
            android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 10dp top margin separates consecutive vendor blocks.
            layoutparams.setMargins(0, CommonUtils.dipToPx(this, 10F), 0, 0);
            orderListLayout.addView(vendorOrderView, layoutparams);
        } while (true);
    }

    private void scheduleExitMessage() {
        // Message 10 arrives 500 ms later and is handled by PayHandler.
        delayHandler.sendEmptyMessageDelayed(10, 500);
    }

    private ResponseCallback createBankCallback() {
        return new BankCallback(this);
    }

    private ResponseCallback createAlipayCallback() {
        return new AlipayCallback(this);
    }

    private ResponseCallback createWechatCallback() {
        return new WechatCallback(this);
    }

    private com.android.volley.Response.ErrorListener createResponseListener() {
        return new PayErrorHandler(this);
    }

    private com.android.volley.Response.ErrorListener createErrorListener() {
        return new PayErrorListener(this);
    }

    /**
     * Each factory returns a fresh callback bound to this activity for every request.
     */
    private ResponseCallback createPayCallback() {
        return new PayCallback(this);
    }

    final void startPayThread(String tokenId) {
        new TokenThread(this, tokenId).start();
    }

    /**
     * Reports result code 160 with order_commit_result set to -1 to the caller, then closes.
     */
    final void finishWithResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("order_commit_result", -1);
        setResult(160, returnIntent);
        finish();
    }

    /**
     * The three refresh flags are set before the success page starts, so screens that read them
     * afterwards reload.
     */
    final void openSuccessPage() {
        AppState.needRefresh = true;
        AppFlags.needRefresh = true;
        PCOrderWaitForPayActivity.needRefresh = true;
        finish();
        startActivity(new Intent(this, SCOrderGenerateSuccessActivity.class));

    }

    final void openOrderDetails() {
        Intent intent = new Intent(this, PCOrderDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", "0");
        // The extra key is spelled "isPayOnLine" and is added only for offline orders, so online
        // orders rely on the receiver's default.
        if (!isPayOnline) {
            intent.putExtra("isPayOnLine", false);
        }
        startActivity(intent);
        finish();
    }

}
