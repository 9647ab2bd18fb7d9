/*
 * Shows the order confirmation screen for a set of cart goods and turns the user's choices into
 * one payable total. onCreate reads the goods id text and asks the settlement endpoint for prices,
 * after binding all views so that the response can fill them through updatePriceInfo. The address,
 * payment way, coupon and red envelope rows open child screens. onActivityResult writes their
 * answers into shared price fields and recomputes the total with calculateTotal. The submit button
 * validates the address, then posts a signed request whose JSON body is encrypted with DesUtils.
 */
package com.garrevik.jiankemall.activity.shoppingcar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.MedicationAdapter;
import com.garrevik.jiankemall.activity.personalcenter.PCMyReceiveAddressActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.domain.MedicationInfo;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.DesUtils;
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.utils.ToastUtil;
import com.garrevik.jiankemall.common.RequestManager;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so one onClick serves every tappable row. The price fields are
 * shared by onActivityResult, updatePriceInfo, updateDiscountText and calculateTotal, so a change
 * to one field's meaning affects all four.
 */
public class SCOrderConfirmActivity extends BaseActivity implements View.OnClickListener {
    //商品列表
    private ListView goodsListView;
    //购物车 账户信息区域
    private LinearLayout mainLayout;
    //收货人姓名，收货地址title
    private TextView addressTitleView;
    //收货人手机号
    private TextView receiverView;
    //收货地址detail
    private TextView addressDetailView;
    //默认地址tag
    private TextView defaultAddressTag;
    //商品统计
    private TextView goodsCountView;
    //备注EditText
    private EditText remarkEditText;
    //发票抬头
    TextView invoiceTitleView;
    //开发票CheckBox
    private CheckBox invoiceCheckBox;
    //发票抬头EditText
    EditText invoiceEditText;
    //优惠信息布局
    private RelativeLayout favorableLayout;
    //优惠张数
    private TextView favorableCountView;
    //红包金额
    TextView redEnvelopeView;
    //使用的优惠金额
    private TextView favorableAmountView;
    //包含优惠信息布局
    private LinearLayout couponGroupLayout;
    //红包使用布局
    RelativeLayout redEnvelopeLayout;
    //底部布局
    private LinearLayout bottomLayout;

    //商品总计金额
    private TextView goodsTotalView;
    //应付金额
    private TextView payPriceView;
    //支付方式
    private TextView payWayView;
    //优惠
    private TextView discountView;
    //运费
    private TextView freightView;
    //总计
    private TextView totalView;

    ScrollView scrollView;

    /**
     * Wraps the same list instance as medicationList, so entries added to that list appear only
     * after notifyDataSetChanged is called.
     */
    private MedicationAdapter goodsAdapter;
    ArrayList<MedicationInfo> medicationList;

    private LayoutInflater layoutInflater;

    /**
     * Must run after setContentView, because every lookup here reads the current layout, and each
     * cast assumes the id names a widget of that type. It also creates the empty goods list and
     * the adapter before any settlement response can arrive.
     */
    private void initViews() {
        mainLayout = (LinearLayout) findViewById(R.id.main_layout_pcs);
        addressTitleView = (TextView) findViewById(R.id.address_title_caoc);
        receiverView = (TextView) findViewById(R.id.receiver_tv_caoc);
        addressDetailView = (TextView) findViewById(R.id.address_detail_tv_caoc);
        defaultAddressTag = (TextView) findViewById(R.id.default_address_tag_caoc);
        goodsTotalView = (TextView) findViewById(R.id.goods_total_pcs);
        payPriceView = (TextView) findViewById(R.id.price_total_pcs);
        discountView = (TextView) findViewById(R.id.ralvonia_discoun_tvpcs);
        freightView = (TextView) findViewById(R.id.freight_tvpcs);
        totalView = (TextView) findViewById(R.id.amount_total_pcs);
        invoiceEditText = (EditText) findViewById(R.id.receiver_info_et_pcs);
        remarkEditText = (EditText) findViewById(R.id.remark_et_pcs);
        goodsCountView = (TextView) findViewById(R.id.goods_count_tv_caoc);

        favorableLayout = (RelativeLayout) findViewById(R.id.favor_layout_pcs);
        favorableCountView = (TextView) findViewById(R.id.favorable_count_pcs);
        favorableAmountView = (TextView) findViewById(R.id.favorable_amount_pcs);

        // Kept local because only its click matters; the payment way text lives in payWayView.
        RelativeLayout pay_way_layout = (RelativeLayout) findViewById(R.id.pay_way_layout_pcs);
        pay_way_layout.setOnClickListener(this);
        favorableLayout.setOnClickListener(this);

        redEnvelopeLayout = (RelativeLayout) findViewById(R.id.redenvelope_layout_pcs);
        redEnvelopeLayout.setOnClickListener(this);

        couponGroupLayout = (LinearLayout) findViewById(R.id.coupon_group_layout_pcs);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout_pcs);
        payWayView = (TextView) findViewById(R.id.pay_way_refactor_tv_caoc);
        redEnvelopeView = (TextView) findViewById(R.id.redenvelope_count_pcs);
        invoiceTitleView = (TextView) findViewById(R.id.invoice_title_pcs);
        invoiceCheckBox = (CheckBox) findViewById(R.id.invoice_checkbox_pcs);
        scrollView = (ScrollView) findViewById((R.id.mainScrollLayout_pcs));
        // The listener is registered before the box is forced to the unchecked state, so the
        // invoice starts off.
        invoiceCheckBox.setOnCheckedChangeListener(new InvoiceCheckChangeListener(this));
        invoiceCheckBox.setChecked(false);

        ImageView leftBackView = (ImageView) findViewById(R.id.back_iv_topcompat);
        leftBackView.setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.back_tv_topcompat);
        titleView.setText("订单确认");
        ImageView rightIcon = (ImageView) findViewById(R.id.right_iv_topcompat);
        rightIcon.setVisibility(View.GONE);
        RelativeLayout addressLayout = (RelativeLayout) findViewById(R.id.address_detail_layout);
        addressLayout.setOnClickListener(this);
        Button submitButton = (Button) findViewById(R.id.btn_submit_order);
        submitButton.setOnClickListener(this);

        goodsListView = (ListView) findViewById(R.id.goods_listview_pcs);
        // Created empty here and handed to the adapter; later code must fill this same instance,
        // not replace it.
        medicationList = new ArrayList<MedicationInfo>();
        goodsAdapter = new MedicationAdapter(this, medicationList);
        goodsListView.setAdapter(goodsAdapter);

        layoutInflater = LayoutInflater.from(this);

    }

    /**
     * 是否在线支付，false则说明货到付款
     */
    protected boolean isOnlinePay = true;

    /**
     * 优惠金额
     */
    protected int favorableAmount = 0;
    protected String extraText;

    /**
     * Called after the coupon screen returns, so the discount line and the coupon amount label
     * stay in step with favorableAmount.
     */
    private void refreshFavorable() {
        updateDiscountText();//更新优惠信息
        favorableAmountView.setText(favorableAmount + "元");
        favorableAmountView.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the coupon and red envelope amounts as integers and appends ".00". For example, 10 + 5
     * gives "-￥15.00". The first-order discount is shown as a second item whenever its text is not
     * the literal "0".
     */
    private void updateDiscountText() {
        int total = favorableAmount + redEnvelopeAmount;
        if (!"0".equals(firstOrderDiscount)) {
            discountView.setText("-￥" + total + ".00" + ";-￥" + firstOrderDiscount + "(首次下单优惠)");
        } else {
            discountView.setText("-￥" + total + ".00");
        }
    }

    /**
     * Kept as text; calculateTotal parses it with Double.parseDouble, so it must always hold
     * numeric text.
     */
    String firstOrderDiscount = "0";
    /**
     * Coupon amounts as integer strings. updatePriceInfo takes the first entry as the default
     * coupon, and the whole list is handed to the coupon screen.
     */
    ArrayList<String> favorableList = new ArrayList<String>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_iv_topcompat://返回购物车
            finish();
            break;
        case R.id.address_detail_layout://收货信息
            Intent intent = new Intent(SCOrderConfirmActivity.this, PCMyReceiveAddressActivity.class);
            // Passes the current address id, or "" when none is chosen, with select_addr so the
            // picker returns a choice; request code 2 pairs with result code 162 below.
            intent.putExtra("addrid", TextUtils.isEmpty(deliveryAddressId) ? "" : deliveryAddressId);
            intent.putExtra("select_addr", true);
            startActivityForResult(intent, 2);
            break;
        case R.id.pay_way_layout_pcs://支付方式
            Intent intentPayWay = new Intent(this, SCPayConfirmPayWaySelectActivity.class);
            intentPayWay.putExtra("pay_way_on_line", isOnlinePay);
            // Passes vendorPayTotal along with the current flag; request code 275 pairs with
            // result code 2849.
            intentPayWay.putExtra("total_vender_pay", vendorPayTotal);
            startActivityForResult(intentPayWay, 275);
            break;
        case R.id.favor_layout_pcs://优惠信息
            // Opens the coupon screen only when coupons exist, passing the list and the current
            // amount; request code 258 pairs with result code 2818.
            if (favorableCount > 0) {
                Intent intentFavorable = new Intent(this, SCPayConfirmUseFavorableActivity.class);
                intentFavorable.putStringArrayListExtra("favorable_list", favorableList);
                intentFavorable.putExtra("favorable_init_amount", favorableAmount);
                startActivityForResult(intentFavorable, 258);
            } else {
                showToast("无可用优惠券");
            }
            break;
        case R.id.redenvelope_layout_pcs://红包信息
            // Passes the current selection as JSON id text and selfPayTotal. In calculateTotal,
            // red envelopes only offset the self-pay part. Request code 257 pairs with result code
            // 2817.
            if (hasRedEnvelopes) {
                Intent toRedEnvelopeIntent = new Intent(this, SCPayConfirmRedEnvelopeSelectActivity.class);
                toRedEnvelopeIntent.putExtra("default_redenvelope_id", redEnvelopeIds);
                toRedEnvelopeIntent.putExtra("totalSelfPay", selfPayTotal);
                startActivityForResult(toRedEnvelopeIntent, 257);
            } else {
                showToast("暂无红包可用");
            }
            break;
        case R.id.btn_submit_order://提交订单
            boolean isAddressOk = checkAddress();
            // The event is tracked before validation, so every tap is counted, including taps
            // whose address check fails.
            CommonUtils2.trackEvent(this, "shoppingcar_submint_order");
            if (isAddressOk) {
                submitOrder();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows its own toast and returns
     * false. For example, an address detail of 8 characters passes the first two checks but fails
     * the length check.
     */
    private boolean checkAddress() {
        boolean addressValid = false;
        if (deliveryAddressId == null || "".equals(deliveryAddressId)) {
            ToastUtil.showToast(getApplicationContext(), "请添加收货地址信息！");
        } else if ("".equals(receiverView.getText().toString()) || "".equals(addressDetailView.getText().toString())) {
            ToastUtil.showToast(getApplicationContext(), "请完善收货地址信息！");
        } else if (addressDetailView.getText().toString().length() < 9) {
            ToastUtil.showToast(getApplicationContext(), "请尽可能详细地填写地址！");
        } else {
            addressValid = true;
        }
        return addressValid;
    }

    /**
     * Null until an address is picked or cleared. onActivityResult turns a missing id into "", and
     * updatePriceInfo zeroes freight while it is empty.
     */
    String deliveryAddressId;

    /**
     * Builds the order from the current screen state and posts it. It runs only after checkAddress
     * has passed, so deliveryAddressId is non-empty here.
     */
    private void submitOrder() {
        String isOnlinePayStr = isOnlinePay ? "true" : "false";
        String invoiceMsg = invoiceEditText.getText().toString();
        String orderRemark = remarkEditText.getText().toString();
        // Empty invoice text gives "false"; an unchecked box then forces "false" even when text
        // was typed.
        String isNeedInvoice = "".equals(invoiceMsg) && invoiceMsg.length() == 0 ? "false" : "true";
        if (!invoiceCheckBox.isChecked()) {
            isNeedInvoice = "false";
        }
        // For example, a favorableAmount of 10 becomes "1000", and no coupon gives "0".
        String couponType = favorableAmount * 100 + "";

        try {
            // A TreeMap keeps the keys sorted, so the input to the signature has a fixed order
            // whatever the put order. The access token is the signing key.
            TreeMap<String, String> treeMap = new TreeMap<String, String>();
            String timestamp = CommonUtils2.getTimestampMillis();
            String uniquedid = CommonUtils2.getUniqueId(this);
            String loginName = LoginUtils.getLoginName(this);
            String imei = CommonUtils2.getDeviceId(this);
            treeMap.put("timestamp", timestamp);
            treeMap.put("uniquedid", uniquedid);
            treeMap.put("deviceType", "1");
            treeMap.put("loginName", loginName);
            treeMap.put("versionCode", "7");
            treeMap.put("imei", imei);
            treeMap.put("channel", CommonUtils2.getMetaData(this, "UMENG_CHANNEL"));
            // The signature covers only these header values, not the body. The params below repeat
            // the same values, so any change to one set must be mirrored in the other.
            String sign = RequestManager.signWithKey(treeMap, LoginUtils.getAccessToken(this));
            //请求参数
            HashMap<String, String> params = new HashMap<String, String>();

            JSONObject jsonBody = new JSONObject();
            // Both fields must be JSON array text: redEnvelopeIds starts as "[]", and allCarGoods
            // comes from the launching intent. A parse failure jumps to the catch, and no request
            // is sent.
            JSONArray carGoodsIds = new JSONArray(allCarGoods);
            JSONArray useRedEnvelopes = new JSONArray(redEnvelopeIds);

            jsonBody.put("isOnlinePay", isOnlinePayStr);
            jsonBody.put("isNeedInvoice", isNeedInvoice);
            jsonBody.put("invoiceMsg", invoiceMsg);
            jsonBody.put("orderRemark", orderRemark);
            jsonBody.put("couponType", couponType);
            jsonBody.put("addressOrderId", deliveryAddressId);
            jsonBody.put("carGoodsIds", carGoodsIds);
            jsonBody.put("useRedEnvelopes", useRedEnvelopes);

            // Encrypted with the same key and iv arguments as the settlement body.
            String encodedBody = DesUtils.encrypt(jsonBody.toString(), "YOUR_BODY_KEY", "12345678");

            params.put("sign", sign);
            params.put("body", encodedBody);
            params.put("timestamp", timestamp);
            params.put("uniquedid", uniquedid);
            params.put("deviceType", "1");
            params.put("loginName", loginName);
            params.put("versionCode", "7");
            params.put("imei", imei);
            params.put("channel", CommonUtils2.getMetaData(this, "UMENG_CHANNEL"));
            // The error listener is passed inside a WeakReference; the success listener is passed
            // directly.
            executeJsonObjectPostRequest("/ShoppingCar/submitOrder", submitListener(), true, new WeakReference<>(submitErrorListener()), params);

        } catch (Exception e) {
            // Failures are only logged; the user sees no message and can tap submit again.
            LogUtils2.error("SCOrderConfirmActivity", e.toString());
        }
    }

    private com.android.volley.Response.ErrorListener submitErrorListener() {
        return new SubmitOrderErrorListener(this);
    }

    /**
     * The raw goods id text from the intent, reused for every settlement request after an address
     * change and for the submit body.
     */
    private String allCarGoods;
    /**
     * Starts true and is replaced by the is_default flag from the address picker; updatePriceInfo
     * shows the default tag only while it is true.
     */
    private boolean isDefaultAddress = true;

    /**
     * Asks for prices, freight and coupon data for the goods at the given address. onCreate calls
     * it with "", and onActivityResult calls it again when a new address id returns. Unlike
     * submitOrder, its signed set has no imei or channel.
     */
    private void requestSettlement(String allCarGoods, String addressID) {
        try {
            String url_suffix = "/ShoppingCar/JieSuan";
            String url = getResources().getString(R.string.app_host) + url_suffix +
                         "?accesstoken=" + LoginUtils.getAccessToken(this) + "&carGoodsIds=" + allCarGoods +
                         "&addressId=" + addressID;
            String timestamp = CommonUtils2.getTimestampMillis();
            String deviceId = CommonUtils2.getUniqueId(this);
            String loginName = LoginUtils.getLoginName(this);

            TreeMap<String, String> treeMap = new TreeMap<String, String>();
            treeMap.put("timestamp", timestamp);
            treeMap.put("uniquedid", deviceId);
            treeMap.put("deviceType", "1");
            treeMap.put("loginName", loginName);
            treeMap.put("versionCode", "7");
            String sign = RequestManager.signWithKey(treeMap, LoginUtils.getAccessToken(this));

            HashMap<String, String> params = new HashMap<String, String>();

            JSONObject jsonBody = new JSONObject();
            // The body repeats the goods ids as a parsed JSON array; non-array text throws and is
            // only logged.
            jsonBody.put("carGoodsIds", new JSONArray(allCarGoods));
            jsonBody.put("addressId", addressID);

            String encryptBodyString = DesUtils.encrypt(jsonBody.toString(), "YOUR_BODY_KEY", "12345678");

            params.put("sign", sign);
            params.put("body", encryptBodyString);
            params.put("timestamp", timestamp);
            params.put("uniquedid", deviceId);
            params.put("deviceType", "1");
            params.put("loginName", loginName);
            params.put("versionCode", "7");
            // The response is handled by the objects from settlementListener and errorListener,
            // both built with this activity.
            executeJsonObjectPostRequest(url_suffix, settlementListener(), true, new WeakReference<>(errorListener()), params);
        } catch (Exception e) {
            LogUtils2.error("SCOrderConfirmActivity", e.toString());
        }
    }

    private JsonResponseListener settlementListener() {
        return new SettlementCallback(this);
    }

    protected com.android.volley.Response.ErrorListener errorListener() {
        return new OrderConfirmErrorListener(this);
    }

    /**
     * Each request code is honoured only together with its own result code, so a cancelled child
     * screen skips every branch. All paths still reach the final recompute of the total.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2 && resultCode == 162) {
            String returnedAddressId = data.getStringExtra("addrid");
            boolean defaultAddress = data.getBooleanExtra("is_default", false);
            isDefaultAddress = defaultAddress;
            // A missing extra is stored as "", so checkAddress later rejects it.
            deliveryAddressId = returnedAddressId == null ? "" : returnedAddressId;

            // An empty id clears the address locally: freight drops to 0 and the total is
            // recomputed without a network call.
            if ("".equals(returnedAddressId)) {
                addressTitleView.setText("填写收货地址信息");
                addressTitleView.setTextColor(Color.GRAY);
                addressDetailView.setVisibility(View.GONE);
                defaultAddressTag.setVisibility(View.GONE);
                receiverView.setText("");
                freightView.setText("＋￥0.00");
                freightFee = 0;
                String total = calculateTotal();
                totalView.setText("￥" + total);
            } else {
                // A real id triggers a new settlement, so freight and address text come back
                // through updatePriceInfo.
                requestSettlement(allCarGoods, deliveryAddressId);
            }
        } else if (requestCode == 275 && resultCode == 2849) {
            // Falls back to PAY_WAY_ONLINE when the extra is missing. Values other than 0 and 1
            // leave both the label and isOnlinePay unchanged.
            int payWay = data.getIntExtra("pay_way", SCPayConfirmPayWaySelectActivity.PAY_WAY_ONLINE);
            switch (payWay) {
            case 0:
                payWayView.setText("在线支付");
                isOnlinePay = true;
                break;
            case 1:
                payWayView.setText("货到付款");
                isOnlinePay = false;
                break;
            default:
                break;
            }
            String total = calculateTotal();
            totalView.setText("￥" + total);
        } else if (requestCode == 257 && resultCode == 2817) {
            // Stored as returned JSON text; it is offered as the default next time and parsed into
            // useRedEnvelopes on submit.
            redEnvelopeIds = data.getStringExtra("select_redenvelope_ids");
            //红包金额
            redEnvelopeAmount = Integer.parseInt(data.getStringExtra("redenvelope_money"));
            if (redEnvelopeAmount != 0) {
                redEnvelopeView.setVisibility(View.VISIBLE);
                redEnvelopeView.setText(redEnvelopeAmount + "元");
            } else {
                redEnvelopeView.setVisibility(View.GONE);
            }
            // Refreshes the discount line with the new red envelope amount and the current coupon
            // amount.
            updateDiscountText();
        } else if (requestCode == 258 && resultCode == 2818) {
            //优惠金额
            favorableAmount = data.getIntExtra("favorable_amount", 0);
            refreshFavorable();
        }
        // Runs after every result, matched or not, so the total always reflects the fields as they
        // now stand.
        String total = calculateTotal();
        totalView.setText("￥" + total);
    }

    /**
     * Set from the settlement response in updatePriceInfo, or zeroed when the address is cleared;
     * it is added after the clamp in calculateTotal.
     */
    double freightFee;
    /**
     * 原始商品金额
     */
    private double goodsTotal;
    /**
     * 红包使用金额
     */
    int redEnvelopeAmount;
    /**
     * 非vendor支付的部分商品金额
     */
    double selfPayTotal = 0;
    /**
     * vendor支付的部分商品金额
     */
    double vendorPayTotal = 0;

    /**
     * Red envelopes reduce only the self-pay part, floored at 0. Coupons and the first-order
     * discount then reduce the rest, and freight is added last. Example: selfPayTotal 50 and red
     * envelope 60 leave 0; then vendor 30 + 0 - coupon 10 - first order 5.00 = 15, plus freight 8
     * gives "23.00".
     */
    private String calculateTotal() {
        DecimalFormat df = new DecimalFormat("#0.00");
        //剩余非vendor支付的商品自己要支付的部分金额
        double diff = selfPayTotal - redEnvelopeAmount;
        double remainsSelfPayTotal = diff > 0 ? selfPayTotal - redEnvelopeAmount : 0;
        double total = vendorPayTotal + remainsSelfPayTotal - favorableAmount - Double.parseDouble(firstOrderDiscount);
        //优惠不应该大于应付总额，保证总额最低也为0
        total = total < 0 ? 0 : total;
        total += freightFee;
        // Both branches produce "0.00" for zero; every other value uses two decimals.
        return total == 0 ? "0.00" : df.format(total);
    }

    /**
     * Views are bound before the settlement request, since its response writes into them. Without
     * the all_car_goods extra, no request is made and the screen stays in its initial state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_compat);
        Intent intent = getIntent();
        allCarGoods = intent.getStringExtra("all_car_goods");

        initViews();
        if (null != allCarGoods) {
            requestSettlement(allCarGoods, "");
        }
    }

    String deliveryNote;
    int favorableCount;
    String redEnvelopeIds = new JSONArray().toString();
    boolean hasRedEnvelopes = false;
    boolean dataLoaded = false;

    /**
     * Package-private so other classes in the package can reach it. It redraws the whole address
     * and price panel from the settlement values and ends by recomputing the total. priceTotal
     * must format to numeric text, or Double.parseDouble throws.
     */
    @SuppressWarnings("deprecation")
    final void updatePriceInfo(String addressTitle, String address, String telephone, String totalNum, String priceTotal, String postPrice) {
        mainLayout.setVisibility(View.VISIBLE);
        defaultAddressTag.setVisibility(View.GONE);

        if (addressTitle == null || "".equals(addressTitle)) {
            addressTitleView.setText("填写收货地址信息");
            addressTitleView.setTextColor(Color.GRAY);
            addressDetailView.setVisibility(View.GONE);
        } else {
            addressDetailView.setVisibility(View.VISIBLE);
            addressTitleView.setText(addressTitle);
            receiverView.setText(telephone);
            if (isDefaultAddress) {
                defaultAddressTag.setVisibility(View.VISIBLE);
            }
            addressDetailView.setText(address);
        }

        goodsCountView.setText("共" + totalNum + "件商品");
        String total = CommonUtils2.formatPrice(priceTotal);
        goodsTotal = Double.parseDouble(total);
        goodsTotalView.setText("￥" + total);
        payPriceView.setText("￥" + total);
        postPrice = CommonUtils2.formatPrice(postPrice);
        // Freight is shown as 0.00 while no address is chosen, as after the first settlement from
        // onCreate.
        postPrice = TextUtils.isEmpty(deliveryAddressId) ? "0.00" : postPrice;
        freightFee = Double.parseDouble(postPrice);
        freightView.setText("＋￥" + postPrice);

        // Redraws the goods rows from medicationList, which must already hold the new goods.
        goodsAdapter.notifyDataSetChanged();
        //实际优惠的金额
        int amount;
        // favorableCount and favorableList must be set before this call, and the list must hold an
        // entry whenever the count is positive. For example, ["20","10"] makes 20 the default
        // coupon.
        if (favorableCount > 0) {
            //默认使用的金额，即当前的优惠券
            favorableAmount = Integer.parseInt(favorableList.get(0));
            amount = favorableAmount + redEnvelopeAmount;
            favorableLayout.setVisibility(View.VISIBLE);
            favorableCountView.setText(favorableCount + "张可用");
            favorableAmountView.setVisibility(View.VISIBLE);
            favorableAmountView.setText(favorableAmount + "元");
        } else {
            // The coupon row stays visible even with none available, showing "0张可用" and hiding the
            // amount label.
            favorableLayout.setVisibility(View.VISIBLE);
            favorableCountView.setText(favorableCount + "张可用");
            favorableAmountView.setVisibility(View.GONE);
            amount = redEnvelopeAmount;
        }

        if (!"0".equals(firstOrderDiscount)) {
            discountView.setText("-￥" + amount + ".00" + ";-￥" + firstOrderDiscount +
                                 "(首次下单优惠)");
        } else {
            discountView.setText("-￥" + amount + ".00");
        }
        // The coupon row is always visible by this point, so the group appears exactly when the
        // red envelope row is visible.
        if (favorableLayout.getVisibility() == View.VISIBLE && redEnvelopeLayout.getVisibility() == View.VISIBLE) {
            couponGroupLayout.setVisibility(View.VISIBLE);
        }

        if (favorableLayout.getVisibility() == View.VISIBLE || redEnvelopeLayout.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                    .WRAP_CONTENT);
            // Adds a 10dp top and bottom margin to the bottom panel, converted to pixels for the
            // device density.
            params.setMargins(0, CommonUtils2.dpToPx(this.getApplicationContext(), 10.0F), 0, CommonUtils2.dpToPx(this.getApplicationContext(), 10.0F));
            bottomLayout.setLayoutParams(params);
        }
        String totalAmount = calculateTotal();
        totalView.setText("￥" + totalAmount);
    }

    /**
     * Returns result code 3008 with account_result -1 to the launching screen, then closes this
     * one.
     */
    final void accountFailed() {
        Intent intent = new Intent();
        intent.putExtra("account_result", -1);
        setResult(3008, intent);
        LogUtils2.info("SCOrderConfirmActivity", "accountFailed!");
        finish();
    }

    private JsonResponseListener submitListener() {
        return new SubmitOrderCallback(this);
    }

    /**
     * Turns the raw value into two-decimal text by dividing by 100, for example "500" becomes
     * "5.00". Each raw value must go through it exactly once, since a second call would divide
     * again.
     */
    final void formatFirstOrderDiscount() {
        firstOrderDiscount = new DecimalFormat("#0.00").format(Double.parseDouble(firstOrderDiscount) / 100);
    }

}
