/*
 * Shows a payment confirmation page for one or more submitted orders and lets the user pay them
 * through Alipay or WeChat. onCreate reads the orders from the launching intent through initView.
 * It then either forwards straight to the success screen for offline payment or asks
 * PayConfirmPresenter for the order details. The presenter answers through the CommonViewCallBack
 * methods, and the flag GET_ORDER_INFO, ALI_PAY or WX_PAY tells which request replied. While the
 * order rows are built, the isRX, isChanganOrder and isGlobalOrder flags are collected, and these
 * choose the PayPartType sent with each pay request. Alipay runs on a worker thread and reports
 * back through mHandler, and each resume polls the first order's status so that a payment finished
 * elsewhere still reaches the success screen.
 */
package com.garrevik.jiankemall.newmodule.payconfirm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.personalcenter.PCOrderAllNewActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCOrderWaitForPayActivity;
import com.garrevik.jiankemall.activity.shoppingcar.SCOrderConfirmActivityNew;
import com.garrevik.jiankemall.alipay.PayResult;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.timing.TimingStats;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.httpresponse.PayConfirmResponse;
import com.garrevik.jiankemall.newmodule.loginRegister.mvp.CommonViewCallBack;
import com.garrevik.jiankemall.newmodule.modulemanager.OrderComponentHelper;
import com.garrevik.jiankemall.newmodule.pay.PayPartType;
import com.garrevik.jiankemall.newmodule.view.CommonDialog;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.environment.view.ListViewInScrollView;
import com.garrevik.jiankemall.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayConfirmActivity extends BaseActivity implements CommonViewCallBack {
    /**
     * Extras key for a JSON string whose object holds, under this same name, an array of objects
     * that each carry an "orderId".
     */
    public static final String ORDER_IDS = "orderIds";
    /**
     * Message.what value that lets mHandler recognise the result posted by the Alipay worker
     * thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    public static final String IS_PAYON_LINE = "isPayOnline";
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pay_total_money)
    TextView payTotalMoneyTv;
    @BindView(R.id.ll_order_content)
    LinearLayout orderContentLly;
    @BindView(R.id.tv_pay_yunfei)
    TextView payYunfeiTv;
    @BindView(R.id.rl_alipay)
    RelativeLayout alipayRly;
    @BindView(R.id.rl_weixin_pay)
    RelativeLayout weixinPayRly;
    @BindView(R.id.ly_servicetitle)
    LinearLayout mLyServiceTitle;
    @BindView(R.id.tv_servicetitle)
    TextView mTvServiceTitle;
    private PayConfirmPresenter mPresenter;
    /**
     * Compared with "orderStatusName" in the order-status reply in onResume; a match is treated as
     * paid.
     */
    public static final String ORDER_PAY_STATUS = "100";
    private PayConfirmResponse mResponse;
    private String totalPayMoney;
    private IWXAPI wxApi;
    /**
     * Plain order-id strings in intent order; sent as the payload of both pay requests, and its
     * first element is polled on resume.
     */
    private JSONArray payOrderIdsArray = new JSONArray();
    /**
     * Sum of the numeric TotalCount values of the rendered orders, reported as the goods count
     * after an Alipay success.
     */
    private int totalBuyCount = 0;
    /**
     * False when the intent has no extras, since it keeps the boolean default.
     */
    private boolean isPayOnline;
    /**
     * JSON text of the whole order array, sent to getPayOrderInfo; null when parsing failed.
     */
    private String orderIds;
    /**
     * Comma-joined ids such as "A1,B2", handed to the success screen and to WXPayEntryActivity.
     */
    private String mOrderIds;

    /**
     * Set once any rendered order is RX and never reset afterwards.
     */
    private boolean isRX = false;
    /**
     * Drawn once in onCreate, in the range 0 to 99.
     */
    private int mPayRandom = 0;
    private boolean isChanganOrder = false;
    /**
     * Starts true, so with no rendered orders getPayPartType returns the Global type.
     */
    private boolean isGlobalOrder = true;

    public static final int GET_ORDER_INFO = 1;
    public static final int ALI_PAY = 2;
    public static final int WX_PAY = 3;
    /**
     * Set only when the order-info request is sent; used to measure its load time.
     */
    private long pageStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_confirm);
        TimingStats.startPage("", System.currentTimeMillis());
        ButterKnife.bind(this);
        // Created without an app id; registerApp is called later with the appId from the server's
        // PayReq.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        mPresenter = new PayConfirmPresenter(this, this);
        // Must run before the isPayOnline check, because it fills isPayOnline, orderIds and
        // payOrderIdsArray from the extras.
        initView();
        if (!isPayOnline) {
            // Offline payment has nothing to pay here, so the page forwards at once.
            goToSuccessActivity();
        } else {
            // Without order ids no request is sent and no loading dialog is shown.
            if (StringUtils.isNotEmpty(orderIds)) {
                CommonUtils2.logSimpleEvent(this, "PageLoadStart", "page", "calculate");
                pageStartTime = System.currentTimeMillis();
                Map<String, String> tdsa = new HashMap<>();
                tdsa.put("page", "");
                tdsa.put("nodeType", "");
                // Dismissed by whichever callback answers the request.
                loadingDialogShow();
                mPresenter.getPayOrderInfo(orderIds);
            }
        }
        // Drawn in onCreate, before any pay click can read it through getPayPartType.
        getPayRandom();
    }

    @Override
    protected void onResume() {
        // The array is filled in initView, so the poll is skipped when the extras held no orders;
        // it also runs on the first display right after onCreate.
        if (payOrderIdsArray.length() > 0) {
            String orderId = "";
            try {
                // Only the first order is checked, even when several orders are paid together.
                orderId = (String) payOrderIdsArray.get(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (StringUtils.isNotEmpty(orderId)) {
                ApiQueryOrderStatus ordersStatus = new ApiQueryOrderStatus();
                ordersStatus.queryOrderStatus(orderId, new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Empty replies, errors and failures are ignored, and the user stays on
                        // the page.
                        if (StringUtils.isEmpty(response)) {
                            return;
                        }
                        try {
                            JSONObject orderResponse = new JSONObject(response);
                            String acKey = orderResponse.optString("orderStatusName");
                            if (ORDER_PAY_STATUS.equals(acKey)) {
                                goToSuccessActivity();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }

                    @Override
                    public void onFailure() {

                    }
                }, this);


            }
        }
        super.onResume();
    }

    /**
     * Example: extras {"orderIds":[{"orderId":"A1"},{"orderId":"B2"}]} give orderIds as the array
     * text, payOrderIdsArray ["A1","B2"] and mOrderIds "A1,B2". Invalid JSON is only printed,
     * which leaves orderIds null, so onCreate sends no request.
     */
    private void initView() {
        //获取需要查询的orderId的list集合
        Bundle mBundle = getIntent().getExtras();
        StringBuilder orderIdBuilder = new StringBuilder();
        if (mBundle != null) {
            isPayOnline = mBundle.getBoolean(IS_PAYON_LINE);
            String ordersString = mBundle.getString(ORDER_IDS);
            try {
                JSONArray array = new JSONObject(ordersString).optJSONArray(ORDER_IDS);
                orderIds = array.toString();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    payOrderIdsArray.put(object.optString("orderId"));
                    orderIdBuilder.append(object.optString("orderId"));
                    // Adds a comma only between ids, so no comma trails the last one.
                    if (i < (array.length() - 1)) {
                        orderIdBuilder.append(",");
                    }
                }
                mOrderIds = orderIdBuilder.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        tvTitle.setText("");
    }

    /**
     * 请求成功-支付确认接口
     *
     * @param mResponse 请求返回结果
     */
    private void updateUI(PayConfirmResponse mResponse) {
        // Kept so payConfirmTrack can receive it after a payment.
        this.mResponse = mResponse;
        // Formatted total kept as text for the Alipay success event.
        totalPayMoney = CommonUtils2.formatPrice(mResponse.totalPay);
        payTotalMoneyTv.setText("" + CommonUtils2.formatPrice(mResponse.totalPay));
        payYunfeiTv.setText("" + CommonUtils2.formatPrice(mResponse.sendValue) + "");
        payYunfeiTv.setVisibility(View.VISIBLE);
        // Rows must be built before initServiceText, because setOrderListDatas is what sets isRX.
        setOrderListDatas(mResponse.orderLists);
        initServiceText();
        TimingStats.finishPage("", System.currentTimeMillis());
    }

    /**
     * 动态设置订单列表
     *
     * @param orderlists 订单列表集合
     */
    private void setOrderListDatas(ArrayList<PayConfirmResponse.Order> orderlists) {
        // A null or empty list adds no rows and leaves all flags unchanged.
        if (null == orderlists || orderlists.size() == 0) {
            return;
        }
        for (int i = 0; i < orderlists.size(); i++) {
            // Each order gets its own inflated row. The final locals are captured by the
            // listeners, so each row toggles only its own product list.
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.order_info_layout, null);
            final ListViewInScrollView productContentLv = view.findViewById(R.id.lv_product_content);
            final View baseLine = view.findViewById(R.id.view_base_line);
            final CheckBox seeOrderDetailCb = view.findViewById(R.id.cb_see_order_detail);
            // The checkbox state drives the visibility of the product list and the divider; their
            // starting visibility comes from the layout.
            seeOrderDetailCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        productContentLv.setVisibility(View.VISIBLE);
                        baseLine.setVisibility(View.VISIBLE);
                    } else {
                        productContentLv.setVisibility(View.GONE);
                        baseLine.setVisibility(View.GONE);
                    }
                }
            });
            RelativeLayout rlOrderInfo = view.findViewById(R.id.rl_order_info);
            // Tapping the whole header flips the checkbox, which fires the listener above.
            rlOrderInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (seeOrderDetailCb.isChecked()) {
                        seeOrderDetailCb.setChecked(false);
                    } else {
                        seeOrderDetailCb.setChecked(true);
                    }
                }
            });
            PayConfirmResponse.Order mOrderBean = orderlists.get(i);
            TextView orderNumTextView = view.findViewById(R.id.tv_order_num_text);
            // These flags only ever turn on: one RX or Changan order marks the whole page.
            if ((null != mOrderBean) && (mOrderBean.isRX)) {
                isRX = true;
                orderNumTextView.setText(JKRXSettingManager.getOrderDetailOldOrderNo() + "");
            }
            if (null != mOrderBean) {
                if (mOrderBean.isChanganOrder) {
                    isChanganOrder = true;
                }
                // Overwritten by every non-null order, so the last non-null order decides the
                // Global type.
                isGlobalOrder = mOrderBean.isGlobalOrder;
            }
            TextView order_num = view.findViewById(R.id.tv_order_num);
            if ((null != mOrderBean) && StringUtils.isNotEmpty(mOrderBean.orderId)) {
                order_num.setText(mOrderBean.orderId);
            }
            TextView total_num = view.findViewById(R.id.tv_total_num);
            if (StringUtils.isNotEmpty(mOrderBean.TotalCount)) {
                total_num.setText("" + mOrderBean.TotalCount + "");
                // Non-numeric counts are shown but not summed. Example: "2", "x" and "3" all
                // display, and the total grows by 5.
                if (StringUtils.isNumeric(mOrderBean.TotalCount)) {
                    int totalCount = Integer.parseInt(mOrderBean.TotalCount);
                    totalBuyCount += totalCount;
                }
            }
            TextView transportation_expense = view.findViewById(R.id.tv_transportation_expense);
            if (StringUtils.isNotEmpty(mOrderBean.TransportCosts)) {
                transportation_expense.setText(CommonUtils2.formatPrice(mOrderBean.TransportCosts));
            }
            TextView section_money = view.findViewById(R.id.tv_section_money);
            if (StringUtils.isNotEmpty(mOrderBean.Sum)) {
                section_money.setText(CommonUtils2.formatPrice(mOrderBean.Sum));
            }
            productContentLv.setAdapter(new PayOrderAdapter(mOrderBean.orderDetails, this));
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 10dp top margin separates consecutive order rows.
            mParams.setMargins(0, CommonUtils2.dpToPx(this, 10.0F), 0, 0);
            orderContentLly.addView(view, mParams);
        }
    }


    /**
     * 调用支付宝支付
     *
     * @param string 生成支付信息的字符串
     */
    private void executeAlipay(final String string) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The raw
        // result string is posted to mHandler so that UI work happens on the main thread.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask mTask = new PayTask(PayConfirmActivity.this);
                //payInfo 固定格式的订单信息
                String result = mTask.pay(string, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created during field initialisation without a Looper argument, so it is bound to the thread
     * constructing the activity, which is the main thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // PayResult parses the raw SDK string; only resultStatus is read here.
                PayResult payResult = new PayResult((String) msg.obj);
                // 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                String resultStatus = payResult.resultStatus;
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    eventCalculateByType("payment_page_alipay_to_pay", "1");
                    CommonUtils2.trackEvent(PayConfirmActivity.this, "payment_page_alipay_to_pay", "1");
                    CommonUtils2.logTimedEvent(PayConfirmActivity.this, "", "type", "");
                    CommonUtils2.logPageEvent(ShareApplication.getInstance(), "payment", "success", "");
                    eventCalculateByType("payment_number_of_money", totalPayMoney);
                    eventCalculateByType("payment_number_of_goods", "" + totalBuyCount);
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    showToast("");
                    payTrack(true);
                    payConfirmTrack(mResponse);
                    // Only this branch leaves the page. A pending status shows a toast and keeps
                    // the user here, and the resume poll can still forward later.
                    goToSuccessActivity();
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        showToast("支付结果确认中");
                    } else {
                        // Any other status is counted as a failed payment.
                        CommonUtils2.trackEvent(PayConfirmActivity.this, "payment_page_alipay_to_pay", "2");
                        eventCalculateByType("payment_page_alipay_to_pay", "2");
                        payTrack(false);
                        showToast("");
                    }
                }
            }
        }
    };

    /**
     * 跳转至下单成功的提示
     */
    private void goToSuccessActivity() {
        // May also be called from onCreate before any order info has loaded, and then isRx is
        // passed as false. The launch is followed by finishing whatever ActivityStackManager holds
        // as the top activity.
        Intent intent = new Intent(PayConfirmActivity.this, OrderSubmitSuccessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("extra_order_code", mOrderIds);
        bundle.putBoolean("isRx", isRX);
        intent.putExtras(bundle);
        startActivity(intent);
        ActivityStackManager.getInstance().finishTopActivity();
    }

    private void exitActivity() {
        // Set before the dialog shows, so the order lists refresh even when the user cancels.
        PCOrderAllNewActivity.isNeedRefresh = true;
        PCOrderWaitForPayActivity.isNeedRefresh = true;
        final CommonDialog mCommonDialog = new CommonDialog(this);
        // Leaving closes this screen and the order-confirm screens, then opens the order list with
        // from=1 and orderType=1.
        mCommonDialog.setOnClickLeftBtnListener(new CommonDialog.OnClickLeftBtnListener() {
            @Override
            public void onClick() {
                ActivityStackManager.getInstance().finishTopActivity();
                ActivityStackManager.getInstance().finishActivitiesOfClass(SCOrderConfirmActivityNew.class);
                Bundle bundle = new Bundle();
                bundle.putInt("from", 1);
                bundle.putInt("orderType", 1);
                OrderComponentHelper.startOrderListActivity(PayConfirmActivity.this, bundle);
            }
        });
        mCommonDialog.setOnClickRightBtnListener(new CommonDialog.OnClickRightBtnListener() {
            @Override
            public void onClick() {
                // Staying only dismisses the dialog.
                mCommonDialog.dismiss();
            }
        });
        mCommonDialog.initDialog("您还未完成支付，是否要退出？", "", "").show();
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the dialog is the only way out through back.
        exitActivity();
    }

    @Override
    public void noRecord(int flag) {
        // Each non-success callback dismisses the dialog; load time is logged only for the
        // order-info request.
        if (flag == GET_ORDER_INFO) {
            loadTimeSensorsAnalytics(pageStartTime);
        }
        loadingDialogDismiss();
    }

    @Override
    public void onFailure(String msg, int flag) {
        if (flag == GET_ORDER_INFO) {
            loadTimeSensorsAnalytics(pageStartTime);
        }
        loadingDialogDismiss();
        showToast("");
    }

    @Override
    public void onError(String error, int flag) {
        if (flag == GET_ORDER_INFO) {
            loadTimeSensorsAnalytics(pageStartTime);
        }
        loadingDialogDismiss();
        showToast(error);
    }

    @Override
    public void onUpdateUI(Object data, int flag) {

    }

    /**
     * The dialog is dismissed for every flag. The data type depends on the flag:
     * PayConfirmResponse for order info, the SDK order string for Alipay, and PayReq for WeChat.
     */
    @Override
    public void onSuccess(Object data, int flag) {
        loadingDialogDismiss();
        switch (flag) {
            case GET_ORDER_INFO:
                loadTimeSensorsAnalytics(pageStartTime);
                updateUI((PayConfirmResponse) data);
                break;
            case ALI_PAY:
                executeAlipay((String) data);
                break;
            case WX_PAY:
                // Static fields are handed over before sendReq so that WXPayEntryActivity has them
                // when it handles the WeChat result.
                WXPayEntryActivity.isRX = isRX;
                WXPayEntryActivity.orderIds = mOrderIds;
                PayReq req = (PayReq) data;
                wxApi.registerApp(req.appId);
                wxApi.sendReq(req);
                payConfirmTrack(mResponse);
                break;
        }
    }

    /**
     * Builds the elapsed milliseconds since startTime; for example, a start of 1000 and a current
     * time of 1750 give "750".
     */
    private void loadTimeSensorsAnalytics(long startTime) {
        Map<String, String> tdsa = new HashMap<>();
        tdsa.put("page", "");
        tdsa.put("nodeType", "");
        tdsa.put("loadTime", "" + (System.currentTimeMillis() - startTime));
    }

    /**
     * 支付根据类型保存埋点
     *
     * @param isSuccess true:成功 false:失败
     */
    private void payTrack(boolean isSuccess) {
        String type = isSuccess ? "" : "";
        CommonUtils2.logTimedEvent(ShareApplication.getInstance(), "", "type", type);
    }

    @OnClick({R.id.rl_alipay, R.id.rl_weixin_pay, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_alipay:
                loadingDialogShow();
                // Both pay paths send the full id list with the PayPartType computed at click
                // time, so it reflects the flags of the loaded orders.
                mPresenter.aliPayNew(payOrderIdsArray, getPayPartType());
                break;
            case R.id.rl_weixin_pay:
                // Checks that WeChat is installed before showing the loading dialog or calling the
                // presenter.
                if (!wxApi.isWXAppInstalled()) {
                    showToast("你还没有安装微信");
                } else {
                    loadingDialogShow();
                    mPresenter.wxPayNew(payOrderIdsArray, getPayPartType());
                }
                break;
            case R.id.btn_back:
                exitActivity();
                break;
        }
    }

    /**
     * RX文字显示
     */
    private void initServiceText() {
        // The service title is shown only when a rendered order was RX.
        if (isRX) {
            mLyServiceTitle.setVisibility(View.VISIBLE);
            mTvServiceTitle.setText(JKRXSettingManager.getSettleServiceText() + "");
        } else {
            mLyServiceTitle.setVisibility(View.GONE);
        }
    }

    //支券随机数
    private int getPayRandom() {
        mPayRandom = new Random().nextInt(100);
        LogUtils2.log("mPayRandom=" + mPayRandom);
        return mPayRandom;
    }

    //支券--->静态
    private boolean isPayJingTai() {
        // For RX orders the draw is split against a configured number. With a setting of 30, draws
        // 0 to 29 return true and 30 to 99 return false. Non-RX orders always return false.
        if (isRX) {
            if (mPayRandom < JKRXSettingManager.getPayRandomNumber()) {//静态
                return true;
            } else {//健客
                return false;
            }
        }
        return false;
    }

    //支券--->长安
    private boolean isPayChangAn() {
        return isChanganOrder;
    }

    //支券--->全球购
    private boolean isPayGlobal() {
        return isGlobalOrder;
    }

    //获取支付支券类型
    private PayPartType getPayPartType() {
        // Precedence is Global, then Changan, then the random JINGTAI split for RX, and otherwise
        // RALVONIA. Example: an order that is both Global and Changan gets Global.
        if (isPayGlobal()) {
            return PayPartType.PAYPARTTYPE_Global;
        }
        if (isPayChangAn()) {
            return PayPartType.PAYPARTTYPE_CHANGAN;
        }
        if (isPayJingTai()) {
            return PayPartType.PAYPARTTYPE_JINGTAI;
        }
        return PayPartType.PAYPARTTYPE_RALVONIA;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != wxApi) {
            // Releases the WeChat API object created in onCreate.
            wxApi.detach();
        }
    }

    private void payConfirmTrack(PayConfirmResponse response) {

    }

}
