/*
 * Builds the order-confirmation screen from the cart goods passed in the launching intent. It
 * posts a signed, encrypted settlement request, and updateOrderView fills the address, goods
 * count, price, freight and discount rows from the settlement figures. The pay-way, coupon,
 * red-envelope and address rows open picker screens for a result. onActivityResult stores what
 * they return in shared fields (payOnline, favorableAmount, redEnvelopeMoney, redEnvelopeIds,
 * addressId) and then recomputes the total through calculateTotalPrice. Submitting packs those
 * fields into a Bundle for the payment-confirmation screen, and it is refused while the address is
 * missing or incomplete.
 */
package com.garrevik.jiankemall.activity;

import android.content.Context;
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
import com.garrevik.jiankemall.adapter.OrderGoodsAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.callback.ResponseCallback;
import com.garrevik.jiankemall.domain.MedicationInfo;
import com.garrevik.jiankemall.http.CollectionRequestHelper;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.CryptoUtil;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单确认
 */
public class SCOrderConfirmActivity extends BaseActivity implements View.OnClickListener {

  // SCPayConfirmUseFavorableActivity 使用favorite
  ArrayList<String> favorableList = new ArrayList<String>();

  protected String extraInfo;

  /**
   * 在线支付
   */
  protected boolean payOnline = true;

  private TextView payWayText;

  /**
   * 优惠券使用情况
   */
  protected int favorableAmount = 0;

  /**
   * 红包金额
   */
  int redEnvelopeMoney;

  /**
   * First-order discount held as text. It starts as "0", which calculateTotalPrice parses as no
   * discount, and formatFirstOrderDiscount rewrites it in place from hundredths to a two-decimal
   * string.
   */
  String firstOrderDiscount = "0";

  /**
   * 发票， 是否需要发票
   */
  boolean hasInvoice = false;

  /**
   * 第三方支付总价
   */
  double totalVenderPay = 0;

  /**
   * 自营支付总价
   */
  double totalSelfPay = 0;

  /**
   * 上一次使用的红包ids
   */
  String redEnvelopeIds = new JSONArray().toString();

  // 是否是默认地址
  private boolean isDefaultAddress = true;

  /**
   * 当前界面Scrollview
   */
  ScrollView scrollView;

  /**
   * 发请求API1
   * 
   * @param carGoodsIds
   * @param addressId
   */
  private void requestSettlement(String carGoodsIds, String addressId) {
    // Any failure while signing or building the body, such as carGoodsIds not being JSON array
    // text, is only logged, and no request is sent.
    try {
      String path = this.getResources().getString(R.string.url_collection) + "/ShoppingCar/JieSuan?accesstoken="
          + LoginUtils.getAccessToken(this) + "&carGoodsIds=" + carGoodsIds + "&addressId=" + addressId;
      // 获取公共参数区
      String timestamp = CommonUtils.getTimestamp();
      String uniqueid = CommonUtils.getUniqueId(this);// 得到UniqueId
      String loginName = LoginUtils.getLoginName(this);
      String versionCode = "3";// 得到版本号
      // 1获取签名·sign
      TreeMap<String, String> sortRequest = new TreeMap<String, String>();
      // The sign covers only these five common values, kept in key order by the TreeMap, plus the
      // access token. carGoodsIds and addressId travel only inside the encrypted body.
      sortRequest.put("timestamp", timestamp);
      sortRequest.put("uniquedid", uniqueid);
      sortRequest.put("deviceType", "1");
      sortRequest.put("loginName", loginName);
      sortRequest.put("versionCode", versionCode);
      String sign = CollectionRequestHelper.getSign(sortRequest, LoginUtils.getAccessToken(this));
      // 2请求组装·装进Map
      HashMap<String, String> hashMap = new HashMap<String, String>();
      JSONObject jsonObject = new JSONObject();

      // carGoodsIds must be JSON array text, because it is parsed back into a JSONArray here.
      jsonObject.put("carGoodsIds", new JSONArray(carGoodsIds));
      jsonObject.put("addressId", addressId);
      String encrtyString = CryptoUtil.encrypt(jsonObject.toString(), "YOUR_KEY", "12345678");

      // The form carries the same five common values that were signed, next to the sign and the
      // encrypted body.
      hashMap.put("sign", sign);
      hashMap.put("body", encrtyString);
      hashMap.put("timestamp", timestamp);
      hashMap.put("uniquedid", uniqueid);
      hashMap.put("deviceType", "1");
      hashMap.put("loginName", loginName);
      hashMap.put("versionCode", versionCode);
      sendPostRequest("/ShoppingCar/JieSuan", createRequestCallback(), true, createResponseListener(), hashMap);

    } catch (Exception e) {
      LogUtil.error("SCOrderConfirmActivity", e.toString());
    }
  }

  /**
   * 处理请求API1
   * 
   * @return
   */
  private com.android.volley.Response.ErrorListener createResponseListener() {
    return new OrderSubmitListener(this);
  }

  /**
   * 结算结果返回结果
   */
  final void finishWithFailure() {
    // Hands failure back to the caller with result code 3008 and account_result -1, then closes
    // the screen.
    Intent intent = new Intent();
    intent.putExtra("account_result", -1);
    setResult(3008, intent);
    LogUtil.d("SCOrderConfirmActivity", "accountFailed!");
    finish();
  }

  /**
   * 接口请求
   */
  private ResponseCallback createRequestCallback() {
    return new ShoppingCarCallback(this);
  }

  /********************** 更新收货地址 start***********************/
  // 收货地址
  private LinearLayout addressContainer;
  private TextView defaultTag;
  private TextView addressNameText;
  private TextView addressDetailText;
  private TextView addressPhoneText;

  // 发票内容
  EditText billHeadEdit;
  private CheckBox invoiceCheck;
  // 订单备注
  private EditText orderTipEdit;
  // 默认为未选中
  TextView invoiceTitleText;

  // 收货地址得id
  String addressId;

  /**
   * 地址收货人名字
   */
  String receiverName;

  // 商品总数
  private TextView goodsCountText;
  // 商品总价
  private TextView totalPriceText;

  // 待支付金额
  private TextView payAmountText;
  // 配送费
  private TextView shippingFeeText;
  // 优惠金额
  private TextView discountText;
  // 应支付总额
  private TextView totalText;

  // 优惠券使用情况
  private RelativeLayout favorableLayout;
  // 优惠券可用张数
  private TextView favorableCountText;
  // 优惠金额
  private TextView favorableAmountText;

  RelativeLayout redEnvelopeLayout;

  private LinearLayout discountContainer;

  private LinearLayout totalContainer;

  private ListView goodsListView;
  ArrayList<MedicationInfo> goodsList;
  private OrderGoodsAdapter goodsAdapter;
  private double totalPrice;// 商品总额
  private double shippingFee;// 运费总额
  // 上次界面传递而来的数据
  private String allCarGoods;
  // 选择红包布局
  TextView redEnvelopeText;

  /**
   * 设置收货地址信息通知
   */
  final void updateOrderView(String receiverName, String receiverPhone, String receiverAddress, String totalNum, String buyTotalPrice,
      String freightPirce) {
    // The address block is always shown. The default tag is hidden first and comes back only for a
    // named receiver whose address is flagged as the default.
    addressContainer.setVisibility(View.VISIBLE);
    defaultTag.setVisibility(View.GONE);
    // 更新基本信息
    if (receiverName == null || "".equals(receiverName)) {
      // With no receiver name the row turns into a grey placeholder; the detail text keeps
      // whatever it held before.
      addressNameText.setText("填写收货地址信息");
      // 字体颜色当前不是系统默认
      addressNameText.setTextColor(Color.GRAY);
      addressPhoneText.setVisibility(View.GONE);
    } else {
      addressPhoneText.setVisibility(View.VISIBLE);
      addressNameText.setText(receiverName);
      addressDetailText.setText(receiverAddress);
      addressPhoneText.setText(receiverPhone);
      if (isDefaultAddress) {
        defaultTag.setVisibility(View.VISIBLE);
      }
    }
    // 商品数量
    goodsCountText.setText("共" + totalNum + "件商品");
    // 商品总额
    buyTotalPrice = CommonUtils.formatPrice(buyTotalPrice);
    // totalPrice keeps the formatted goods total, and the pay-amount row starts equal to it before
    // any discount.
    totalPrice = Double.parseDouble(buyTotalPrice);
    totalPriceText.setText("￥" + buyTotalPrice);
    payAmountText.setText("￥" + buyTotalPrice);
    // 运费
    freightPirce = CommonUtils.formatPrice(freightPirce);
    // Without a chosen address no freight is charged, whatever figure the server returned.
    if (TextUtils.isEmpty(addressId)) {
      freightPirce = "0.00";
    }
    shippingFee = Double.parseDouble(freightPirce);
    shippingFeeText.setText("＋￥" + freightPirce);

    // 更新明细信息
    goodsAdapter.notifyDataSetChanged();

    // 初始化优惠金额
    int initTotalDiscount = 0;
    // favorableList holds coupon amounts as whole-number strings, and the first entry is applied
    // by default. For example, ["10","5"] gives favorableAmount 10 and shows 2张可用. A non-integer
    // entry makes parseInt throw.
    if (favorableList.size() > 0) {
      String value = favorableList.get(0);
      favorableAmount = Integer.parseInt(value);
      initTotalDiscount = favorableAmount + redEnvelopeMoney;
      favorableLayout.setVisibility(View.VISIBLE);
      favorableCountText.setText(favorableList.size() + "张可用");
      favorableAmountText.setVisibility(View.VISIBLE);
      favorableAmountText.setText(favorableAmount + "元");
    } else {
      favorableLayout.setVisibility(View.GONE);
      initTotalDiscount = redEnvelopeMoney;
    }
    if (!"0".equals(firstOrderDiscount)) {
      // Discounts are whole yuan, so ".00" is appended as text; a coupon of 10 plus a red envelope
      // of 5 reads -￥15.00. The first-order part is added whenever the string is anything other
      // than exactly "0".
      discountText.setText("-￥" + initTotalDiscount + ".00;-￥" + firstOrderDiscount + "(首次下单优惠)");
    } else {
      discountText.setText("-￥" + initTotalDiscount + ".00");
    }
    /**
     * 如果没有优惠券也没有抵用金，不显示；有一种则显示，两种同时 显示并且多留空白
     */
    if (favorableLayout.getVisibility() == View.VISIBLE && redEnvelopeLayout.getVisibility() == View.VISIBLE) {
      // The container is only ever made visible here; nothing in this method hides it again.
      discountContainer.setVisibility(View.VISIBLE);
    }

    // When at least one discount row is visible, the total block gets 10dp top and bottom margins.
    if ((favorableLayout.getVisibility() == View.VISIBLE) || (redEnvelopeLayout.getVisibility() == View.VISIBLE)) {
      LinearLayout.LayoutParams LLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      LLP.setMargins(0, CommonUtils.dip2px(getApplicationContext(), 10), 0, CommonUtils.dip2px(getApplicationContext(), 10));
      totalContainer.setLayoutParams(LLP);
    }
    // 需要支付总额
    String totalMoney = calculateTotalPrice();
    totalText.setText("￥" + totalMoney);

  }

  /**
   * Must run before any update method, because they all write to the views looked up here.
   */
  private void initViews() {
    // 初始化收货地址信息
    addressContainer = (LinearLayout) findViewById(R.id.ll_address);
    addressNameText = (TextView) findViewById(R.id.tv_receiver_name);
    addressDetailText = (TextView) findViewById(R.id.tv_address);
    addressPhoneText = (TextView) findViewById(R.id.tv_phone);
    defaultTag = (TextView) findViewById(R.id.tv_default);
    // 初始化商品及费用
    totalPriceText = (TextView) findViewById(R.id.tv_total_price);
    // 待支付金额
    payAmountText = (TextView) findViewById(R.id.tv_pay_total_price);
    // 优惠金额
    discountText = (TextView) findViewById(R.id.tv_favourable_price);
    // 配送费
    shippingFeeText = (TextView) findViewById(R.id.tv_transport_price);
    // 总额
    totalText = (TextView) findViewById(R.id.tv_total);
    billHeadEdit = (EditText) findViewById(R.id.tv_order_invoice);
    orderTipEdit = (EditText) findViewById(R.id.tv_order_tip);
    // 商品数量
    goodsCountText = (TextView) findViewById(R.id.tv_goods_count);
    // 优惠信息
    favorableLayout = (RelativeLayout) findViewById(R.id.rl_favourable);
    favorableCountText = (TextView) findViewById(R.id.count_favourable);
    favorableAmountText = (TextView) findViewById(R.id.tv_favourable_amount);
    ((RelativeLayout) findViewById(R.id.ll_user_status)).setOnClickListener(this);
    favorableLayout.setOnClickListener(this);

    // 抵用金
    redEnvelopeLayout = (RelativeLayout) findViewById(R.id.rl_red_envelope);
    redEnvelopeLayout.setOnClickListener(this);
    discountContainer = (LinearLayout) findViewById(R.id.ll_discount_container);
    totalContainer = (LinearLayout) findViewById(R.id.ll_total_container);
    payWayText = (TextView) findViewById(R.id.tv_pay_way);
    redEnvelopeText = (TextView) findViewById(R.id.info_red_envelope);
    invoiceTitleText = (TextView) findViewById(R.id.tv_invoice_title);
    invoiceCheck = (CheckBox) findViewById(R.id.iv_check_invoice);
    scrollView = (ScrollView) findViewById(R.id.scroll_view);
    // 对发票按钮进行改变
    invoiceCheck.setOnCheckedChangeListener(new InvoiceCheckListener(this));
    // 初始为否
    invoiceCheck.setChecked(false);
    // 返回键
    ImageView backArrow = (ImageView) findViewById(R.id.topbar_left_btn);
    backArrow.setOnClickListener(this);
    // 标题
    TextView titleTextView = (TextView) findViewById(R.id.topbar_title);
    titleTextView.setText("订单确认");
    ImageView checkImage = (ImageView) findViewById(R.id.topbar_right_btn);
    checkImage.setVisibility(View.GONE);

    // 切换收货地址
    RelativeLayout changeAddress = (RelativeLayout) findViewById(R.id.rl_user_info);
    changeAddress.setOnClickListener(this);
    Button checkButton = (Button) findViewById(R.id.submit_order);
    checkButton.setOnClickListener(this);

    goodsListView = (ListView) findViewById(R.id.listview_medication);
    goodsList = new ArrayList<MedicationInfo>();
    // The adapter shares goodsList, so filling that list and calling notifyDataSetChanged, as
    // updateOrderView does, redraws the goods rows.
    goodsAdapter = new OrderGoodsAdapter(this, goodsList);
    goodsListView.setAdapter(goodsAdapter);
    inflater = LayoutInflater.from(this);

  }

  private LayoutInflater inflater;

  /**
   * 更新优惠券信息
   */
  private void refreshFavorableAmount() {
    // Rewrites the discount line first, then shows the coupon amount only when it is non-zero.
    refreshDiscountText();
    favorableAmountText.setText(favorableAmount + "元");
    if (favorableAmount == 0) {
      favorableAmountText.setVisibility(View.GONE);
    } else {
      favorableAmountText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 刷新优惠金额
   */
  private void refreshDiscountText() {
    // Coupon and red-envelope amounts are added as whole yuan; the first-order part is shown
    // separately and is not included in this sum.
    int discountAmount = favorableAmount + redEnvelopeMoney;
    if (!"0".equals(firstOrderDiscount)) {
      discountText.setText("-￥" + discountAmount + ".00;-￥" + firstOrderDiscount + "(首次下单优惠)");
    } else {
      discountText.setText("-￥" + discountAmount + ".00");
    }
  }

  /**
   * 初始化优惠
   */
  final void formatFirstOrderDiscount() {
    // Converts the stored value from hundredths to a two-decimal string: "1500" becomes 15.0 and
    // then "15.00". It divides whatever is stored, so every call after the first divides again.
    DecimalFormat df = new DecimalFormat("#0.00");
    firstOrderDiscount = Double.parseDouble(firstOrderDiscount) / 100 + "";
    firstOrderDiscount = df.format(Double.parseDouble(firstOrderDiscount));

  }

  /**
   * 计算总价格
   *
   * @return
   */
  private String calculateTotalPrice() {
    DecimalFormat df = new DecimalFormat("#0.00");
    // 自营商品需要减去红包数额
    double selfTotal = totalSelfPay - redEnvelopeMoney > 0 ? (totalSelfPay - redEnvelopeMoney) : 0;
    double total = selfTotal + totalVenderPay - favorableAmount - Double.parseDouble(firstOrderDiscount);
    // The discounted sum is floored at zero before freight is added, so freight is always paid in
    // full.
    if (total < 0) {
      total = 0;
    }
    // 加上配送费
    total += shippingFee;
    // Example: self 50 with red envelope 60 gives 0. Adding vendor 30, minus coupon 10, minus
    // first-order 5.00 gives 15. Adding freight 8 gives "23.00".
    return total == 0 ? "0.00" : df.format(total);
  }

  /********************** 更新收货地址 end***********************/

  /********************** 用户操作响应触发 ***********************/
  /**
   * activity回退触发
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Each picker answers with its own request and result code pair. Whichever branch runs, or
    // none at all, the total is recomputed at the end.
    if (requestCode == 2 && resultCode == 162) {
      // 地址变化通知
      String id = data.getStringExtra("addrid");
      isDefaultAddress = data.getBooleanExtra("is_default", false);
      addressId = (id == null) ? "" : id;

      // 没有使用地址详情
      if ("".equals(id)) {
        // 设置初始更新地址界面
        addressNameText.setText("填写收货地址信息");
        // Clearing the address also drops freight to zero and recomputes the total locally,
        // without a server call.
        addressNameText.setTextColor(Color.GRAY);
        addressPhoneText.setVisibility(View.GONE);
        defaultTag.setVisibility(View.GONE);
        addressDetailText.setText("");
        // 配送费变成0
        shippingFeeText.setText("＋￥" + "0.00");
        shippingFee = 0;
        // 则运费就是0
        String total2 = calculateTotalPrice();
        totalText.setText("￥" + total2);
      } else {
        // 刷新配送信息
        requestSettlement(allCarGoods, addressId);
      }
    } else if (requestCode == 274 && resultCode == 160) {
      // 支付界面返回数据
      int result = data.getIntExtra("order_commit_result", -1);
      // A result of 0 from the payment screen closes this screen. Any other value, including the
      // -1 used when the extra is missing, shows a failure toast.
      if (result == 0) {
        finish();
      } else {
        ToastUtil.showToast(this, "提交订单失败！");
      }
    } else if (requestCode == 275 && resultCode == 2849) {

      // Pay way 0 means online and 1 means cash on delivery; any other value leaves the current
      // choice unchanged.
      int type = data.getIntExtra("pay_way", SCPayConfirmPayWaySelectActivity.PAY_WAY_ONLINE);
      switch (type) {
        case 0:
          payWayText.setText("在线支付");
          payOnline = true;
          break;
        case 1:
          payWayText.setText("货到付款");
          payOnline = false;
          break;
        default:
          break;
      }
      String total2 = calculateTotalPrice();
      totalText.setText("￥" + total2);
    } else if (requestCode == 257 && resultCode == 2817) {

      // The returned ids are sent with the order and offered as the default selection on the next
      // visit. The money must be integer text or parseInt throws.
      redEnvelopeIds = data.getStringExtra("select_redenvelope_ids");
      redEnvelopeMoney = Integer.parseInt(data.getStringExtra("redenvelope_money"));

      if (redEnvelopeMoney != 0) {
        redEnvelopeText.setVisibility(View.VISIBLE);
        redEnvelopeText.setText(redEnvelopeMoney + "元");
      } else {
        redEnvelopeText.setVisibility(View.GONE);
      }
      refreshDiscountText();
    } else if (requestCode == 258 && resultCode == 2818) {
      // The coupon amount falls back to 0 when absent, which hides the amount text.
      int initAmount = data.getIntExtra("favorable_amount", 0);
      favorableAmount = initAmount;
      refreshFavorableAmount();
    }
    String total2 = calculateTotalPrice();
    totalText.setText("￥" + total2);
  }

  @Override
  public void onClick(View v) {
    Intent intent;
    // Each picker is opened with a fixed request code that onActivityResult matches: 275 for pay
    // way, 258 for coupon, 257 for red envelope, 2 for address and 274 for payment.
    switch (v.getId()) {
      // 支付方式
      case R.id.ll_user_status:
        intent = new Intent(this, SCPayConfirmPayWaySelectActivity.class);
        intent.putExtra("pay_way_on_line", payOnline);
        // The pay-way picker gets the third-party total along with the current choice.
        intent.putExtra("total_vender_pay", totalVenderPay);
        startActivityForResult(intent, 275);
        break;
      case R.id.rl_favourable: // 优惠券
        intent = new Intent(this, SCPayConfirmUseFavorableActivity.class);
        intent.putStringArrayListExtra("favorable_list", favorableList);
        // 将原来的值传递过去
        intent.putExtra("favorable_init_amount", favorableAmount);
        startActivityForResult(intent, 258);
        break;
      case R.id.rl_red_envelope: // 抵用金
        intent = new Intent(this, PCRedEnvelopeUnUseActivity.class);
        intent.putExtra("default_redenvelope_id", redEnvelopeIds);
        // The red-envelope picker gets the self-operated total, which is the only part red
        // envelopes reduce.
        intent.putExtra("totalSelfPay", totalSelfPay);
        startActivityForResult(intent, 257);
        break;
      case R.id.topbar_left_btn: // 退出界面
        finish();
        break;
      case R.id.rl_user_info: // 收货地址
        intent = new Intent(this, PCMyReceiveAddressActivity.class);
        String id = (TextUtils.isEmpty(addressId)) ? "" : addressId;
        intent.putExtra("addrid", id);
        intent.putExtra("select_addr", true);
        startActivityForResult(intent, 2);
        break;
      case R.id.submit_order: // 提交订单
        // A null bundle means validation failed and a toast has already been shown; the submit
        // event is still reported either way.
        Bundle bundle = buildOrderBundle();
        CommonUtils.onEvent(this, "shoppingcar_submint_order");
        if (bundle != null) {
          intent = new Intent(this, SCPayConfirmActivity.class);
          intent.putExtra("order_commit_path", bundle);
          intent.putExtra("isPayOnline", payOnline);
          startActivityForResult(intent, 274);
          finish();
        }
        break;
      default:
        break;
    }
  }

  /**
   * 填充提交订单Bundle
   */
  private Bundle buildOrderBundle() {
    // Returns null when no address is chosen or when the address row lacks detail or phone text.
    Bundle bundle = null;
    if (addressId == null || "".equals(addressId)) {
      ToastUtil.showToast(getApplicationContext(), "请添加收货地址信息！");
    } else if ("".equals(addressDetailText.getText().toString()) || "".equals(addressPhoneText.getText().toString())) {
      ToastUtil.showToast(getApplicationContext(), "请完善收货地址信息！");
    } else {
      // 交易请求参数名
      bundle = new Bundle();
      // 是否是在线支付
      String isOnLineMethod = payOnline ? "true" : "false";

      // 发票抬头
      String billHead = billHeadEdit.getText().toString();
      // 备注
      String orderTip = orderTipEdit.getText().toString();
      // 用户是否需要发票
      String needBill = "";
      // No invoice is requested when the title is empty or the box is unchecked. For example, a
      // title with an unchecked box still sends false, yet the title itself is still put in the
      // bundle.
      if ("".equals(billHead) && billHead.length() == 0 || !invoiceCheck.isChecked()) {
        needBill = "false";
      } else {
        needBill = "true";
      }
      // 优惠券类型
      int favorableType = favorableAmount * 100;
      bundle.putString("is_online", isOnLineMethod);
      bundle.putString("bill_head", billHead);
      bundle.putString("is_need_bill", needBill);
      bundle.putString("order_tip", orderTip);
      // coupon_type is the coupon amount times 100, so 10 becomes "1000".
      bundle.putString("coupon_type", favorableType + "");
      // 收货地址
      bundle.putString("address_id", addressId);
      bundle.putString("all_car_goods", allCarGoods);
      // Red-envelope ids go as JSON array text, which is "[]" when none were chosen.
      bundle.putString("use_redenvelope", redEnvelopeIds);
    }
    return bundle;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sc_order_medication_confirm);
    Intent intent = getIntent();
    // all_car_goods must be JSON array text. Without it no settlement request is made, and the
    // screen keeps its empty views.
    allCarGoods = intent.getStringExtra("all_car_goods");
    initViews();
    if (allCarGoods != null) {
      // The first settlement uses an empty address id; choosing an address later sends the request
      // again with the real id.
      requestSettlement(allCarGoods, "");
    }
  }

}
