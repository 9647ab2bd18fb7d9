/*
 * Runs the order-confirmation screen for a set of cart records. On create it posts a signed,
 * DES-encrypted settlement request, and the response fills the address block, the ID-card rows and
 * one inflated section per vendor with products, gifts, postage and the amount to pay. Vendor
 * sections live in merchantViews under keys 0..n-1, and most paths rebuild the bottom total by
 * parsing each section's amount text through calculateTotalMoney. Pickers for address, payment
 * method, red envelopes and two coupon kinds return through onActivityResult. It either
 * re-requests settlement or recomputes the self-run vendor's discount and amount in place.
 * Submitting checks the address and ID card, posts the order, and opens a payment, success or
 * confirmation screen depending on the payment method and returned total.
 */
package com.garrevik.jiankemall.activity.shoppingcar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.domain.CouponInfo;
import com.garrevik.jiankemall.domain.GeneratedOrder;
import com.garrevik.jiankemall.domain.GeneratedOrderInfo;
import com.garrevik.jiankemall.domain.MedicationInfo;
import com.garrevik.jiankemall.activity.order.OrderProductViews;
import com.garrevik.jiankemall.httprequest.api.ApiCashCoupon;
import com.garrevik.jiankemall.httprequest.httpresponse.OrderResponse;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.newmodule.addressmanager.mvp.activity.AddressManagerActivity;
import com.garrevik.jiankemall.newmodule.payconfirm.PayConfirmActivity;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.DesUtils;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.garrevik.jiankemall.utils.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：订单确认页
 */
public class SCOrderConfirmActivityNew extends BaseActivity implements View.OnClickListener {

    /**
     * 从购物车生成订单传入：上一页传下来的所有购物车记录id
     */
    public static final String INTENT_EXTRA_ALL_CAR_GOODS = "all_car_goods";

    /**
     * 是否在线支付
     */
    public static final String INTENT_EXTRA_PAY_WAY_ON_LINE = "pay_way_on_line";

    public static final String INTENT_EXTRA_ALL_CAR_GOODS_INDEX = "all_car_goods_index";

    /**
     * 选中的红包Id
     */
    public static final String INTENT_EXTRA_STRING_DEFAULT_REDENVELOPE_ID = "default_redenvelope_id";

    /**
     * 结算结果
     */
    public static final String INTENT_EXTRA_GOODS_ACCOUNT_RESULT = "account_result";

    /**
     * 账单总费用
     */
    public static final String INTENT_EXTRA_TOTAL_VENDER_PAY = "total_vender_pay";

    /**
     * 支付方式选择页的请求码
     */
    public static final int INTENT_REQUEST_CODE = 0x0113;

    /**
     * 结算失败时返回的结果码
     */
    public static final int INTENT_RESULT_CODE = 0x0bc0;

    /**
     * 结果码-成功
     */
    public static final int INTENT_RESULT_SUCCESS = 0;

    /**
     * 结果码-失败
     */
    public static final int INTENT_RESULT_ERR = -1;

    public static final String NOT_NETWORK = "网络不给力";

    /**
     * Extra key under which onlinePayValue is handed to the payment-method page.
     * INTENT_EXTRA_PAY_WAY_ON_LINE carries the boolean that the click handler derives from the
     * payment label.
     */
    public static final String IS_ONLINE_PAY = "isOnlinePay";

    /**
     * 地址id
     */
    public static final String BUNDLE_KEY_ADDRESSID = "address_id";

    /**
     * 是否在线支付的item选择项
     */
    public static final String BUNDLE_KEY_ISONLINE = "is_online";

    /**
     * 使用优惠劵标志
     */
    public static final String BUNDLE_KEY_COUPONTYPE = "coupon_type";

    /**
     * 所有购物车记录id
     */
    public static final String BUNDLE_KEY_ALLCARGOODS = "all_car_goods";

    /**
     * 使用红包记录id
     */
    public static final String BUNDLE_KEY_USEREDENVELOPE = "use_redenvelope";

    /**
     * 订单备注
     */
    public static final String BUNDLE_KEY_ORDERTIP = "order_tip";

    /**
     * 订单发票抬头
     */
    public static final String BUNDLE_KEY_BILLHEAD = "bill_head";

    /**
     * 是否需要发票
     */
    public static final String BUNDLE_KEY_ISNEEDBILL = "is_need_bill";

    /**
     * 使用名称
     */
    public static final String USE_NAME = "使用";

    /**
     * 使用取消
     */
    public static final String CANCEL_USE_NAME = "取消使用";


    /**
     * 结果码-红包选择返回
     */
    public static final int INTENT_RESULT_CODE_RED_ENVELOPE_SELECT = 0x0b01;
    /**
     * 结果码-成功码，返回使用优惠劵信息
     */
    public static final int INTENT_RESULT_CODE_FAVORABLE_SELECT = 0x0b02;
    /**
     * 结果码-支付方式选择返回
     */
    public static final int INTENT_RESULT_CODE_PAY_WAY_SELECT = 0x0b21;

    /**
     * Result code that the coupon picker must return for request code 259 (activity coupons). With
     * any other result code, onActivityResult leaves activeCouponAmount and selectedActiveCoupons
     * as they were.
     */
    public static final int INTENT_RESULT_CODE_COUNTACTIVE_SELECT = 260;

    /**
     * Result code that the coupon picker must return for request code 261 (integral coupons). Both
     * the request code and this result code must match before the returned selection is read.
     */
    public static final int INTENT_RESULT_CODE_COUNT_SELECT = 262;

    public static final String CASH_COUPON_IS_NULL_TIPS = "现金劵代码为空，请确认！";

    //收货地址ui
    private TextView tvReceiver;
    private TextView tvReceiverPhone;
    private TextView tvDefaultAddr;
    private TextView tvAddrDetail;
    //支付方式ui
    private TextView tvPayWay;

    //总计ui
    TextView tvTotalExpense1;
    /**
     * Shows the fractional part of the grand total including its leading dot, while
     * tvTotalExpense1 shows the integer part. For "119.50" the two views read "119" and ".50". The
     * split is done wherever the total is set.
     */
    TextView tvTotalExpense2;

    //主容器布局，多个商户的结算信息就在此布局中
    LinearLayout llOrderBody;

    TextView tvRedEnvelope;
    RelativeLayout rlRedEnvelope;
    TextView tvCouponInfo;
    CheckBox cbNeedBill;
    LinearLayout llBill;
    LinearLayout llFavorable;
    TextView tvCashCoupon;
    RelativeLayout rlCashCoupon;
    TextView tvGoodsMoney;
    TextView tvTransportMoney;
    EditText etCashCoupon;
    TextView tvCashCouponUse;
    RelativeLayout rlFavorable;
    TextView tvIntegralCouponCount;
    TextView tvIntegralCouponMoney;
    TextView tvActiveCouponCount;
    TextView tvActiveCouponMoney;
    RelativeLayout rlActiveCoupon;

    //身份证ui
    RelativeLayout rlIdentityCard;
    /**
     * Input row for a new ID number. Its wrapper rlIdentityCard and the read-only row
     * rlIdentityCardInfo are toggled so that at most one of them is visible, and both are hidden
     * when the settlement says no ID is needed.
     */
    private EditText etIdentityCard;
    private ImageView ivIdentityCardClear;
    private TextView tvIdentityCardSave;
    RelativeLayout rlIdentityCardInfo;
    TextView tvIdentityCardInfo;
    private ImageView ivIdentityCardEdit;

    /**
     * JSON array text of cart record ids from the launching intent. Both the settlement request
     * and the submit request parse it with new JSONArray, so it must be valid array text or those
     * requests stop in their catch blocks without sending anything.
     */
    String carGoodsIds;

    //选择的收货地址id
    String addressId;
    //支付方式 true在线支付false货到付款
    protected boolean onlinePay = true;
    /**
     * Passed as it is to the payment-method page under IS_ONLINE_PAY. The payment choice itself
     * comes back through onActivityResult and is stored in tvPayWay's label.
     */
    String onlinePayValue = "";

    //提交订单时计入的邮费
    private int freight = 0;
    //健客自营邮费
    private int selfPostFee = 0;
    //第二个商户邮费
    private int secondPostFee = 0;
    //现付邮费
    int payWayFreight = 0;

    //首单优惠
    String firstOrderDiscount = "0";

    //是否使用了优惠券
    private boolean useCoupon = false;

    /**
     * 供应商实付合计
     */
    private double totalVenderPay = 0;
    /**
     * 运费
     */
    private double transportExpense;
    /**
     * 商品费用
     */
    double goodsPrice;
    /**
     * 总成本
     */
    double totalSelfPay = 0;
    /**
     * 抵扣费用
     */
    int deductedAmount = 0;

    /**
     * 当商户为健客自营时的红包金额
     */
    int redEnvelopeMoney = 0;
    /**
     * 是否有可用红包
     */
    boolean hasRedEnvelope = false;
    /**
     * 选中的红包Ids
     */
    private String redEnvelopeIds = new JSONArray().toString();

    //订单购物项
    JSONArray cartItems = new JSONArray();

    //默认地址
    private boolean showAddrDefault = true;

    //根据商户信息生成的商户视图
    //包括一个商品列表视图和该商户的结算信息
    HashMap<Integer, View> merchantViews = new HashMap<>();

    //商户价格和邮费信息
    HashMap<String, String> merchantPrices = new HashMap<>();

    //商户名与商户号对应关系
    HashMap<String, String> merchantCodes = new HashMap<>();

    /**
     * Set from each vendor's freeShippingThreshold while the vendor loop runs, so inside the loop
     * it belongs to the vendor being built. After the loop it holds the last vendor's value, and
     * the picker handlers compare the self-run vendor's recomputed amount against that value.
     */
    double freeShippingThreshold = 0;

    /**
     * Integral coupons exactly as returned by the picker, unchecked entries included. Only entries
     * whose isCheck() is true are summed into integralCouponAmount and sent with the order.
     */
    private ArrayList<CouponInfo> selectedIntegralCoupons = new ArrayList<>();
    /**
     * Activity coupons as returned by the picker, including unchecked ones. As with the integral
     * list, only checked entries count toward activeCouponAmount and the submitted couponType
     * array.
     */
    private ArrayList<CouponInfo> selectedActiveCoupons = new ArrayList<>();
    /**
     * Mirrors activeCouponAmount != 0 after each activity-coupon pick. The activity-coupon click
     * then reopens the picker on the previous selection instead of the full list, and the
     * integral-coupon click opens the filtered availableCoupons.
     */
    private boolean hasActiveCoupon = false;
    /**
     * Mirrors integralCouponAmount != 0 after each integral pick. The activity-coupon handler sets
     * it false again when it forces the integral selection to be redone.
     */
    private boolean hasIntegralCoupon = false;
    /**
     * Full integral-coupon list from settlement. It is replaced only when the response carries a
     * non-empty couponHaveList, and emptied when a new address is chosen.
     */
    ArrayList<CouponInfo> integralCoupons = new ArrayList<>();
    /**
     * Integral coupons whose minimum spend is met by the self-run vendor's current amount. It is
     * rebuilt only in the activity-coupon result, and the integral click offers it while an
     * activity coupon is in use and no integral coupon is.
     */
    private ArrayList<CouponInfo> availableCoupons = new ArrayList<>();
    /**
     * Full activity-coupon list from settlement, replaced only by a non-empty
     * couponHaveActiveList. The activity-coupon click opens it whenever no activity coupon is
     * currently applied.
     */
    ArrayList<CouponInfo> activeCoupons = new ArrayList<>();
    /**
     * 积分优惠劵优惠金额
     */
    protected int integralCouponAmount = 0;
    /**
     * 活动优惠劵优惠金额
     */
    protected int activeCouponAmount = 0;
    /**
     * Added into every discount sum beside the coupon and red-envelope amounts.
     * updateFavorableMoney also adds it to, or removes it from, totalPrice.
     */
    protected int extraFee = 0;
    /**
     * 编辑的身份证号码
     */
    String idCardNumber;
    /**
     * 现金券代码
     */
    String cashCouponCode = "";
    /**
     * 是否需要身份证
     */
    String needIdCard;
    /**
     * 积分优惠券数量
     */
    int integralCouponCount;
    /**
     * 活动优惠券数量
     */
    int activeCouponCount;
    /**
     * Sum of the integral, activity and red-envelope amounts and extraFee, plus the first-order
     * discount when one is set. Example: 5 + 0 + 10 + 0 with first-order "5.00" gives 20. Each
     * picker result recomputes it before the self-run vendor's amount is derived from it.
     */
    int totalDiscount;
    /**
     * 现金券认证Api
     */
    ApiCashCoupon cashCouponApi;
    /**
     * 总计金额
     */
    String totalPrice;

    /**
     * initViews must run before requestSettlement, because the response handler writes into the
     * views it binds. Without the cart-ids extra no request is made, and the screen keeps its
     * empty layout with no vendor sections.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_car_order_confirm_new);
        carGoodsIds = this.getIntent().getStringExtra(INTENT_EXTRA_ALL_CAR_GOODS);

        initViews();

        if (carGoodsIds != null) {
            requestSettlement(carGoodsIds, "");
        }

        cashCouponApi = new ApiCashCoupon();
    }

    LinearLayout llContainer;

    /**
     * Switches on the shared image loader's enabled flag while this screen is started. onDestroy
     * switches it off again, so product thumbnails load only between these two callbacks.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ImageLoader2.getInstance().enabled = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader2.getInstance().enabled = false;
    }

    /**
     * Builds two parameter sets. A TreeMap of plain fields, in sorted key order, is passed with
     * the access token to RequestManager.buildSignedUrl to produce sign. The posted HashMap
     * repeats those same plain fields and adds sign and the encrypted body, a JSON object of the
     * cart-id array and addressId run through DesUtils.encrypt. onCreate passes an empty
     * addressId, and the address picker passes the chosen one.
     */
    private void requestSettlement(String carGoodsIds, String addressId) {
        try {
            String timestamp = CommonUtils2.getTimestampMillis();
            String uniquedid = CommonUtils2.getUniqueId(this);
            String loginName = AppPreferences.getLoginName(this);
            TreeMap<String, String> stringMap = new TreeMap<>();
            stringMap.put("timestamp", timestamp);
            stringMap.put("uniquedid", uniquedid);
            stringMap.put("deviceType", "1");
            stringMap.put("loginName", loginName);
            stringMap.put("versionCode", "10");
            String token = AppPreferences.getAccessToken(this);
            // The signed keys are exactly the five plain fields that are put into settlementParam
            // below. A field added to one map must be added to the other, or the sign no longer
            // covers what is posted.
            String sign = RequestManager.buildSignedUrl(stringMap, token);

            HashMap<String, String> settlementParam = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            // new JSONArray throws JSONException when carGoodsIds is not array text. The catch at
            // the end then only logs it, so the screen stays up with no request sent.
            jsonObject.put("carGoodsIds", new JSONArray(carGoodsIds));
            jsonObject.put("addressId", addressId);

            String value = DesUtils.encrypt(jsonObject.toString(), "DES_KEY_PLACEHOLDER", "DES_IV_PLACEHOLDER");
            settlementParam.put("sign", sign);
            settlementParam.put("body", value);
            settlementParam.put("timestamp", timestamp);
            settlementParam.put("uniquedid", uniquedid);
            settlementParam.put("deviceType", "1");
            settlementParam.put("loginName", loginName);
            settlementParam.put("versionCode", "10");
            // A successful reply goes to createSettlementResponseListener. A transport error goes
            // to the listener built below, which reports the error and closes the screen with a
            // failure result.
            executeJsonObjectPostRequest("/ShoppingCar/newJieSuan2", createSettlementResponseListener(), true,
                    new WeakReference<>(createSettlementErrorListener()), settlementParam);
        } catch (Exception e) {
            LogUtils2.error("SCOrderConfirmActivity", e.toString());
        }
    }

    /**
     * Reports the Volley error through the base class and then gives up on the whole screen,
     * because nothing on the page can be shown without a settlement.
     */
    private Response.ErrorListener createSettlementErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                errorRespose(volleyError);
                finishWithAccountFailed();
            }
        };
    }

    /**
     * Returns result code INTENT_RESULT_CODE with account_result set to INTENT_RESULT_ERR (-1),
     * then closes the screen. It is used for network errors, a non-zero settlement result and any
     * exception while the settlement is rendered.
     */
    private void finishWithAccountFailed() {
        Intent data = new Intent();
        data.putExtra(INTENT_EXTRA_GOODS_ACCOUNT_RESULT, INTENT_RESULT_ERR);
        setResult(INTENT_RESULT_CODE, data);
        LogUtils2.info("SCOrderConfirmActivity", "accountFailed!");
        finish();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Binds the address, payment, total, order-body and ID-card views that the response
        // handlers and click cases later write to, and registers this activity as click listener
        // for the rows handled in onClick.
        tvReceiver = (TextView) findViewById(R.id.tv_receiver);
        tvReceiverPhone = (TextView) findViewById(R.id.tv_receiver_phone);
        tvDefaultAddr = (TextView) findViewById(R.id.tv_default_addr);
        tvAddrDetail = (TextView) findViewById(R.id.tv_addr);
        (findViewById(R.id.rl_addr_info)).setOnClickListener(this);
        (findViewById(R.id.rl_pay_way)).setOnClickListener(this);
        tvPayWay = (TextView) findViewById(R.id.tv_pay_way);
        tvTotalExpense1 = (TextView) findViewById(R.id.tv_order_confirm_total_expense1);
        tvTotalExpense2 = (TextView) findViewById(R.id.tv_order_confirm_total_expense2);
        (findViewById(R.id.btn_confirm_pay)).setOnClickListener(this);
        llOrderBody = (LinearLayout) findViewById(R.id.order_body);
        (findViewById(R.id.btnBack)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("订单确认");
        (findViewById(R.id.btnMenu)).setVisibility(View.GONE);
        rlIdentityCard = (RelativeLayout) findViewById(R.id.rl_identity_card);
        ivIdentityCardClear = (ImageView) findViewById(R.id.iv_identity_card_clear);
        ivIdentityCardClear.setOnClickListener(this);
        tvIdentityCardSave = (TextView) findViewById(R.id.tv_identity_card_save);
        tvIdentityCardSave.setOnClickListener(this);
        rlIdentityCardInfo = (RelativeLayout) findViewById(R.id.rl_identity_card_info);
        tvIdentityCardInfo = (TextView) findViewById(R.id.tv_identity_card_info);
        ivIdentityCardEdit = (ImageView) findViewById(R.id.iv_identity_card_edit);
        ivIdentityCardEdit.setOnClickListener(this);
        etIdentityCard = (EditText) findViewById(R.id.et_identity_card);
        // Any change turns the save button blue and shows the clear icon. afterTextChanged runs
        // after that and greys the button and hides the icon again if the field ended up empty, so
        // clearing the field leaves both in their idle state.
        etIdentityCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvIdentityCardSave.setBackgroundColor(Color.parseColor("#61b2f4"));
                ivIdentityCardClear.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(etIdentityCard.getText().toString())) {
                    tvIdentityCardSave.setBackgroundColor(Color.parseColor("#cccccc"));
                    ivIdentityCardClear.setVisibility(View.GONE);
                } else {
                    tvIdentityCardSave.setBackgroundColor(Color.parseColor("#61b2f4"));
                }
            }
        });
    }

    /**
     * 创建结算订单请求回调监听
     */
    private JsonResponseListener createSettlementResponseListener() {
        // Renders the settlement in one pass: header data first (ID-card need, first-order
        // discount, red-envelope flag, coupon lists, address, expense totals), then one section
        // per vendor with its products. Everything sits in one try block. A missing required key
        // (the getJSONObject and getJSONArray calls throw) or an unparsable number ends the screen
        // through finishWithAccountFailed. A null response returns quietly and leaves the screen
        // as it was.
        return new JsonResponseListener() {

            @Override
            public void onJsonObjectResponse(JSONObject response) {
                try {
                    if (response == null) return;
                    // optInt gives 0 when result is missing, so an answer without a result field
                    // is treated as success.
                    int resultCode = response.optInt("result");
                    if (resultCode != 0) {
                        finishWithAccountFailed();
                        return;
                    }


                    // info is null when the key is absent. The first dereference below then
                    // throws, and the catch closes the screen with the failure result.
                    JSONObject info = response.optJSONObject("info");

                    // Reset because a new settlement replaces the vendor sections, and any red
                    // envelope applied to the old sections no longer shows on screen.
                    redEnvelopeMoney = 0;
                    String firstOrder = info.optString("firstOrder");
                    firstOrderDiscount = info.optString("firstOrderInfo");
                    //是否需要身份证号码
                    needIdCard = info.optString("isBuildIdCardCode");
                    // isBuildIdCardCode is compared as the text "true". Any other value, including
                    // a missing key, takes the branch that hides both ID rows. needIdCard keeps
                    // this text, and the confirm button and submitOrder read it later.
                    if (needIdCard.equals("true")) {
                        etIdentityCard.setHint("请填写身份证号码");
                        // An ID saved earlier in preferences is shown read-only and also becomes
                        // idCardNumber. The user can then submit without opening the edit row.
                        idCardNumber = AppPreferences.getIdentityCard(SCOrderConfirmActivityNew.this);
                        if (!StringUtils.isEmpty(idCardNumber)) {
                            //有保存证号
                            rlIdentityCard.setVisibility(View.GONE);
                            rlIdentityCardInfo.setVisibility(View.VISIBLE);
                            tvIdentityCardInfo.setText(idCardNumber);
                        } else {
                            rlIdentityCard.setVisibility(View.VISIBLE);
                            rlIdentityCardInfo.setVisibility(View.GONE);
                        }

                    } else {//无需身份证
                        rlIdentityCard.setVisibility(View.GONE);
                        rlIdentityCardInfo.setVisibility(View.GONE);
                    }
                    // firstOrderInfo is read as a whole number of cents. With "500", the banner
                    // reads 5元 through integer division, the favorable row shows "500(首次下单优惠)" and
                    // totalDiscount becomes 500. The money row shows "￥5.00", which is 5.0 with an
                    // extra "0" appended. formatFreight then rewrites firstOrderDiscount as
                    // "5.00", the yuan text that the picker handlers print and add.
                    if (firstOrder.equals("true")) {
                        ((TextView) findViewById(R.id.tv_favorable)).setText("首单优惠" + Integer.parseInt(firstOrderDiscount) / 100 + "元");
                        ((TextView) findViewById(R.id.tv_order_confirm_favorable)).setText(firstOrderDiscount + "(首次下单优惠)");
                        totalDiscount = (int) Double.parseDouble(firstOrderDiscount);
                        ((TextView) findViewById(R.id.tv_order_confirm_money)).setText("￥" + (Double.parseDouble(firstOrderDiscount) / 100 + "0"));
                        formatFreight();
                    }
                    // Only changed when the key is present, so a missing key keeps the previous
                    // value. The red-envelope click uses this flag to decide whether it opens the
                    // picker or shows a toast.
                    if (info.has("hasRedEnvelope")) hasRedEnvelope = info.getBoolean("hasRedEnvelope");
                    // redEnvelopesList is required, and getJSONArray throws when it is missing.
                    // Its length is checked again for each vendor when the red-envelope row is
                    // laid out.
                    JSONArray redEnvelops = info.getJSONArray("redEnvelopesList");
                    // When the key is present but the array is empty, only the count is set to 0
                    // and the earlier integralCoupons list stays. When the key is absent, neither
                    // the list nor the count changes. The activity-coupon block below follows the
                    // same rule.
                    if (info.has("couponHaveList")) {
                        JSONArray conponHaves = info.optJSONArray("couponHaveList");
                        if (null != conponHaves && conponHaves.length() > 0) {
                            integralCoupons = jsonToArrayList(conponHaves.toString(), CouponInfo.class);
                            integralCouponCount = integralCoupons.size();
                        } else {
                            integralCouponCount = 0;
                        }
                    }
                    if (info.has("couponHaveActiveList")) {
                        JSONArray activeCouponHaveList = info.optJSONArray("couponHaveActiveList");
                        if (null != activeCouponHaveList && activeCouponHaveList.length() > 0) {
                            // jsonToArrayList maps each array element to CouponInfo separately.
                            // The count taken from the list then gates the activity-coupon click
                            // in onClick.
                            activeCoupons = jsonToArrayList(activeCouponHaveList.toString(), CouponInfo.class);
                            activeCouponCount = activeCoupons.size();
                        } else {
                            activeCouponCount = 0;
                        }

                    }
                    // optString returns "" for absent keys. updateAddress shows an empty receiver
                    // name as the grey "fill in address" prompt.
                    String receiverName = info.optString("receiverName");//收货人信息
                    String addressDetail = info.optString("address");
                    String receiverPhone = info.optString("mobilePhone");
                    // After this line addressId is whatever the server returned, not necessarily
                    // the id passed in. checkAddressComplete refuses to submit while it is empty.
                    addressId = info.optString("addressId");
                    // expense is required. goodsPrice and transportExpense are later sent to the
                    // payment page by the submit handler, and totalSelfPay goes to the
                    // red-envelope picker.
                    JSONObject expense = info.getJSONObject("expense");
                    totalSelfPay = expense.optDouble("totalSelfPay");
                    goodsPrice = expense.optDouble("goodsPrice");//商品费用（各商户商品费用总和）
                    String totalFee = expense.optString("totalFee");
                    totalPrice = expense.optString("totalMoney");
                    LogUtils2.debug("mmzzzz", "totalFee=" + totalFee + "totalMoney=" + totalPrice);
                    transportExpense = expense.optDouble("transportExpense");
                    // updateAddress also re-sums the grand total from merchantViews. At this point
                    // that map still holds the previous response's sections, or none on first
                    // load, which gives "0.00". The total is set again once the vendor loop below
                    // has finished.
                    updateAddress(receiverName, addressDetail, receiverPhone, info.optString("areaName"));

                    // The vendor array sits one level deeper, under vendorInfo.vendorInfo. Both
                    // getJSONObject and getJSONArray throw if a level is missing.
                    JSONObject vendorInfo = info.getJSONObject("vendorInfo");
                    JSONArray vendorInfos = vendorInfo.getJSONArray("vendorInfo");
                    if (vendorInfos == null) return;
                    // "#0.00" always prints two decimals and at least one integer digit, for
                    // example 5 → "5.00" and 0.5 → "0.50".
                    DecimalFormat df = new DecimalFormat("#0.00");
                    // Old sections are removed from the layout before the map is cleared, so a
                    // repeat settlement after an address change does not stack duplicate vendor
                    // sections. totalVenderPay is reset because the loop adds to it.
                    for (View old : merchantViews.values()) {
                        llOrderBody.removeView(old);
                    }
                    merchantViews.clear();
                    totalVenderPay = 0;
                    for (int i = 0; i < vendorInfos.length(); i++) {
                        // Each vendor item is wrapped in its own RelativeLayout. That wrapper is
                        // what merchantViews stores and what every later loop casts back to
                        // RelativeLayout.
                        RelativeLayout rl = new RelativeLayout(SCOrderConfirmActivityNew.this);
                        View v = LayoutInflater.from(SCOrderConfirmActivityNew.this).inflate(R.layout.layout_shopping_car_order_confirm_new_merchant_item, null, false);
                        LinearLayout llGoods = (LinearLayout) v.findViewById(R.id.order_goods);
                        JSONObject jsonObject = vendorInfos.getJSONObject(i);
                        JSONArray returned = jsonObject.getJSONArray("returnedProducts");//返商品信息列表
                        // This returned-products view is looked up on the activity, not inside the
                        // vendor item. Every vendor iteration overwrites its visibility, so the
                        // last vendor's list decides whether it shows.
                        LinearLayout ll = (LinearLayout) findViewById(R.id.llReturnedProducts);
                        if (returned.length() != 0) {
                            ll.setVisibility(View.VISIBLE);
                        } else {
                            ll.setVisibility(View.GONE);
                        }
                        String returnInfo = jsonObject.optString("totalVenderPay");
                        v.findViewById(R.id.tv_profit_count).setVisibility(View.GONE);
                        v.findViewById(R.id.tv_profit_money).setVisibility(View.GONE);
                        v.findViewById(R.id.ts_profit_count).setVisibility(View.GONE);
                        v.findViewById(R.id.ts_profit_money).setVisibility(View.GONE);
                        // Adds up every vendor's amount before postage. Example: vendors at
                        // "89.50" and "20.00" give 109.5. The total is passed to the
                        // payment-method page as INTENT_EXTRA_TOTAL_VENDER_PAY.
                        totalVenderPay += Double.parseDouble(returnInfo);
                        // Overwritten for each vendor; see the field. A missing or non-numeric
                        // value throws inside Double.parseDouble and ends the screen through the
                        // catch.
                        freeShippingThreshold = Double.parseDouble(jsonObject.optString("freeShippingThreshold"));
                        //货商名称
                        ((TextView) v.findViewById(R.id.business_name)).setText(jsonObject.optString("venderName"));
                        LinearLayout llGift = (LinearLayout) v.findViewById(R.id.ll_coupon_gift);
                        llGift.setVisibility(View.GONE);
                        // Both gift arrays are required keys. The row below is shown only when
                        // together they hold at least one entry.
                        JSONArray couponGiftInfos = jsonObject.getJSONArray("couponGiftInfos");
                        JSONArray redPackageArray = jsonObject.getJSONArray("redPackageInfos");
                        // Counts all gifts and notes whether any red package has a non-empty
                        // stEffective. Example: two coupon gifts plus one red package with
                        // stEffective give giftsCount 3 and hasStEffective true. The multi-gift
                        // branch below then labels the row "2等信息".
                        int giftsCount = 0;
                        boolean hasStEffective = false;
                        if (couponGiftInfos != null && couponGiftInfos.length() != 0) {
                            giftsCount += couponGiftInfos.length();
                        }
                        if (redPackageArray != null && redPackageArray.length() != 0) {
                            giftsCount += redPackageArray.length();
                            for (int j = 0; j < redPackageArray.length(); j++) {
                                JSONObject object = redPackageArray.getJSONObject(j);
                                String strEffective = object.optString("stEffective");
                                if (StringUtils.isNotEmpty(strEffective)) {
                                    hasStEffective = true;
                                }
                            }
                        }
                        // With exactly one gift the count and "包含" labels are hidden. With
                        // several, the count shown is giftsCount minus one when a red package has
                        // stEffective, and giftsCount otherwise.
                        if (giftsCount != 0) {
                            llGift.setVisibility(View.VISIBLE);
                            //为可用的现金劵View添加事件
                            llGift.setOnClickListener(SCOrderConfirmActivityNew.this);
                            if (giftsCount == 1) {
                                //有1个送的优惠券不显示其他折扣：
                                ((TextView) llGift.findViewById(R.id.tv_shopping_car_items_num)).setVisibility(View.GONE);
                                ((TextView) llGift.findViewById(R.id.includeCashCoupon)).setText("。");
                                ((TextView) llGift.findViewById(R.id.tv_cash_coupon_count)).setVisibility(View.GONE);
                            } else {
                                //有多个送的优惠券不显示其中一个的具体信息：
                                String couponNum = (hasStEffective ? (giftsCount - 1) : (giftsCount)) + "";
                                ((TextView) llGift.findViewById(R.id.tv_cash_coupon_count)).setVisibility(View.VISIBLE);
                                ((TextView) llGift.findViewById(R.id.tv_shopping_car_items_num)).setVisibility(View.VISIBLE);
                                ((TextView) llGift.findViewById(R.id.includeCashCoupon)).setText("优惠劵/");
                                ((TextView) llGift.findViewById(R.id.tv_shopping_car_items_num)).setText("包含：");
                                ((TextView) llGift.findViewById(R.id.tv_cash_coupon_count)).setText(couponNum + "等信息");
                            }
                            // The row's tag ends as the index of the first entry with a non-empty
                            // stEffective when there is one, and as the whole array otherwise. Red
                            // packages are examined only when there are no coupon gifts, and only
                            // the first effective entry fills the name, amount and date texts.
                            if (couponGiftInfos != null && couponGiftInfos.length() != 0) {
                                for (int j = 0; j < couponGiftInfos.length(); j++) {
                                    JSONObject property = couponGiftInfos.getJSONObject(j);
                                    String stEffective = property.optString("stEffective");
                                    llGift.setTag(couponGiftInfos);
                                    if (StringUtils.isNotEmpty(stEffective)) {
                                        llGift.setTag(j);
                                        ((TextView) llGift.findViewById(R.id.tv_shopping_car_items_num)).setText(property.optString("cName"));
                                        ((TextView) llGift.findViewById(R.id.tv_cash_coupon_money)).setText(property.optString("money"));
                                        ((TextView) llGift.findViewById(R.id.tv_invalid_date)).setText(property.optString("stCDate") + "前有效");
                                        break;
                                    }
                                }
                            } else {
                                llGift.setTag(redPackageArray);
                                for (int j = 0; j < redPackageArray.length(); j++) {
                                    JSONObject object = redPackageArray.getJSONObject(j);
                                    String strEffective = object.optString("stEffective");
                                    if (StringUtils.isNotEmpty(strEffective)) {
                                        llGift.setTag(j);
                                        ((TextView) llGift.findViewById(R.id.tv_cash_coupon_count)).setText(object.optString("redname"));
                                        ((TextView) llGift.findViewById(R.id.tv_cash_coupon_money)).setText(df.format(Double.parseDouble(object.optString("redprice"))));
                                        ((TextView) llGift.findViewById(R.id.tv_invalid_date)).setText(object.optString("stCDate") + "前有效");
                                        break;
                                    }
                                }
                            }
                            // This activity-level view is hidden as soon as any vendor has gifts,
                            // and nothing in this loop shows it again.
                            findViewById(R.id.view_bottom).setVisibility(View.GONE);
                        }
                        //商户名称
                        String vendorName = jsonObject.optString("venderName");
                        // Keyed by display name, so two vendors with the same name share one entry
                        // and the later id wins. submitOrder builds its remark_ and invoice_ keys
                        // from this map.
                        merchantCodes.put(vendorName, jsonObject.optString("venderID"));
                        String transportInfo = jsonObject.optString("transportInfo");
                        Log.v("venderName", vendorName);
                        // Example: transportFee "10" and totalVenderPay "89.50" give priceDouble
                        // 99.5, shown as "￥99.50". Later code adjusts this figure for the self-run
                        // vendor.
                        double transportFee = Double.parseDouble(jsonObject.optString("transportFee"));
                        double priceDouble = transportFee + Double.parseDouble(returnInfo);
                        String price = df.format(priceDouble);
                        // The picker handlers read "<name>Price" back as the self-run vendor's
                        // pre-postage amount.
                        merchantPrices.put(vendorName + "Price", returnInfo);
                        //第一个商户记录邮费
                        if (i == 0) {
                            // Only the vendor at index 0 gets a Post entry. The picker handlers
                            // parse "…Post" for the self-run vendor with Integer.parseInt, so they
                            // expect that vendor first and its fee as integer text such as "10".
                            merchantPrices.put(vendorName + "Post", jsonObject.optString("transportFee"));
                        }
                        if (i == 1) {
                            // The cast truncates, so 8.5 becomes 8. The submit handler uses it
                            // when it picks which postage to report.
                            secondPostFee = (int) transportFee;
                        }
                        ((TextView) v.findViewById(R.id.tv_order_confirm_transportation_expense)).setText("￥" + df.format(transportFee));
                        ((TextView) v.findViewById(R.id.tv_order_confirm_money)).setText("￥" + price);

                        // Both branches collapse the red-envelope label and icon and pull the
                        // favorable row up by 30 px, so the red-envelope row starts hidden
                        // whatever the list holds.
                        if (redEnvelops.length() == 0) {
                            ((TextView) v.findViewById(R.id.tv_red_money)).setVisibility(View.GONE);
                            ((LinearLayout.LayoutParams) v.findViewById(R.id.favorable).getLayoutParams()).setMargins(0, -30, 0, 0);
                            v.findViewById(R.id.imagerRed).setVisibility(View.GONE);
                        } else {
                            ((LinearLayout.LayoutParams) v.findViewById(R.id.favorable).getLayoutParams()).setMargins(0, -30, 0, 0);
                            ((TextView) v.findViewById(R.id.tv_red_money)).setVisibility(View.GONE);
                            v.findViewById(R.id.imagerRed).setVisibility(View.GONE);
                        }
                        // An empty couponInfos array hides the favorable-money label. An absent
                        // key leaves the label as the layout defines it. vendcouponInfos below
                        // follows the same rule for tv_other_coupon.
                        if (jsonObject.has("couponInfos")) {
                            JSONArray coupon = jsonObject.getJSONArray("couponInfos");
                            if (null != coupon && coupon.length() > 0) {

                            } else {
                                v.findViewById(R.id.tv_favorable_money).setVisibility(View.GONE);
                            }
                        }

                        if (jsonObject.has("vendcouponInfos")) {
                            JSONArray vendCoupon = jsonObject.getJSONArray("vendcouponInfos");
                            if (null != vendCoupon && vendCoupon.length() > 0) {

                            } else {
                                v.findViewById(R.id.tv_other_coupon).setVisibility(View.GONE);
                            }
                        }
                        // emRule is used only when it is all digits. Example: rule "99" with price
                        // "99.50" hides the label, and rule "120" shows "120". A digit string too
                        // long for int throws and closes the screen.
                        String emRule = jsonObject.optString("emRule").trim();
                        if (CommonUtils2.isDigits(emRule)) {
                            if (Integer.parseInt(emRule) <= Double.parseDouble(price)) {
                                v.findViewById(R.id.tv_em_money).setVisibility(View.GONE);
                            } else {
                                ((TextView) v.findViewById(R.id.tv_em_money)).setText(emRule);
                            }
                        }

                        // For the self-run vendor, shipping is charged only while priceDouble,
                        // which already includes postage, is at or below its threshold. Example:
                        // pay 95, postage 10, threshold 99 gives 105 > 99. Postage then shows
                        // "￥0.00" and the amount shows "￥95.00".
                        if ("健客自营".equals(vendorName)) {
                            if (priceDouble <= freeShippingThreshold) {
                                //当该项为健客自营时，处理邮费信息
                                ((TextView) v.findViewById(R.id.tv_order_confirm_transportation_expense)).setText("￥" + df.format(transportFee));
                                ((TextView) v.findViewById(R.id.tv_order_confirm_money)).setText("￥" + df.format(priceDouble));
                            } else {
                                //超过免邮金额时不计邮费
                                ((TextView) v.findViewById(R.id.tv_order_confirm_transportation_expense)).setText("￥0.00");
                                transportFee = 0;
                                ((TextView) v.findViewById(R.id.tv_order_confirm_money)).setText("￥" + df.format(Double.parseDouble(returnInfo)));
                            }
                        } else {//其他商户商品费用与邮费相加
                            ((TextView) v.findViewById(R.id.tv_order_confirm_transportation_expense)).setText("￥" + df.format(transportFee));
                            ((TextView) v.findViewById(R.id.tv_order_confirm_money)).setText("￥" + price);
                        }

                        //商品列表
                        JSONArray good = jsonObject.getJSONArray("productInfos");
                        if (good == null) return;

                        // Inflates one row per product. Missing required arrays (brandTag,
                        // cateTag) or non-numeric disPrice throw and close the screen.
                        for (int k = 0; k < good.length(); k++) {
                            JSONObject product = good.getJSONObject(k);
                            View view = LayoutInflater.from(SCOrderConfirmActivityNew.this).inflate(R.layout.layout_shopping_car_order_confirm_good_item, null, false);
                            ImageView ivGood = (ImageView) view.findViewById(R.id.iv_good);
                            TextView tvGoodName = (TextView) view.findViewById(R.id.tv_good_name);
                            TextView tvGoodCount = (TextView) view.findViewById(R.id.tv_good_count);
                            TextView tvGoodMoney = (TextView) view.findViewById(R.id.tv_good_money);
                            tvGoodName.setText(product.optString("proName"));
                            tvGoodMoney.setText(df.format(Double.parseDouble(product.optString("disPrice"))));
                            int countInt = product.optInt("proNum");
                            tvGoodCount.setText("X" + countInt);
                            // Products without an image use the bundled default. Otherwise the
                            // loader shows that default as a placeholder while it fetches.
                            if (TextUtils.isEmpty(product.optString("BigImage"))) {
                                ivGood.setImageResource(R.drawable.icon_good_default);
                            } else {
                                ImageLoader2.getInstance().loadImageWithPlaceholder(SCOrderConfirmActivityNew.this, ivGood, product.optString("BigImage"), getResources().getDrawable(R.drawable.icon_good_default));
                            }
                            //下面是各种单品补充信息
                            TextView gift_flag = (TextView) view.findViewById(R.id.tv_gift_flag);
                            // The gift flag is made visible only for the exact text "true".
                            // Otherwise it keeps whatever visibility the layout gives it.
                            if (product.optString("gift").equals("true")) {
                                gift_flag.setVisibility(View.VISIBLE);
                            }
                            // The tag container is cleared before brand tags and then category
                            // tags are appended, in that order, ahead of any promotion badges.
                            JSONArray brandTag = product.getJSONArray("brandTag");
                            LinearLayout ll_goods_sign = (LinearLayout) view.findViewById(R.id.ll_goods_sign);
                            ll_goods_sign.removeAllViews();
                            if (brandTag != null && brandTag.length() != 0) {
                                for (int j = 0; j < brandTag.length(); j++) {
                                    View tag = View.inflate(SCOrderConfirmActivityNew.this, R.layout.view_goods_good_tag, null);
                                    ((TextView) tag.findViewById(R.id.tv_tag)).setText(brandTag.getString(j));
                                    ll_goods_sign.addView(tag);
                                }
                            }
                            JSONArray cateTag = product.getJSONArray("cateTag");
                            if (cateTag != null && cateTag.length() != 0) {
                                for (int j = 0; j < cateTag.length(); j++) {
                                    View tag = View.inflate(SCOrderConfirmActivityNew.this, R.layout.view_goods_good_tag, null);
                                    ((TextView) tag.findViewById(R.id.tv_tag)).setText(cateTag.getString(j));
                                    ll_goods_sign.addView(tag);
                                }
                            }

                            // At most one badge from this chain is added. nPromType is tested for
                            // rx7 first, then nPromTypeIdb for rx7, then nPromType for rx6, rx3,
                            // rx2, rx1 and rx0/reg6. Padding is density + 0.5 truncated, for
                            // example 3 px at density 3.0 and 2 px at 1.5.
                            if ("rx7".equals(product.optString("nPromType"))) {
                                TextView tvRxS = new TextView(SCOrderConfirmActivityNew.this);
                                tvRxS.setBackgroundResource(R.drawable.shape_textview_red_border);
                                tvRxS.setTextColor(getResources().getColor(R.color.kMainPrimaryColor));
                                tvRxS.setText("组合");
                                tvRxS.setTextSize(7);
                                int padding = (int) (getResources().getDisplayMetrics().density + 0.5f);
                                tvRxS.setPadding(padding, padding, padding, padding);
                                ll_goods_sign.addView(tvRxS);
                            } else if ("rx7".equals(product.optString("nPromTypeIdb"))) {
                                TextView tvRxS = new TextView(SCOrderConfirmActivityNew.this);
                                tvRxS.setBackgroundResource(R.drawable.shape_textview_red_border);
                                tvRxS.setTextColor(getResources().getColor(R.color.kMainPrimaryColor));
                                tvRxS.setText("组合");
                                tvRxS.setTextSize(7);
                                int padding = (int) (getResources().getDisplayMetrics().density + 0.5f);
                                tvRxS.setPadding(padding, padding, padding, padding);
                                ll_goods_sign.addView(tvRxS);
                            } else if ("rx6".equals(product.optString("nPromType"))) {
                                TextView tvRx6 = new TextView(SCOrderConfirmActivityNew.this);
                                tvRx6.setBackgroundResource(R.drawable.shape_textview_red_border);
                                tvRx6.setTextColor(getResources().getColor(R.color.kMainPrimaryColor));
                                tvRx6.setText("多赠品6");
                                tvRx6.setTextSize(7);
                                int padding = (int) (getResources().getDisplayMetrics().density + 0.5f);
                                tvRx6.setPadding(padding, padding, padding, padding);
                                ll_goods_sign.addView(tvRx6);
                            } else if ("rx3".equals(product.optString("nPromType"))) {
                                TextView tvRx3 = new TextView(SCOrderConfirmActivityNew.this);
                                tvRx3.setBackgroundResource(R.drawable.shape_textview_red_border);
                                tvRx3.setTextColor(getResources().getColor(R.color.kMainPrimaryColor));
                                tvRx3.setText("多赠品3");
                                tvRx3.setTextSize(7);
                                int padding = (int) (getResources().getDisplayMetrics().density + 0.5f);
                                tvRx3.setPadding(padding, padding, padding, padding);
                                ll_goods_sign.addView(tvRx3);
                            } else if ("rx2".equals(product.optString("nPromType"))) {
                                TextView tvRx2 = new TextView(SCOrderConfirmActivityNew.this);
                                tvRx2.setBackgroundResource(R.drawable.shape_textview_red_border);
                                tvRx2.setTextColor(getResources().getColor(R.color.kMainPrimaryColor));
                                tvRx2.setText("多赠品2");
                                tvRx2.setTextSize(7);
                                int padding = (int) (getResources().getDisplayMetrics().density + 0.5f);
                                tvRx2.setPadding(padding, padding, padding, padding);
                                ll_goods_sign.addView(tvRx2);
                            } else if ("rx1".equals(product.optString("nPromType"))) {
                                TextView tvRx1 = new TextView(SCOrderConfirmActivityNew.this);
                                tvRx1.setBackgroundResource(R.drawable.shape_textview_red_border);
                                tvRx1.setTextColor(getResources().getColor(R.color.kMainPrimaryColor));
                                tvRx1.setText("多赠品1");
                                tvRx1.setTextSize(7);
                                int padding = (int) (getResources().getDisplayMetrics().density + 0.5f);
                                tvRx1.setPadding(padding, padding, padding, padding);
                                ll_goods_sign.addView(tvRx1);
                            } else if ("rx0".equals(product.optString("nPromType")) || "reg6".equals(product.optString("nPromType"))) {
                                TextView tvReg = new TextView(SCOrderConfirmActivityNew.this);
                                tvReg.setBackgroundResource(R.drawable.shape_textview_red_border);
                                tvReg.setTextColor(getResources().getColor(R.color.kMainPrimaryColor));
                                tvReg.setText("单赠品");
                                tvReg.setTextSize(7);
                                int padding = (int) (getResources().getDisplayMetrics().density + 0.5f);
                                tvReg.setPadding(padding, padding, padding, padding);
                                ll_goods_sign.addView(tvReg);
                            }


                            // This chain is separate from the one above, so a product can carry
                            // one badge from each.
                            if ("pron".equals(product.optString("nPromType")) ||
                                    "proN3D".equals(product.optString("nPromType")) ||
                                    "proN3DD".equals(product.optString("nPromType"))) {
                                TextView tvPron = new TextView(SCOrderConfirmActivityNew.this);
                                tvPron.setBackgroundResource(R.drawable.shape_textview_red_border);
                                tvPron.setTextColor(getResources().getColor(R.color.kMainPrimaryColor));
                                tvPron.setText("买赠");
                                tvPron.setTextSize(7);
                                int padding = (int) (getResources().getDisplayMetrics().density + 0.5f);
                                tvPron.setPadding(padding, padding, padding, padding);
                                ll_goods_sign.addView(tvPron);
                            } else if ("proNfD".equals(product.optString("nPromType"))) {
                                TextView tvPron = new TextView(SCOrderConfirmActivityNew.this);
                                tvPron.setBackgroundResource(R.drawable.shape_textview_red_border);
                                tvPron.setTextColor(getResources().getColor(R.color.kMainPrimaryColor));
                                tvPron.setText("返券");
                                tvPron.setTextSize(7);
                                int padding = (int) (getResources().getDisplayMetrics().density + 0.5f);
                                tvPron.setPadding(padding, padding, padding, padding);
                                ll_goods_sign.addView(tvPron);
                            }
                            // "、" is tested before ";", so text containing both is split only on
                            // "、". Example: "A;B" gives two badges in a fixed green, and "A、B"
                            // gives two in the theme color.
                            if (!StringUtils.isEmpty(product.optString("promotionSymbols"))) {
                                ll_goods_sign.setVisibility(View.VISIBLE);
                                if (product.optString("promotionSymbols") != null && !product.optString("promotionSymbols").equals("")) {
                                    String strFavorable = product.optString("promotionSymbols");
                                    String[] arrFavorable = null;
                                    if (strFavorable.contains("、")) {
                                        arrFavorable = strFavorable.split("、");
                                        for (String anArrFavorable : arrFavorable) {
                                            TextView tvFav1 = new TextView(SCOrderConfirmActivityNew.this);
                                            tvFav1.setBackgroundResource(R.drawable.shape_textview_red_border);
                                            tvFav1.setText(anArrFavorable);
                                            tvFav1.setTextColor(getResources().getColor(R.color.kMainPrimaryColor));
                                            tvFav1.setTextSize(7);
                                            int padding = (int) (getResources().getDisplayMetrics().density + 0.5f);
                                            tvFav1.setPadding(padding, padding, padding, padding);
                                            ll_goods_sign.addView(tvFav1);
                                        }
                                    } else if (strFavorable.contains(";")) {
                                        arrFavorable = strFavorable.split(";");
                                        for (String anArrFavorable : arrFavorable) {
                                            TextView tvFav1 = new TextView(SCOrderConfirmActivityNew.this);
                                            tvFav1.setBackgroundResource(R.drawable.shape_textview_red_border);
                                            tvFav1.setText(anArrFavorable);
                                            tvFav1.setTextColor(Color.parseColor("#8BC540"));
                                            tvFav1.setTextSize(7);
                                            int padding = (int) (getResources().getDisplayMetrics().density + 0.5f);
                                            tvFav1.setPadding(padding, padding, padding, padding);
                                            ll_goods_sign.addView(tvFav1);
                                        }
                                    } else {
                                        TextView tvTag = new TextView(SCOrderConfirmActivityNew.this);
                                        tvTag.setBackgroundResource(R.drawable.shape_textview_red_border);
                                        tvTag.setText(strFavorable);
                                        tvTag.setTextColor(getResources().getColor(R.color.kMainPrimaryColor));
                                        tvTag.setTextSize(7);
                                        int padding = (int) (getResources().getDisplayMetrics().density + 0.5f);
                                        tvTag.setPadding(padding, padding, padding, padding);
                                        ll_goods_sign.addView(tvTag);
                                    }
                                }
                            }

                            // Both flags write to the same view. When nIsBaipian and nIsYun are
                            // both "true", the later "现付" text is what remains.
                            if (product.optString("nIsBaipian").equals("true")) {
                                ((TextView) view.findViewById(R.id.text_flag_dd)).setText("白票");
                                ((TextView) view.findViewById(R.id.text_flag_dd)).setVisibility(View.VISIBLE);
                            }
                            if (product.optString("nIsYun").equals("true")) {
                                ((TextView) view.findViewById(R.id.text_flag_dd)).setText("现付");
                                ((TextView) view.findViewById(R.id.text_flag_dd)).setVisibility(View.VISIBLE);
                            }
                            if (product.optString("nIsTehui").equals("true")) {
                                ((TextView) view.findViewById(R.id.text_flag_tehui)).setText("特惠");
                                ((TextView) view.findViewById(R.id.text_flag_tehui)).setVisibility(View.VISIBLE);
                            }
                            llGoods.addView(view);
                        }
                        // The wrapper is added to the page and stored under the loop index, which
                        // keeps the keys 0..n-1 that every merchantViews loop in this class walks
                        // with get(i).
                        rl.addView(v);
                        llOrderBody.addView(rl);
                        merchantViews.put(i, rl);
                    }
                    // Re-sums the amount texts just written. Example: "109.50" splits into "109"
                    // and ".50". The split expects the formatted text to contain a '.', and
                    // temp[1] would fail without one.
                    totalPrice = calculateTotalMoney();
                    String[] temp = totalPrice.split("\\.");
                    tvTotalExpense1.setText(temp[0]);
                    tvTotalExpense2.setText("." + temp[1]);
                } catch (Exception e) {
                    LogUtils2.error("SCOrderConfirmActivity", e.toString());
                    finishWithAccountFailed();
                }
            }
        };
    }

    /**
     * 更新商户结算信息中的优惠金额和实付金额
     *
     * @param favorableMoney
     * @param isCancel
     */
    private void updateFavorableMoney(int favorableMoney, boolean isCancel) {
        // Shifts totalPrice by extraFee, down when isCancel and up otherwise, using Float
        // arithmetic and two-decimal formatting. Example: "100.00" with extraFee 5 and isCancel
        // gives "95.00". The self-run vendor then gets favorableMoney and the whole adjusted
        // totalPrice as its amount. Other vendors hide their favorable row when its text contains
        // "￥0.00". The bottom total comes from totalPrice directly, not from re-summing sections.
        // Exceptions are only printed.
        try {
            if (isCancel) {
                Float f1 = Float.valueOf(totalPrice) - Float.valueOf("" + extraFee);
                DecimalFormat df = new DecimalFormat("#0.00");
                totalPrice = df.format(Double.parseDouble(f1 + ""));
            } else {
                Float f1 = Float.valueOf(totalPrice) + Float.valueOf("" + extraFee);
                DecimalFormat df = new DecimalFormat("#0.00");
                totalPrice = df.format(Double.parseDouble(f1 + ""));
            }
            for (int i = 0; i < merchantViews.size(); i++) {
                RelativeLayout rl = (RelativeLayout) merchantViews.get(i);
                TextView businessname = (TextView) rl.findViewById(R.id.business_name);
                TextView tvFavorableMoney = (TextView) rl.findViewById(R.id.tv_order_confirm_favorable);
                TextView tv2 = (TextView) rl.findViewById(R.id.tv_favorable_money);
                TextView tvTotalMoney = (TextView) rl.findViewById(R.id.tv_order_confirm_money);
                TextView tvTransportationExpense = (TextView) rl.findViewById(R.id.tv_order_confirm_transportation_expense);
                LinearLayout favorable = (LinearLayout) rl.findViewById(R.id.favorable);
                if (businessname.getText().equals("健客自营")) {
                    //商户优惠
                    tvFavorableMoney.setText("-￥" + favorableMoney);
                    favorable.setVisibility(View.VISIBLE);
                    //商户实付
                    tvTotalMoney.setText("￥" + totalPrice);
                } else {
                    if (tvFavorableMoney.getText().toString().contains("￥0.00")) {
                        favorable.setVisibility(View.GONE);
                    }
                }
            }
            String[] temp = totalPrice.split("\\.");
            tvTotalExpense1.setText(temp[0]);
            tvTotalExpense2.setText("." + temp[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts firstOrderDiscount from cents text to yuan text with two decimals, for example
     * "500" → "5.00" and "1234" → "12.34". Each call divides again, so it belongs exactly once
     * after a settlement sets the raw value. Non-numeric text throws NumberFormatException to the
     * caller.
     */
    final void formatFreight() {
        DecimalFormat df = new DecimalFormat("#0.00");

        //因为接口传的是分
        firstOrderDiscount = df.format(Double.parseDouble(firstOrderDiscount) / (double) 100);
    }

    /**
     * 计算实付金额
     */
    final String calculateTotalMoney() {
        // Sums the amount text of every vendor section and formats it with two decimals. Keys
        // 0..size-1 must all be present, since get(i) on a gap returns null and the cast then
        // fails. Example: "￥99.50" and "￥20.00" give "119.50", and no sections give "0.00". When a
        // text has no "￥", indexOf returns -1 and the whole text is parsed.
        DecimalFormat df = new DecimalFormat("#0.00");
        double totalPrice = 0.0;
        for (int i = 0; i < merchantViews.size(); i++) {
            View view = merchantViews.get(i);
            TextView text = ((TextView) ((RelativeLayout) view).findViewById(R.id.tv_order_confirm_money));//商户实付
            String money = text.getText().toString();
            money = money.substring(money.indexOf("￥") + 1, money.length());
            totalPrice += Double.parseDouble(money);
        }
        return df.format(totalPrice);
    }

    /**
     * DP转PX
     *
     * @return
     */
    public int pixelsFromDP() {
        // Converts a fixed 10 dp to pixels, rounding by adding 0.5 before truncation. Example:
        // density 2.0 gives 20.5 → 20, and density 1.5 gives 15.5 → 15.
        return (int) ((10 * getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * 更新地址信息
     *
     * @param receiver
     * @param addr
     * @param phone
     */
    final void updateAddress(String receiver, String addr, String phone, String area) {

        // The default tag is hidden first and shown again only for a named receiver while
        // showAddrDefault is set. An empty or null receiver turns the name into a grey prompt and
        // hides the address line, but the phone text stays as it was.
        tvDefaultAddr.setVisibility(View.GONE);
        //如果没有收货地址则显示另外字样
        if (receiver == null || ("").equals(receiver)) {
            tvReceiver.setText("填写收货地址信息");
            tvReceiver.setTextColor(Color.GRAY);
            tvAddrDetail.setVisibility(View.GONE);
        } else {
            tvAddrDetail.setVisibility(View.VISIBLE);
            tvReceiver.setText(receiver);
            tvReceiverPhone.setText(phone);
            if (showAddrDefault) {
                tvDefaultAddr.setVisibility(View.VISIBLE);
            }
            tvAddrDetail.setText(addr);
        }
        // Re-sums the vendor sections like the other update paths. During settlement this is done
        // again after the new sections exist.
        totalPrice = calculateTotalMoney();
        String[] temp = totalPrice.split("\\.");
        tvTotalExpense1.setText(temp[0]);
        tvTotalExpense2.setText("." + temp[1]);
    }

    /****************************************************************************
     * @child View Click Operation
     ****************************************************************************/

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the return event for every key press that reaches this method, not only Back, then
        // leaves handling to the default implementation.
        CommonUtils2.logPageView(this, "order_confirmation_return");
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each case either opens a picker with a request code that onActivityResult matches, or edits
     * the ID-card rows. The codes are 2 for address, 261 for integral coupons, 259 for activity
     * coupons, INTENT_REQUEST_CODE for payment method and 257 for red envelopes. Every click,
     * handled or not, ends with the analytics tracking call.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack://返回
                CommonUtils2.logPageView(this, "order_confirmation_return");
                this.finish();
                break;
            case R.id.rl_addr_info://选择地址
                CommonUtils2.logPageView(this, "order_confirmation_harvest_address");
                // An unset address id is sent as "". fromOrder tells the address screen that it
                // was opened from this page, and the result comes back as request 2 with result
                // code 177.
                String address_id = TextUtils.isEmpty(addressId) ? "" : addressId;
                Intent intent = new Intent(this, AddressManagerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("addressId", address_id);
                bundle.putBoolean("fromOrder", true);
                intent.putExtras(bundle);
                //执行跳转
                startActivityForResult(intent, 2);
                break;
            case R.id.rl_favorable:
                // integralCouponCount gates the picker. The activity-coupon result can lower it to
                // the number of coupons whose minimum spend the self-run vendor still meets.
                if (integralCouponCount > 0) {
                    CommonUtils2.logPageView(this, "order_confirmation_view_unused_integral_coupons");
                    Intent inte = new Intent(this, SCPayConfirmCouponHaveActivity.class);
                    Bundle bundles = new Bundle();
                    // The current integral selection comes first, so the picker can show what is
                    // checked. While an activity coupon is applied, the filtered availableCoupons
                    // is offered. Otherwise the full list is offered.
                    if (hasIntegralCoupon) {
                        bundles.putParcelableArrayList("couponHaveList", selectedIntegralCoupons);
                    } else if (hasActiveCoupon) {
                        bundles.putParcelableArrayList("couponHaveList", availableCoupons);
                    } else {
                        bundles.putParcelableArrayList("couponHaveList", integralCoupons);
                    }
                    bundles.putString("TAG", "couponHaveList");
                    inte.putExtras(bundles);
                    startActivityForResult(inte, 261);

                } else {
                    showToast("无可用积分优惠券");
                }
                break;
            case R.id.rl_favorable2:
                // Opens the picker on the previous activity-coupon selection while one is applied,
                // and on the full activityCoupons list otherwise.
                if (activeCouponCount > 0) {
                    CommonUtils2.logPageView(this, "order_confirmation_view_unused_activity_coupons");
                    Intent inte = new Intent(this, SCPayConfirmCouponHaveActivity.class);
                    Bundle bundles = new Bundle();
                    if (hasActiveCoupon) {
                        bundles.putParcelableArrayList("couponHaveActiveList", selectedActiveCoupons);
                    } else {
                        bundles.putParcelableArrayList("couponHaveActiveList", activeCoupons);
                    }
                    bundles.putString("TAG", "couponHaveActiveList");
                    inte.putExtras(bundles);
                    startActivityForResult(inte, 259);
                } else {
                    showToast("无可用活动优惠券");
                }
                break;
            case R.id.rl_pay_way:
                Intent intentp = new Intent(this, SCPayConfirmPayWaySelectActivity.class);
                String payway = tvPayWay.getText().toString();
                // Online unless the label reads exactly "货到付款". An empty label, before any choice
                // is made, therefore passes true.
                boolean payOnline = (("在线支付").equals(payway)) || !(("货到付款").equals(payway)); //in case when payway is not set, default to be true
                intentp.putExtra(INTENT_EXTRA_PAY_WAY_ON_LINE, payOnline);
                intentp.putExtra(IS_ONLINE_PAY, onlinePayValue);
                intentp.putExtra(INTENT_EXTRA_TOTAL_VENDER_PAY, totalVenderPay);
                startActivityForResult(intentp, INTENT_REQUEST_CODE);
                break;
            case R.id.btn_confirm_pay://确认支付
                // The address check runs first and shows its own toast on failure. Submit events
                // are logged either way, and the order goes out only when the address passes and,
                // if needIdCard is "true", the ID also passes.
                boolean result = checkAddressComplete();

                CommonUtils2.logPageView(this, "shoppingcar_submint_order");
                String payWay = tvPayWay.getText().toString();
                if (("在线支付").equals(payWay)) {
                    CommonUtils2.logPageView(this, "order_confirmation_online_payment");
                } else if (("货到付款").equals(payWay)) {
                    CommonUtils2.logPageView(this, "cash_on_delivery");
                }
                if (result) {
                    if (needIdCard.equals("true")) {
                        if (checkIdCard()) {
                            submitOrder();
                        }
                    } else {
                        submitOrder();
                    }
                }

                break;
            case R.id.rl_red_envelope://红包选项
                // Opens the picker only when the settlement reported usable red envelopes. It
                // passes the current id array text so the picker can preselect, and totalSelfPay
                // for its own calculations.
                if (hasRedEnvelope) {

                    Intent intent1 = new Intent(this, SCPayConfirmRedEnvelopeSelectActivity.class);
                    intent1.putExtra(INTENT_EXTRA_STRING_DEFAULT_REDENVELOPE_ID, redEnvelopeIds);
                    intent1.putExtra("totalSelfPay", totalSelfPay);

                    startActivityForResult(intent1, 257);

                } else {
                    showToast("暂无红包可用");
                }
                break;
            case R.id.iv_identity_card_clear:
                // Clears both the field and idCardNumber, so a later submit fails checkIdCard
                // until a new number is saved.
                if (!StringUtils.isEmpty(etIdentityCard.getText().toString())) {
                    etIdentityCard.setText("");
                    idCardNumber = "";
                }
                break;
            case R.id.tv_identity_card_save:
                // The trimmed input is validated. On success the keyboard is hidden, the read-only
                // row replaces the input row, and the number is saved to preferences, so the next
                // settlement that needs an ID shows it pre-filled.
                idCardNumber = etIdentityCard.getText().toString().trim();
                if (checkIdCard()) {
                    final InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etIdentityCard.getWindowToken(), 0);
                    rlIdentityCard.setVisibility(View.GONE);
                    rlIdentityCardInfo.setVisibility(View.VISIBLE);
                    tvIdentityCardInfo.setText(idCardNumber);
                    AppPreferences.setIdentityCard(this, idCardNumber);
                    ToastUtils.show(getApplicationContext(), "保存成功");
                }
                break;
            case R.id.iv_identity_card_edit:
                // Moves the saved number back into the input row and clears idCardNumber. The user
                // must press save again before submit passes checkIdCard.
                rlIdentityCard.setVisibility(View.VISIBLE);
                rlIdentityCardInfo.setVisibility(View.GONE);
                etIdentityCard.setText(tvIdentityCardInfo.getText().toString());
                idCardNumber = "";
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private boolean checkAddressComplete() {
        if (addressId == null || ("").equals(addressId)) {
            ToastUtils.show(getApplicationContext(), "请添加收货地址信息！");
            return false;
        }
        if (("").equals(tvReceiverPhone.getText().toString()) || ("").equals(tvAddrDetail.getText().toString())) {
            ToastUtils.show(getApplicationContext(), "请完善收货地址信息！");
            return false;
        }

        if (tvAddrDetail.getText().toString().length() < 9) {
            ToastUtils.show(getApplicationContext(), "请尽可能详细地填写地址！");
            return false;
        }
        return true;
    }

    /**
     * Checks length and character classes only. 15 digits pass, 18 digits pass, and 17 digits
     * followed by x or X pass. For example "12345678901234567x" is accepted and a 16-digit string
     * is rejected with a toast. An empty number gets its own toast asking the user to fill in and
     * save the ID.
     */
    private Boolean checkIdCard() {
        if (StringUtils.isEmpty(idCardNumber)) {
            ToastUtils.show(getApplicationContext(), "请填写并保存身份证号");
            return false;
        }
        if (idCardNumber.length() == 15 && CommonUtils2.isDigits(idCardNumber)) {
            return true;
        } else if (idCardNumber.length() == 18 && CommonUtils2.isDigits(idCardNumber.substring(0, idCardNumber.length() - 1)) && idCardNumber.toUpperCase().endsWith("X")) {
            return true;
        } else if (idCardNumber.length() == 18 && CommonUtils2.isDigits(idCardNumber)) {
            return true;
        } else {
            ToastUtils.show(getApplicationContext(), "请输入正确的身份证号");
            return false;
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        //用户是否选择了在线支付（货到付款当其值为false）
        String isOnline_pay = ("在线支付").equals(tvPayWay.getText().toString()) ? "true" : "false";

        //优惠券选项1使用积分优惠
        JSONArray JsonArray = new JSONArray();
        // Checked entries of the integral list, then of the activity list, become {"Id", "Source"}
        // objects in one array. Unchecked entries from the pickers are skipped. A JSONException on
        // a put is printed and the object is still appended.
        for (int i = 0; i < selectedIntegralCoupons.size(); i++) {
            if (selectedIntegralCoupons.get(i).isCheck()) {
                JSONObject JsonObject = new JSONObject();
                try {
                    JsonObject.put("Id", selectedIntegralCoupons.get(i).getId());
                    JsonObject.put("Source", selectedIntegralCoupons.get(i).getcCode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonArray.put(JsonObject);
            }
        }

        //优惠券选项2使用活动优惠
        for (int i = 0; i < selectedActiveCoupons.size(); i++) {
            if (selectedActiveCoupons.get(i).isCheck()) {
                JSONObject JsonObject = new JSONObject();
                try {
                    JsonObject.put("Id", selectedActiveCoupons.get(i).getId());
                    JsonObject.put("Source", selectedActiveCoupons.get(i).getcCode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonArray.put(JsonObject);
            }
        }
        // The TreeMap holds every plain field the server receives except sign and body, and its
        // sorted keys and the token produce sign. Each ordersParam.put below mirrors an entry
        // here, and the optional cashCouponCode and idCardNum are added under the same conditions
        // in both maps. Editing one list without the other changes what the sign covers.
        try {
            String timestamp = CommonUtils2.getTimestampMillis();
            String uniquedid = CommonUtils2.getUniqueId(this);
            String loginName = AppPreferences.getLoginName(this);
            String imei = CommonUtils2.getDeviceId(this);
            TreeMap<String, String> stringMap = new TreeMap<>();
            stringMap.put("timestamp", timestamp);
            stringMap.put("uniquedid", uniquedid);
            stringMap.put("deviceType", "1");
            stringMap.put("loginName", loginName);
            stringMap.put("versionCode", "10");
            // cashCouponCode starts as "", so it is left out of both maps unless it has been set.
            if (StringUtils.isNotEmpty(cashCouponCode)) {
                stringMap.put("cashCouponCode", cashCouponCode);
            }
            stringMap.put("imei", imei);
            stringMap.put("channel", CommonUtils2.getMetaData(this, "UMENG_CHANNEL"));
            if (needIdCard.equals("true")) {
                stringMap.put("idCardNum", idCardNumber);
            }
            // Each vendor's remark and invoice title are keyed by the vendor id found through its
            // displayed name. Example: id "12" gives remark_12 and invoice_12. A name missing from
            // merchantCodes yields the suffix "null".
            for (int j = 0; j < merchantViews.size(); j++) {
                RelativeLayout relativeLayout = (RelativeLayout) merchantViews.get(j);
                EditText etOrderTip = (EditText) relativeLayout.findViewById(R.id.et_order_tip);
                EditText etBillHead = (EditText) relativeLayout.findViewById(R.id.et_bill_head);
                TextView tvBussName = (TextView) relativeLayout.findViewById(R.id.business_name);
                String bussID = merchantCodes.get(tvBussName.getText().toString());
                stringMap.put("remark_" + bussID, etOrderTip.getText().toString());
                stringMap.put("invoice_" + bussID, etBillHead.getText().toString());
            }
            String token = AppPreferences.getAccessToken(this);
            String sign = RequestManager.buildSignedUrl(stringMap, token);
            HashMap<String, String> ordersParam = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            // Both arrays are parsed back from their stored text, so invalid text throws here and
            // the catch stops the submit. couponType, by contrast, is sent as the text of the
            // coupon array, not as a nested array.
            JSONArray carGoodsJson = new JSONArray(carGoodsIds);
            JSONArray useRedEnvelopesJson = new JSONArray(redEnvelopeIds);
            jsonObject.put("addressOrderId", addressId);
            jsonObject.put("isOnlinePay", isOnline_pay);
            jsonObject.put("couponType", JsonArray.toString());
            jsonObject.put("carGoodsIds", carGoodsJson);
            jsonObject.put("useRedEnvelopes", useRedEnvelopesJson);
            // The same DesUtils.encrypt call as settlement. Only the body is encrypted, and the
            // signed fields travel as plain parameters beside it.
            String value = DesUtils.encrypt(jsonObject.toString(), "DES_KEY_PLACEHOLDER", "DES_IV_PLACEHOLDER");
            if (StringUtils.isNotEmpty(cashCouponCode)) {
                ordersParam.put("cashCouponCode", cashCouponCode);
            }
            ordersParam.put("sign", sign);
            ordersParam.put("body", value);
            ordersParam.put("timestamp", timestamp);
            ordersParam.put("uniquedid", uniquedid);
            ordersParam.put("deviceType", "1");
            ordersParam.put("loginName", loginName);
            ordersParam.put("versionCode", "10");
            ordersParam.put("imei", imei);
            if (needIdCard.equals("true")) {
                ordersParam.put("idCardNum", idCardNumber);
            }
            ordersParam.put("channel", CommonUtils2.getMetaData(this, "UMENG_CHANNEL"));

            for (int j = 0; j < merchantViews.size(); j++) {
                RelativeLayout relativeLayout = (RelativeLayout) merchantViews.get(j);
                EditText etOrderTip = (EditText) relativeLayout.findViewById(R.id.et_order_tip);
                EditText etBillHead = (EditText) relativeLayout.findViewById(R.id.et_bill_head);
                TextView tvBussName = (TextView) relativeLayout.findViewById(R.id.business_name);
                String bussID = merchantCodes.get(tvBussName.getText().toString());
                ordersParam.put("remark_" + bussID, etOrderTip.getText().toString());
                ordersParam.put("invoice_" + bussID, etBillHead.getText().toString());
            }
            // Transport errors go to the listener below. Server-side rejections arrive in the
            // response listener with a non-zero result.
            executeJsonObjectPostRequest("/ShoppingCar/newSubmitOrder2", createSubmitResponseListener(), true,
                    new WeakReference<>(createSubmitErrorListener()), ordersParam);
        } catch (Exception e) {
            LogUtils2.error("SCOrderConfirmActivity", e.toString());
        }
    }

    /**
     * 创建提交订单回调错误监听
     *
     * @return
     */
    private Response.ErrorListener createSubmitErrorListener() {
        // Reports the error through the base class and keeps the screen open, so the order can be
        // submitted again.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                errorRespose(volleyError);
                String text = volleyError.toString();
            }
        };
    }

    /**
     * 创建提交订单回调监听
     *
     * @return
     */
    private JsonResponseListener createSubmitResponseListener() {
        // On result 0, works out the postage to report and routes the user. Cash on delivery goes
        // to the pay-confirm page. Online payment with totalPay "0" goes to the success page. Any
        // other online payment goes to the payment screen with the created order ids. A non-zero
        // result only shows the server message and keeps the screen.
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject response) {
                if (response.optInt("result") == 0) {
                    boolean isOnlinePay = ("在线支付").equals(tvPayWay.getText().toString());
                    // payWayFreight is 0 unless set elsewhere, and freight then follows the two
                    // vendor fees. Self-run 10 with second 0 gives 10, self-run 0 with second 8
                    // gives 8, and both 0 give 0. When both are non-zero, no branch matches and
                    // freight keeps its previous value.
                    if (payWayFreight == 0) {
                        if (selfPostFee != 0 && secondPostFee == 0) {
                            freight = selfPostFee;
                        } else if (selfPostFee == 0 && secondPostFee != 0) {
                            freight = secondPostFee;
                        } else if (selfPostFee == 0 && secondPostFee == 0) {
                            freight = 0;
                        }
                    } else {
                        freight = payWayFreight;
                    }
                    // Example: goodsPrice 89.5 and freight 10 give totalExpense 99.5, passed on as
                    // text.
                    double totalExpense = goodsPrice + freight;
                    Intent intent = new Intent(SCOrderConfirmActivityNew.this, SCPayConfirmActivity.class);
                    intent.putExtra("isPayOnline", isOnlinePay);
                    intent.putExtra("transportExpense", transportExpense);
                    intent.putExtra("totalExpense", totalExpense + "");
                    LogUtils2.debug("mmzzzz", totalExpense + "");
                    // Cash on delivery skips payment entirely: the pay-confirm page opens with the
                    // payment flag and amounts, and this screen closes.
                    if (!isOnlinePay) {
                        //如果为货到付款则直接跳入支付完成页
                        startActivity(intent);
                        SCOrderConfirmActivityNew.this.finish();
                    } else {
                        JSONObject info = response.optJSONObject("info");
                        LogUtils2.error("list", info.toString());
                        GeneratedOrderInfo orderInfo = new GeneratedOrderInfo();
                        String payId = info.optString("payId");
                        String sendValue = info.optString("sendValue");
                        String totalCount = info.optString("totalCount");
                        String totalPay = info.optString("totalPay");
                        // Compared as exact text, so only "0" counts as fully paid and goes to the
                        // success page. Any other text, for example "0.00", takes the payment
                        // path.
                        if (totalPay.equals("0")) {
                            Intent intent1 = new Intent(SCOrderConfirmActivityNew.this, SCOrderGenerateSuccessActivity.class);
                            startActivity(intent1);
                            SCOrderConfirmActivityNew.this.finish();
                        } else {

                            orderInfo.setTotalPay(totalPay);
                            orderInfo.setTotalCount(totalCount);
                            orderInfo.setPayId(payId);
                            orderInfo.setSendValue(sendValue);
                            // Rebuilds each created order with its product details. procuctNum
                            // must be integer text for Integer.parseInt, and no catch surrounds
                            // this loop.
                            JSONArray orderLists = info.optJSONArray("orderLists");
                            JSONArray orderId = new JSONArray();
                            if (orderLists != null && orderLists.length() != 0) {
                                for (int i = 0; i < orderLists.length(); i++) {
                                    GeneratedOrder order = new GeneratedOrder();
                                    String orderID = orderLists.optJSONObject(i).optString("orderId");
                                    String sum = orderLists.optJSONObject(i).optString("Sum");
                                    String orderPayId = orderLists.optJSONObject(i).optString("PayId");
                                    String transportCosts = orderLists.optJSONObject(i).optString("TransportCosts");
                                    String count = orderLists.optJSONObject(i).optString("TotalCount");
                                    JSONArray array = orderLists.optJSONObject(i).optJSONArray("orderDetails");
                                    ArrayList<MedicationInfo> infos = new ArrayList<>();
                                    for (int j = 0; j < array.length(); j++) {
                                        MedicationInfo medicationInfo = new MedicationInfo();
                                        medicationInfo.setMedName(array.optJSONObject(j).optString("productName"));
                                        medicationInfo.setBuyCount(Integer.parseInt(array.optJSONObject(j).optString("procuctNum")));
                                        medicationInfo.setMedJKPrice(array.optJSONObject(j).optString("productTotalPrice"));
                                        infos.add(medicationInfo);
                                    }
                                    order.setOrderId(orderID);
                                    order.setSum(sum);
                                    order.setPayId(orderPayId);
                                    order.setTransportCosts(transportCosts);
                                    order.setCount(count);
                                    order.setMedicationInfos(infos);
                                    orderInfo.getGeneratedOrders().add(order);
                                    // Collects only the order ids, as {"orderId": id} objects, for
                                    // the payment screen. A JSONException skips that id.
                                    try {
                                        JSONObject object = new JSONObject();
                                        object.put("orderId", orderID);
                                        orderId.put(object);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            intent.putExtra("commit_order_info", orderInfo);
                            // finish only schedules this screen to close, so the startActivity
                            // calls below still run.
                            SCOrderConfirmActivityNew.this.finish();
                            JSONObject object1 = new JSONObject();
                            try {
                                object1.put("orderIds", orderId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Bundle bundles = new Bundle();
                            bundles.putBoolean("isPayOnline", isOnlinePay);
                            // Passed as text of the form
                            // {"orderIds":[{"orderId":"A1"},{"orderId":"B2"}]}, together with the
                            // payment flag.
                            bundles.putString("orderIds", object1.toString());
                            Intent intent1 = new Intent(SCOrderConfirmActivityNew.this, PayConfirmActivity.class);
                            intent1.putExtras(bundles);
                            startActivity(intent1);
                        }
                    }
                } else {
                    // A non-zero result shows the server's msg, and all selections stay as they
                    // were, so the user can change them and submit again.
                    ToastUtils.show(getApplicationContext(), response.optString("msg"));
                }
            }
        };
    }

    /**
     * Each branch needs both its request code and its expected result code, and a mismatch in
     * either is ignored. A new address triggers a fresh settlement. A payment choice only
     * relabels. Red-envelope and coupon results recompute every vendor's favorable text and the
     * self-run vendor's amount in place, then re-sum the bottom total.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null addrid is stored in the field as "", but the local copy stays null, so the prompt
        // branch is skipped. Settlement is then requested again with an empty address id. Only an
        // explicit "" takes the prompt branch.
        if (requestCode == 2 && resultCode == 177) {//切换地址
            String addressId = data.getStringExtra("addrid");
            showAddrDefault = data.getBooleanExtra("is_default", false);
            this.addressId = addressId == null ? "" : addressId;
            if (("").equals(addressId)) {
                tvReceiver.setText("填写收货地址信息");
                tvReceiver.setTextColor(Color.GRAY);
                tvAddrDetail.setVisibility(View.GONE);
                tvDefaultAddr.setVisibility(View.GONE);
                tvReceiverPhone.setText("");
                //当输入地址后Money也得随之修改
                totalPrice = calculateTotalMoney();
                String[] temp = totalPrice.split("\\.");
                tvTotalExpense1.setText(temp[0]);
                tvTotalExpense2.setText("." + temp[1]);
            } else {
                // Discount amounts, the integral list, red-envelope ids and the first-order
                // discount go back to their starting values before the re-request, because the new
                // settlement rebuilds every vendor section from scratch.
                redEnvelopeMoney = 0;
                integralCouponAmount = 0;//积分优惠劵优惠金额
                activeCouponAmount = 0;//活动优惠劵优惠金额
                integralCoupons = new ArrayList<CouponInfo>();
                redEnvelopeIds = new JsonArray().toString();
                firstOrderDiscount = "0";
                requestSettlement(carGoodsIds, this.addressId);
            }
        } else if (requestCode == INTENT_REQUEST_CODE && resultCode == INTENT_RESULT_CODE_PAY_WAY_SELECT) {
            //支付方式选择界面返回
            switch (data.getIntExtra("pay_way", SCPayConfirmPayWaySelectActivity.PAY_WAY_ONLINE)) {
                case 0:
                    //在线支付
                    tvPayWay.setText("在线支付");
                    onlinePay = true;
                    break;
                case 1:
                    //货到付款
                    tvPayWay.setText("货到付款");
                    onlinePay = false;
                    break;
                default:
                    break;
            }
            // Vendor amounts do not change here, so this only refreshes the bottom total from the
            // existing sections.
            totalPrice = calculateTotalMoney();
            String[] temp = totalPrice.split("\\.");
            tvTotalExpense1.setText(temp[0]);
            tvTotalExpense2.setText("." + temp[1]);
        } else if (requestCode == 257 && resultCode == INTENT_RESULT_CODE_RED_ENVELOPE_SELECT) {
            //红包列表返回
            redEnvelopeIds = data.getStringExtra("select_redenvelope_ids");
            redEnvelopeMoney = Integer.parseInt(data.getStringExtra("redenvelope_money"));
            // Every vendor's favorable text is rewritten with the combined discount, and only the
            // self-run vendor also gets its amount recomputed. Example: integral 5, activity 0,
            // red 10 and first-order "5.00" show "-￥15.00;-￥5.00(首次下单优惠)".
            for (int i = 0; i < merchantViews.size(); i++) {
                RelativeLayout rl = (RelativeLayout) merchantViews.get(i);
                TextView businessname = (TextView) rl.findViewById(R.id.business_name);
                TextView tvRedEnvelopeMoney = (TextView) rl.findViewById(R.id.tv_red_envelope_money);
                TextView tvFavorableMoney = (TextView) rl.findViewById(R.id.tv_order_confirm_favorable);
                TextView tvTotalMoney = (TextView) rl.findViewById(R.id.tv_order_confirm_money);
                TextView tvTransportationExpense = (TextView) rl.findViewById(R.id.tv_order_confirm_transportation_expense);
                LinearLayout llFavorable = (LinearLayout) rl.findViewById(R.id.favorable);
                // Recomputed for each vendor from the same fields, so every iteration gets the
                // same value. Adding the first-order part then turns 15 into 20 in the example
                // above.
                totalDiscount = integralCouponAmount + activeCouponAmount + redEnvelopeMoney + extraFee;

                int total = integralCouponAmount + activeCouponAmount + redEnvelopeMoney + extraFee;
                if (!"0".equals(firstOrderDiscount)) {
                    if (total == 0) {
                        tvFavorableMoney.setText("-￥" + firstOrderDiscount + "(首次下单优惠)");
                    } else {
                        tvFavorableMoney.setText("-￥" + total + ".00;-￥" + firstOrderDiscount + "(首次下单优惠)");
                    }
                    totalDiscount = (int) (totalDiscount + Double.parseDouble(firstOrderDiscount));
                } else {
                    tvFavorableMoney.setText("-￥" + total + ".00");
                }
                // Only the self-run vendor shows the red-envelope amount. With no envelope,
                // selfPostFee returns to 0 and the favorable row is hidden unless some other
                // discount or a first-order discount remains.
                if (businessname.getText().equals("健客自营")) {
                    if (redEnvelopeMoney != 0) {
                        tvRedEnvelopeMoney.setVisibility(View.VISIBLE);
                        tvRedEnvelopeMoney.setText("-￥" + redEnvelopeMoney);
                        llFavorable.setVisibility(View.VISIBLE);
                        ((LinearLayout.LayoutParams) llFavorable.getLayoutParams()).setMargins(0, 0, 0, 20);
                    } else {
                        selfPostFee = 0;
                        tvRedEnvelopeMoney.setText("未使用");
                        if ("0".equals(firstOrderDiscount)) {
                            if (total == 0) {
                                llFavorable.setVisibility(View.GONE);
                                ((LinearLayout.LayoutParams) llFavorable.getLayoutParams()).setMargins(0, 0, 0, 0);
                            } else {
                                tvFavorableMoney.setText("-￥" + total + ".00");
                            }
                        } else {
                            llFavorable.setVisibility(View.VISIBLE);
                            if (total == 0) {
                                tvFavorableMoney.setText("-￥" + firstOrderDiscount + "(首次下单优惠)");
                            } else {
                                tvFavorableMoney.setText("-￥" + total + ".00;-￥" + firstOrderDiscount + "(首次下单优惠)");
                            }
                            ((LinearLayout.LayoutParams) llFavorable.getLayoutParams()).setMargins(0, 0, 0, 20);
                        }
                    }
                    // Both Price and Post must be stored for the self-run vendor, and Post is only
                    // stored when that vendor came first in settlement. A missing entry makes the
                    // parse throw out of this method.
                    double price = Double.parseDouble(merchantPrices.get("健客自营Price"));
                    int postFee = Integer.parseInt(merchantPrices.get("健客自营Post"));
                    DecimalFormat df = new DecimalFormat("#0.00");
                    // payMoney is the amount before coupons. deductedAmount is subtracted here as
                    // well as in dP below.
                    double payMoney = price - deductedAmount;
                    String donePayMoney = df.format(payMoney);
                    LogUtils2.debug("mmzzzz", "健客自营Price=" + price + "健客自营Post=" + postFee);
                    // When the amount before coupons is 0.00, the vendor's total becomes the
                    // postage alone, shown as whole yuan plus ".00".
                    if ("0.00".equals(donePayMoney)) {//当付款金额为0元时，需要用户支付邮费
                        tvTotalMoney.setText("￥" + postFee + ".00");
                        tvTransportationExpense.setText("￥" + postFee + ".00");
                    } else {
                        // Example: price 105, threshold 99, postage 10. A discount of 20 gives dP
                        // 85, shown as "￥95.00" with postage "￥10.00". A discount of 5 gives dP
                        // 100 ≥ 99, shown as "￥100.00" with postage "￥0.00". A discount above 105
                        // makes dP negative, and the total is the postage alone.
                        double dP = price - deductedAmount - totalDiscount;
                        String donePayMoneyNew = df.format(dP);
                        if (dP < 0) {//当实付为负数时，需要结算时支付邮费
                            tvTotalMoney.setText("￥" + postFee + ".00");
                            tvTransportationExpense.setText("￥" + postFee + ".00");
                        } else {
                            if (dP >= freeShippingThreshold) {//当不小于免邮费金额时，用户不需要再付邮费
                                tvTotalMoney.setText("￥" + donePayMoneyNew);
                                tvTransportationExpense.setText("￥0.00");
                            } else if (dP < freeShippingThreshold) {//小于则需要
                                double dd = dP + postFee;
                                // Example: payMoney 105 and dP 85 against threshold 99 means the
                                // discounts pushed the amount below the free-shipping line.
                                // selfPostFee is then set to 10, and the submit handler reports it
                                // as freight.
                                if (payMoney > freeShippingThreshold) {
                                    selfPostFee = postFee;
                                }
                                tvTotalMoney.setText("￥" + df.format(dd));
                                tvTransportationExpense.setText("￥" + postFee + ".00");
                            }
                        }
                    }
                }
            }
            // Re-sums all sections after the self-run amount changed, then splits the text into
            // integer and decimal views.
            totalPrice = calculateTotalMoney();
            String[] temp = totalPrice.split("\\.");
            tvTotalExpense1.setText(temp[0]);
            tvTotalExpense2.setText("." + temp[1]);
        } else if (requestCode == 261 && resultCode == INTENT_RESULT_CODE_COUNT_SELECT) {

            //积分优惠劵
            integralCouponAmount = 0;//积分优惠劵优惠金额
            // Each checked coupon adds its value divided by 100 with integer division. Example:
            // "550" adds 5 and "1000" adds 10, so amounts under 100 add nothing.
            selectedIntegralCoupons = data.getParcelableArrayListExtra("UseCouponHave");

            for (int k = 0; k < selectedIntegralCoupons.size(); k++) {
                if (selectedIntegralCoupons.get(k).isCheck()) {
                    //有选中
                    integralCouponAmount += Integer.parseInt(selectedIntegralCoupons.get(k).getCoupon()) / 100;
                }
            }
            // Same per-vendor recomputation as the red-envelope branch, except that the self-run
            // vendor's integral label tv2 shows the amount or "未使用". A zero integral amount
            // returns selfPostFee to 0.
            for (int i = 0; i < merchantViews.size(); i++) {
                RelativeLayout rl = (RelativeLayout) merchantViews.get(i);
                TextView businessname = (TextView) rl.findViewById(R.id.business_name);
                TextView tvFavorableMoney = (TextView) rl.findViewById(R.id.tv_order_confirm_favorable);
                TextView tv2 = (TextView) rl.findViewById(R.id.tv_favorable_money);
                TextView tvTotalMoney = (TextView) rl.findViewById(R.id.tv_order_confirm_money);
                TextView tvTransportationExpense = (TextView) rl.findViewById(R.id.tv_order_confirm_transportation_expense);
                LinearLayout llFavorable = (LinearLayout) rl.findViewById(R.id.favorable);

                totalDiscount = integralCouponAmount + activeCouponAmount + redEnvelopeMoney + extraFee;
                int total = integralCouponAmount + activeCouponAmount + redEnvelopeMoney + extraFee;
                if (!"0".equals(firstOrderDiscount)) {
                    if (total == 0) {
                        tvFavorableMoney.setText("-￥" + firstOrderDiscount + "(首次下单优惠)");
                    } else {
                        tvFavorableMoney.setText("-￥" + total + ".00;-￥" + firstOrderDiscount + "(首次下单优惠)");
                    }
                    totalDiscount = (int) (totalDiscount + Double.parseDouble(firstOrderDiscount));
                } else {
                    tvFavorableMoney.setText("-￥" + total + ".00");
                }
                if (businessname.getText().equals("健客自营")) {
                    if (integralCouponAmount != 0) {
                        tv2.setVisibility(View.VISIBLE);
                        tv2.setText("-￥" + integralCouponAmount);
                        llFavorable.setVisibility(View.VISIBLE);
                        ((LinearLayout.LayoutParams) llFavorable.getLayoutParams()).setMargins(0, 0, 0, 20);
                    } else {
                        selfPostFee = 0;
                        tv2.setText("未使用");
                        if ("0".equals(firstOrderDiscount)) {
                            if (total == 0) {
                                llFavorable.setVisibility(View.GONE);
                                ((LinearLayout.LayoutParams) llFavorable.getLayoutParams()).setMargins(0, 0, 0, 0);
                            } else {
                                tvFavorableMoney.setText("-￥" + total + ".00");
                            }
                        } else {
                            llFavorable.setVisibility(View.VISIBLE);
                            if (total == 0) {
                                tvFavorableMoney.setText("-￥" + firstOrderDiscount + "(首次下单优惠)");
                            } else {
                                tvFavorableMoney.setText("-￥" + total + ".00;-￥" + firstOrderDiscount + "(首次下单优惠)");
                            }
                            ((LinearLayout.LayoutParams) llFavorable.getLayoutParams()).setMargins(0, 0, 0, 20);
                        }
                    }
                    double price = Double.parseDouble(merchantPrices.get("健客自营Price"));
                    int postFee = Integer.parseInt(merchantPrices.get("健客自营Post"));
                    DecimalFormat df = new DecimalFormat("#0.00");
                    double payMoney = price - deductedAmount;
                    String donePayMoney = df.format(payMoney);
                    LogUtils2.debug("mmzzzz", "健客自营Price=" + price + "健客自营Post=" + postFee);
                    if ("0.00".equals(donePayMoney)) {//当付款金额为0元时，需要用户支付邮费
                        tvTotalMoney.setText("￥" + postFee + ".00");
                        tvTransportationExpense.setText("￥" + postFee + ".00");
                    } else {
                        double dP = price - deductedAmount - totalDiscount;
                        String donePayMoneyNew = df.format(dP);
                        if (dP < 0) {//当实付为负数时，需要结算时支付邮费
                            tvTotalMoney.setText("￥" + postFee + ".00");
                            tvTransportationExpense.setText("￥" + postFee + ".00");
                        } else {
                            if (dP >= freeShippingThreshold) {//当不小于免邮费金额时，用户不需要再付邮费
                                tvTotalMoney.setText("￥" + donePayMoneyNew);
                                tvTransportationExpense.setText("￥0.00");
                            } else if (dP < freeShippingThreshold) {//小于则需要
                                double dd = dP + postFee;
                                if (payMoney > freeShippingThreshold) {
                                    selfPostFee = postFee;
                                }
                                tvTotalMoney.setText("￥" + df.format(dd));
                                tvTransportationExpense.setText("￥" + postFee + ".00");
                            }
                        }
                    }
                }
            }
            // Records whether an integral coupon is now applied. The next integral click then
            // reopens the picker on this selection.
            if (integralCouponAmount == 0) hasIntegralCoupon = false;
            else hasIntegralCoupon = true;
            totalPrice = calculateTotalMoney();
            String[] temp = totalPrice.split("\\.");
            tvTotalExpense1.setText(temp[0]);
            tvTotalExpense2.setText("." + temp[1]);

        } else if (requestCode == 259 && resultCode == INTENT_RESULT_CODE_COUNTACTIVE_SELECT) {
            //活动优惠劵
            activeCouponAmount = 0;//活动优惠劵优惠金额

            // Each checked entry adds its value divided by 100, truncated, the same way as
            // integral coupons.
            selectedActiveCoupons = data.getParcelableArrayListExtra("UseActiveHave");
            for (int k = 0; k < selectedActiveCoupons.size(); k++) {
                if (selectedActiveCoupons.get(k).isCheck()) {
                    //有选中
                    activeCouponAmount += Integer.parseInt(selectedActiveCoupons.get(k).getCoupon()) / 100;
                }
            }

            // Besides the shared recomputation, this loop resolves integral and activity coupons
            // being applied together. For the self-run vendor it also re-filters integral coupons
            // against the new amount.
            for (int i = 0; i < merchantViews.size(); i++) {
                RelativeLayout rl = (RelativeLayout) merchantViews.get(i);
                TextView businessname = (TextView) rl.findViewById(R.id.business_name);
                TextView tvFavorableMoney = (TextView) rl.findViewById(R.id.tv_order_confirm_favorable);
                TextView tv2 = (TextView) rl.findViewById(R.id.tv_favorable_money);
                TextView tvFavorableCount = (TextView) rl.findViewById(R.id.tv_favorable_count);
                TextView tvFavorableMoney2 = (TextView) rl.findViewById(R.id.tv_favorable_money2);
                TextView tvTotalMoney = (TextView) rl.findViewById(R.id.tv_order_confirm_money);
                TextView tvTransportationExpense = (TextView) rl.findViewById(R.id.tv_order_confirm_transportation_expense);
                LinearLayout llFavorable = (LinearLayout) rl.findViewById(R.id.favorable);

                //积分优惠劵和活动优惠劵同时使用时，需重新选择积分优惠劵
                if (integralCouponAmount != 0 && activeCouponAmount != 0) {
                    integralCouponAmount = 0;
                    hasIntegralCoupon = false;
                    //积分优惠劵的相关信息也都重新置为未使用
                    for (int k = 0; k < selectedIntegralCoupons.size(); k++) {
                        selectedIntegralCoupons.get(k).setCheck(false);
                    }

                    ToastUtils.show(this, "请重新选择积分优惠劵！");
                } else {
                    //当无可用积分优惠券的情况
                    if (integralCouponCount == 0) {
                        tv2.setText("无可用");
                    } else {
                        //当有积分优惠券但是未选择积分优惠券的情况（未使用）
                        if (integralCouponCount != 0 && integralCouponAmount == 0) {
                            tv2.setText("未使用");
                        }
                    }
                }
                totalDiscount = integralCouponAmount + activeCouponAmount + redEnvelopeMoney + extraFee;
                int total = integralCouponAmount + activeCouponAmount + redEnvelopeMoney + extraFee;
                if (!"0".equals(firstOrderDiscount)) {
                    if (total == 0) {
                        tvFavorableMoney.setText("-￥" + firstOrderDiscount + "(首次下单优惠)");
                    } else {
                        tvFavorableMoney.setText("-￥" + total + ".00;-￥" + firstOrderDiscount + "(首次下单优惠)");
                    }
                    totalDiscount = (int) (totalDiscount + Double.parseDouble(firstOrderDiscount));
                } else {
                    tvFavorableMoney.setText("-￥" + total + ".00");
                }
                if (businessname.getText().equals("健客自营")) {
                    // The self-run vendor shows the activity amount in its own label. With none
                    // applied, selfPostFee returns to 0 and the favorable row follows the same
                    // hide-or-show rules as in the other branches.
                    if (activeCouponAmount != 0) {
                        tvFavorableMoney2.setVisibility(View.VISIBLE);
                        tvFavorableMoney2.setText("-￥" + activeCouponAmount);
                        llFavorable.setVisibility(View.VISIBLE);
                        ((LinearLayout.LayoutParams) llFavorable.getLayoutParams()).setMargins(0, 0, 0, 20);
                    } else {
                        selfPostFee = 0;
                        tvFavorableMoney2.setText("未使用");
                        if ("0".equals(firstOrderDiscount)) {
                            if (total == 0) {
                                llFavorable.setVisibility(View.GONE);
                                ((LinearLayout.LayoutParams) llFavorable.getLayoutParams()).setMargins(0, 0, 0, 0);
                            } else {
                                tvFavorableMoney.setText("-￥" + total + ".00");
                            }
                        } else {
                            llFavorable.setVisibility(View.VISIBLE);
                            if (total == 0) {
                                tvFavorableMoney.setText("-￥" + firstOrderDiscount + "(首次下单优惠)");
                            } else {
                                tvFavorableMoney.setText("-￥" + total + ".00;-￥" + firstOrderDiscount + "(首次下单优惠)");
                            }
                            ((LinearLayout.LayoutParams) llFavorable.getLayoutParams()).setMargins(0, 0, 0, 20);
                        }
                    }
                    double price = Double.parseDouble(merchantPrices.get("健客自营Price"));
                    int postFee = Integer.parseInt(merchantPrices.get("健客自营Post"));
                    DecimalFormat df = new DecimalFormat("#0.00");
                    double payMoney = price - deductedAmount;
                    String donePayMoney = df.format(payMoney);
                    LogUtils2.debug("mmzzzz", "健客自营Price=" + price + "健客自营Post=" + postFee);
                    if ("0.00".equals(donePayMoney)) {//当付款金额为0元时，需要用户支付邮费
                        tvTotalMoney.setText("￥" + postFee + ".00");
                        tvTransportationExpense.setText("￥" + postFee + ".00");
                    } else {
                        double dP = price - deductedAmount - totalDiscount;
                        String donePayMoneyNew = df.format(dP);
                        if (dP < 0) {//当实付为负数时，需要结算时支付邮费
                            tvTotalMoney.setText("￥" + postFee + ".00");
                            tvTransportationExpense.setText("￥" + postFee + ".00");
                        } else {
                            if (dP >= freeShippingThreshold) {//当不小于免邮费金额时，用户不需要再付邮费
                                tvTotalMoney.setText("￥" + donePayMoneyNew);
                                tvTransportationExpense.setText("￥0.00");
                            } else if (dP < freeShippingThreshold) {//小于则需要
                                double dd = dP + postFee;
                                if (payMoney > freeShippingThreshold) {
                                    selfPostFee = postFee;
                                }
                                tvTotalMoney.setText("￥" + df.format(dd));
                                tvTransportationExpense.setText("￥" + postFee + ".00");
                            }
                        }
                    }

                    // Runs only when the self-run amount after "￥" is a positive number. That
                    // amount is then the spend against which integral coupons are filtered.
                    if (CommonUtils2.isPositiveNumber(tvTotalMoney.getText().toString().substring(1))) {
                        //总计
                        double tvBussMoney = Double.parseDouble(tvTotalMoney.getText().toString().substring(1));
                        LogUtils2.debug("mmzzzz", "tvBussMoney =" + tvBussMoney);
                        // clone gives a shallow copy. Removing entries below leaves
                        // selectedIntegralCoupons or integralCoupons intact, but the CouponInfo
                        // objects themselves are shared, so a later change to an entry's checked
                        // state shows in both lists.
                        if (integralCoupons.size() != 0 || integralCoupons != null) {
                            if (hasIntegralCoupon) {
                                availableCoupons = (ArrayList<CouponInfo>)selectedIntegralCoupons.clone();
                            } else {
                                availableCoupons = (ArrayList<CouponInfo>)integralCoupons.clone();
                            }

                            LogUtils2.debug("mmzzzz", "couponHaveList2   " + availableCoupons.size());
                            LogUtils2.debug("mmzzzz", "couponHaveList   " + integralCoupons.size());
                            //去掉未达到最低消费金额的积分优惠劵
                            for (int a = 0; a < availableCoupons.size(); a++) {
                                if (CommonUtils2.isPositiveNumber(availableCoupons.get(a).getMinConsum())) {
                                    if (tvBussMoney < Double.parseDouble(availableCoupons.get(a).getMinConsum())) {
                                        availableCoupons.remove(a);
                                        a--;
                                    }
                                }
                            }
                        }

                        // integralCouponCount becomes the filtered size, and the integral click
                        // uses it as its gate. With nothing left the label reads "无可用" and the
                        // count is hidden. Otherwise "N张可用" is shown, with "未使用" added when no
                        // integral coupon is applied.
                        if (availableCoupons.size() == 0) {
                            tv2.setText("无可用");
                            tvFavorableCount.setVisibility(View.GONE);
                            integralCouponCount = 0;
                        } else if (integralCouponCount != 0 && integralCouponAmount != 0) {
                            tvFavorableCount.setVisibility(View.VISIBLE);
                            tvFavorableCount.setText(availableCoupons.size() + "张可用");
                            integralCouponCount = availableCoupons.size();
                        } else {
                            tv2.setText("未使用");
                            tvFavorableCount.setVisibility(View.VISIBLE);
                            tvFavorableCount.setText(availableCoupons.size() + "张可用");
                            integralCouponCount = availableCoupons.size();
                        }

                    }
                }
            }
            // Records whether an activity coupon is applied. This decides which lists the two
            // coupon clicks open next.
            if (activeCouponAmount == 0) hasActiveCoupon = false;
            else hasActiveCoupon = true;
            totalPrice = calculateTotalMoney();


            String[] temp = totalPrice.split("\\.");
            tvTotalExpense1.setText(temp[0]);
            tvTotalExpense2.setText("." + temp[1]);
        }
    }

    /**
     * Deserializes in two passes. The text is first parsed as a list of Gson JsonObject, and each
     * element is then mapped to clazz on its own. Example: "[{...},{...}]" gives a two-element
     * list, and "[]" gives an empty one.
     */
    public static <T> ArrayList<T> jsonToArrayList(String str, Class<T> clazz)
    {
        //这里加了一个List<JsonObject>的嵌套
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> JsonObjs = new Gson().fromJson(str, type);

        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObj : JsonObjs) {
            arrayList.add(new Gson().fromJson(jsonObj, clazz));
        }
        return arrayList;
    }


    /**
     * Render single order's order products
     */
    final void renderOrderProducts(OrderResponse.OrderLists orderLists,
                                   ArrayList<MedicationInfo> mMedicationInfos,
                                   LinearLayout llOrderProducts) {

        //remove all views
        llOrderProducts.removeAllViews();

        // A null orderLists or an empty product list leaves the container empty, since it was
        // cleared just before.
        if (orderLists == null || orderLists.orderProducts.size() <= 0) return;

        // mMedicationInfos is read by the same index as orderProducts, so it must hold at least as
        // many entries, in the same order.
        for (int i = 0; i < orderLists.orderProducts.size(); i++) {
            View view = LayoutInflater.from(SCOrderConfirmActivityNew.this).inflate(R.layout.my_order_item_product, null);
            // pMark "7" marks a bundle product. It gets the team view and the bundle gift binding,
            // and any other mark gets the plain detail binding. A null teamView is simply not
            // added.
            if (orderLists.orderProducts.get(i).pMark.equals("7")) {
                LinearLayout llTeamProduct = (LinearLayout) view.findViewById(R.id.llTeamProduct);
                llTeamProduct.setVisibility(View.VISIBLE);
                View teamView = OrderProductViews.createTeamMedicationView(mMedicationInfos.get(i), orderLists.orderProducts.get(i), this);
                if (teamView != null) {
                    llTeamProduct.addView(teamView);
                }
                if (orderLists.orderProducts.get(i).pGift.size() > 0) {
                    OrderProductViews.bindTeamGifts(view, orderLists.orderProducts.get(i).pGift);
                }
            } else {
                OrderProductViews.bindMedicationDetail(view, mMedicationInfos.get(i), this);
                if (orderLists.orderProducts.get(i).pGift.size() > 0) {
                    OrderProductViews.bindProductGifts(view, orderLists.orderProducts.get(i).pGift);
                }
            }

            llOrderProducts.addView(view);
        }
    }

}
