/*
 * Shows the details of one order. It reads the order id and a status code from the launching
 * intent, fetches the order from the server, and fills in the receiver, amounts, invoice, tax and
 * product rows. It then picks the action buttons that match the status. The status code drives
 * everything after loading: fillOrderInfo maps it to a label and calls one show*Buttons method,
 * which rewires the shared btn_cancel, btn_pay and btn_check_logistics views for paying,
 * cancelling, refunding, reminding shipment, confirming receipt, reviewing or buying again. Those
 * handlers send further requests whose callbacks show toasts, open other screens or close this
 * page and refresh order lists. The static flags showMoreState and shouldFinish are shared by
 * every instance.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.activity.order.OrderProductViews;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.http.HttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.api.ApiBuyAgainCallBack;
import com.garrevik.jiankemall.httprequest.api.ApiGetRefundDataCallBack;
import com.garrevik.jiankemall.httprequest.api.ApiOrder;
import com.garrevik.jiankemall.httprequest.api.ApiOrderDetails;
import com.garrevik.jiankemall.httprequest.httpresponse.BuyAgainFailListResponse;
import com.garrevik.jiankemall.httprequest.httpresponse.OrderDetailsResponse;
import com.garrevik.jiankemall.httprequest.httpresponse.OrderDetailsResponseWrapper;
import com.garrevik.jiankemall.httprequest.httpresponse.OrderResponse;
import com.garrevik.jiankemall.httprequest.httpresponse.RefundGetDataResponce;
import com.garrevik.jiankemall.httprequest.okhttp.OkHttpRequestUtils;
import com.garrevik.jiankemall.httprequest.okhttp.RequestUrlManager;
import com.garrevik.jiankemall.jkchat.support.ChatTexts;
import com.garrevik.jiankemall.jkchat.mvvm.JkChatActivity;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.listener.Message2;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.newmodule.logistics.mvp.LogisticsDetailsActivity;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.modulemanager.OrderComponentHelper;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.newmodule.orderconfirm.mvvm.InvoiceDetailsActivity;
import com.garrevik.jiankemall.newmodule.payconfirm.PayConfirmActivity;
import com.garrevik.jiankemall.newmodule.collocation.CollocationDetailsNewActivity;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.ShoppingCartFragment;
import com.garrevik.jiankemall.newmodule.modulemanager.ShoppingCartComponentHelper;
import com.garrevik.jiankemall.newmodule.utils.JKMainDataManager;
import com.garrevik.jiankemall.utils.AddCartLoadingUtils;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.garrevik.jiankemall.view.DialogManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks on back, online consult, the show-more toggle and the lottery dialog buttons are handled
 * by this activity itself; onClick dispatches on the view id.
 */
public class PCOrderDetailsActivity extends BaseActivity implements OnClickListener {

    public LinearLayout mBottomLy;
    private Button btnCancel;
    private ImageView ivBack;
    /**
     * Order id from the intent. It is used in the detail URL, shown in tvOrderId, copied to the
     * clipboard on request and passed to every follow-up request.
     */
    private String orderId;
    private TextView tvCreateTime;
    private TextView tvPayTime;
    private TextView tvRealPay;
    private TextView tvReceiver;
    private TextView tvReceiverPhone;
    private TextView tvIdCard;
    private TextView tvAddr;
    private TextView tvTotalNum;
    private TextView tvCreatetime;
    private Button rightButton;
    private Button leftButton;
    private LayoutInflater inflater;
    private TextView tvOrderState;
    private String createTime;
    private LinearLayout llOnlineConsult;
    /**
     * The last parsed detail response. It stays null until a load succeeds, and while it is null
     * the button text getters and isRxOrder fall back to the plain defaults.
     */
    private OrderDetailsResponse orderDetails;
    private RelativeLayout rlRefundOrderDetails;
    private TextView tvCodeText;
    private String orderType = "0";
    private boolean isActivity;
    private String discountType;
    /**
     * These defaults are replaced in onCreate by intent extras, and getStringExtra returns null
     * when an extra is absent, so only orderStatus gets a fallback afterwards.
     */
    private String trackingNum = "";
    private String orderLeft = "";
    private String itemName = "";
    private String orderStatus = "";

    private LinearLayout llProductBoard;
    private LinearLayout llShowMoreInfo;

    private ImageView ivShowMoreInfo;
    private TextView tvShowMoreInfo;

    /**
     * Set to true for statuses "3" and "4" before the invoice view is built; createInvoiceView
     * reads it to choose the electronic-invoice layout.
     */
    private boolean isReceived = false;
    /**
     * Static, so a value set by any class that can reach it outlives the instance that set it;
     * onResume finishes the page when it is set and then clears it.
     */
    protected static boolean shouldFinish = false;
    /**
     * Static toggle for the product list. At 0, the next renderProducts call stops after three
     * rows; at 1, it renders them all. It is shared by all instances and reset to 0 in onStop.
     */
    protected static int showMoreState = 0;

    private LinearLayout llPayInfo;           //待付款另外的布局
    private LinearLayout llTimeInfo;          //时间布局
    private LinearLayout llBuildTime;         //付款布局
    private LinearLayout llTotalNum;          //待发货数量
    private LinearLayout llButtonBoard;
    private TextView tvTime;
    private TextView tvOrderId;
    private TextView tvNotice;
    private TextView tvReturnAmount;
    private TextView tvTransportExpense;
    private TextView tvInvoiceTitle;
    private TextView tvShouldPay;
    private TextView tvPayWay;
    public Dialog mLotteryCommonDialog;
    private TextView tvTotalAmount;
    /**
     * Wrapper built from the response's product list, kept so the show-more toggle can render the
     * same products again.
     */
    public OrderResponse.OrderLists mOrderLists;
    private ApiOrder apiOrder;
    public String mKey_tab_title;
    private PopupWindow copyPopup;
    public String invoiceType;
    public String consigneeType;
    private FrameLayout flInvoice;
    /**
     * True only when the server's invoiceType is "1".
     */
    private boolean isElectronicInvoice = false;
    private ApiOrderDetails apiOrderDetails;
    private TextView tvTitle;

    /**
     * Reads the order parameters from the launching intent before building views. A missing or
     * empty orderStatusName becomes "0", so the page then treats the order as awaiting payment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_order_details);
        inflater = LayoutInflater.from(this);
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getStringExtra("orderType");
        discountType = getIntent().getStringExtra("discountType");
        mKey_tab_title = getIntent().getStringExtra("key_tab_title");
        orderStatus = getIntent().getStringExtra("orderStatusName");
        if (orderStatus == null || orderStatus.length() <= 0) {
            orderStatus = "0";
        }

        // trackingNum and orderLeft are only passed on, to the logistics screen and the review
        // screen respectively.
        trackingNum = getIntent().getStringExtra("trackingNum");
        orderLeft = getIntent().getStringExtra("orderLeft");
        isActivity = getIntent().getBooleanExtra("isActivity", false);
        itemName = getIntent().getStringExtra("name");

        // loadOrderDetails only sends its request when this object is non-null, so it must be
        // created before the load.
        apiOrderDetails = new ApiOrderDetails();

        // initViews must run before the load, because the response callback writes into the views
        // it looks up.
        initViews();
        loadOrderDetails();

    }

    /**
     * Requests COMBINE_HOST + "/v1/orders/" + orderId with the access token as the accountId
     * parameter and a bearer Authorization header. Success parses the body into
     * OrderDetailsResponseWrapper and hands its info to showOrderDetails. Failure toasts a network
     * message, and error only closes the loading dialog.
     */
    private void loadOrderDetails() {
        if (apiOrderDetails != null) {
            loadingDialogShow();
            final String requestUrl = RequestUrlUtils.COMBINE_HOST + "/v1/orders/" + orderId;
            HashMap<String, String> map = new HashMap<>();
            map.put("accountId", AppPreferences.getAccessToken(this));
            final HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(ShareApplication.getInstance()));
            new HttpRequest.HttpRequestBuilder()
                    .setContext(this)
                    .setUrl(requestUrl)
                    .setHeaders(header)
                    .setParams(map)
                    .build()
                    .execute(new HttpCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onError(Object error) {
                            // Each callback casts its argument to String before handing it to the
                            // helper methods below.
                            handleError(((String) error));
                        }

                        @Override
                        public void onFailure(Object failMsg) {
                            handleFailure(((String) failMsg));
                        }

                        @Override
                        public void onSuccess(Object absResponse) {
                            handleSuccess(((String) absResponse));
                        }

                        @Override
                        public void onFinish() {

                        }

                        void handleSuccess(String result) {
                            loadingDialogDismiss();

                            // An empty body leaves the page as initViews left it, with no order
                            // data and no buttons configured.
                            if (StringUtils.isEmpty(result)) {
                                return;
                            }

                            OrderDetailsResponseWrapper responseWrapper = (OrderDetailsResponseWrapper) JsonUtils.fromJson(result, (Type) OrderDetailsResponseWrapper.class);
                            // If parsing yields null, orderDetails is not reassigned; it is only
                            // displayed when it is non-null.
                            if (responseWrapper != null) {
                                orderDetails = responseWrapper.info;
                            }
                            if (orderDetails != null) {
                                showOrderDetails(orderDetails);
                            }
                        }

                        void handleFailure(String failMsg) {
                            loadingDialogDismiss();
                            ToastUtils.show(PCOrderDetailsActivity.this, "网络不给力");
                        }

                        void handleError(String failMsg) {
                            loadingDialogDismiss();
                        }
                    });
        }
    }

    /**
     * Applies a loaded response in a fixed order: order info first, because fillOrderInfo also
     * picks the status buttons, then the product rows, then the RX-specific title texts.
     */
    private void showOrderDetails(OrderDetailsResponse orderDetails) {
        if (orderDetails.orderinfo != null) {
            // A non-empty server discountType replaces the value taken from the intent.
            if (StringUtils.isNotEmpty(orderDetails.orderinfo.discountType)) {
                this.discountType = orderDetails.orderinfo.discountType;
            }
            // Copies the top-level orderType into the order info, so showReceiveButtons can parse
            // it from there when deciding on the refund button.
            orderDetails.orderinfo.orderType = orderDetails.orderType;
            fillOrderInfo(orderDetails.orderinfo);
        }

        //商品
        if (orderDetails.productList != null && orderDetails.productList.size() != 0) {
            // Products are wrapped in an OrderLists object so renderProducts and the show-more
            // toggle share one source; the order's global flag is copied onto the wrapper.
            mOrderLists = new OrderResponse.OrderLists();
            mOrderLists.orderProducts = orderDetails.productList;
            mOrderLists.isGlobalOrder = orderDetails.orderinfo.isGlobalOrder;
            renderProducts(mOrderLists, llProductBoard);
        }

        // showRxTexts is null-safe, so it runs even when the response had no order info.
        showRxTexts(orderDetails);
    }

    /**
     * Looks up every view used later and attaches the listeners that do not depend on the order
     * state; the state-dependent buttons are wired later by the show*Buttons methods once the
     * status is known.
     */
    private void initViews() {
        ivBack = (ImageView) generateFindViewById(R.id.btnBack);
        ivBack.setOnClickListener(this);

        tvTitle = (TextView) generateFindViewById(R.id.tvTitle);
        tvTitle.setText("订单详情");

        mBottomLy = (LinearLayout) generateFindViewById(R.id.ll_outer_layout);
        rlRefundOrderDetails = (RelativeLayout) generateFindViewById(R.id.rly_refund_order_details);
        tvRefundMsg = (TextView) generateFindViewById(R.id.tv_refund_msg);
        tvReceiver = (TextView) generateFindViewById(R.id.tv_receiver);
        tvReceiverPhone = (TextView) generateFindViewById(R.id.tv_receiver_phone);
        tvAddr = (TextView) generateFindViewById(R.id.tv_addr);
        tvIdCard = (TextView) generateFindViewById(R.id.tv_id_card);
        tvOrderId = (TextView) generateFindViewById(R.id.tvOrderId);
        tvCodeText = (TextView) generateFindViewById(R.id.tv_codetext);
        tvCreateTime = (TextView) generateFindViewById(R.id.tv_create_time);
        tvPayTime = (TextView) generateFindViewById(R.id.tv_pay_time);
        tvRealPay = (TextView) generateFindViewById(R.id.tv_real_pay);
        tvTotalNum = (TextView) generateFindViewById(R.id.tv_total_num);
        tvOrderState = (TextView) generateFindViewById(R.id.tv_order_state);
        tvTime = (TextView) generateFindViewById(R.id.tvTime);
        tvShouldPay = (TextView) generateFindViewById(R.id.tv_should_pay);
        tvPayWay = (TextView) generateFindViewById(R.id.tv_pay_way);
        tvReturnAmount = (TextView) generateFindViewById(R.id.tv_return_amount);
        tvTransportExpense = (TextView) generateFindViewById(R.id.tv_transportation_expense);
        tvInvoiceTitle = (TextView) generateFindViewById(R.id.tv_invoice_title);
        tvTotalAmount = (TextView) generateFindViewById(R.id.tv_total_amount);
        tvCreatetime = (TextView) generateFindViewById(R.id.tv_createtime);
        btnCancel = (Button) generateFindViewById(R.id.btn_cancel);
        llOnlineConsult = (LinearLayout) generateFindViewById(R.id.ll_online_consult);

        llProductBoard = (LinearLayout) generateFindViewById(R.id.llProductBoard);

        llShowMoreInfo = (LinearLayout) generateFindViewById(R.id.llShowMoreInfo);
        // The show-more row and the consult entry are routed to this activity's onClick by view
        // id.
        llShowMoreInfo.setOnClickListener(this);

        tvShowMoreInfo = (TextView) generateFindViewById(R.id.tvShowMoreInfo);
        ivShowMoreInfo = (ImageView) generateFindViewById(R.id.ivShowMoreInfo);

        llButtonBoard = (LinearLayout) generateFindViewById(R.id.llButtonBoard);
        //待付款信息布局
        llPayInfo = (LinearLayout) generateFindViewById(R.id.ll_pay_info);
        //付款时间布局
        llPayTime = (LinearLayout) generateFindViewById(R.id.ll_pay_time);
        //时间布局
        llTimeInfo = (LinearLayout) generateFindViewById(R.id.ll_time_info);
        //建单布局
        llBuildTime = (LinearLayout) generateFindViewById(R.id.ll_build_time);
        // btnCancel and leftButton both start out holding the btn_cancel view; the show*Buttons
        // methods later reassign leftButton and rightButton to whichever button they rewire.
        llTotalNum = (LinearLayout) generateFindViewById(R.id.ll_total_num);
        //左侧按钮
        leftButton = (Button) generateFindViewById(R.id.btn_cancel);
        //右侧按钮
        rightButton = (Button) generateFindViewById(R.id.btn_pay);
        //联系我们
        llOnlineConsult = (LinearLayout) generateFindViewById(R.id.ll_online_consult);
        llOnlineConsult.setOnClickListener(this);
        flInvoice = (FrameLayout) generateFindViewById(R.id.fl_invoice);
        // A long press on the order number opens a small popup above it. Its copy entry puts
        // orderId on the clipboard, then the popup is dismissed.
        tvOrderId.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showCopyPopup(tvOrderId, new OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_pop_copy:
                                // 复制
                                ClipboardManager cm = (ClipboardManager) getSystemService(
                                        Context.CLIPBOARD_SERVICE);
                                // 将文本内容放到系统剪贴板里。
                                cm.setText(orderId);
                                break;
                        }
                        // The popup is closed after any click routed to this listener, whether or
                        // not the copy entry matched.
                        if (copyPopup != null && copyPopup.isShowing()) {
                            copyPopup.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    /**
     * Creates a new popup of 60 × 32 dp on each call and stores it in copyPopup, so the click
     * listener built by the caller can dismiss it.
     */
    private void showCopyPopup(View view, OnClickListener listener) {
        // 当前布局文件
        View customerView = LayoutInflater.from(this).inflate(R.layout.pop_copy_order_code, null);
        // 复制
        TextView popCopy = (TextView) customerView.findViewById(R.id.tv_pop_copy);
        popCopy.setOnClickListener(listener);
        copyPopup = new PopupWindow(
                customerView, CommonUtils2.dpToPx(BaseApplication.getInstance(), 60),
                CommonUtils2.dpToPx(BaseApplication.getInstance(), 32));
        copyPopup.setFocusable(true);
        // 设置点击空白之外的窗口可关闭
        copyPopup.setOutsideTouchable(true);
        // 设置允许在外点击消失
        copyPopup.setBackgroundDrawable(new BitmapDrawable());

        // Centres the popup horizontally over the view and puts its bottom edge at the view's top.
        // For a view at x = 100, y = 500 and 200 px wide, with a popup 120 px wide and 64 px high,
        // the popup lands at x = 100 + 100 − 60 = 140, y = 500 − 64 = 436.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        copyPopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - copyPopup.getWidth() / 2, location[1] - copyPopup.getHeight());
        view.getLocationOnScreen(location);
    }

    /**
     * Resets the shared show-more state, so the next list rendered starts collapsed at three
     * products.
     */
    @Override
    public void onStop() {
        showMoreState = 0;
        super.onStop();
    }

    /**
     * Rebuilds the product rows in ll from scratch. When showMoreState is 0 and there are at least
     * four products, it shows the show-all control, flips the state to 1 and returns after three
     * rows; with state 1 it renders every product. For example, with five products and state 0,
     * rows 0 to 2 are added and the loop stops at i = 3.
     */
    private void renderProducts(OrderResponse.OrderLists orderLists,
                                LinearLayout ll) {
        ll.removeAllViews();
        if (orderLists != null && orderLists.orderProducts.size() > 0) {
            for (int i = 0; i < orderLists.orderProducts.size(); i++) {
                // With fewer than four products this branch never runs, and llShowMoreInfo keeps
                // whatever visibility it already had.
                if (i == 3 && showMoreState == 0) {
                    llShowMoreInfo.setVisibility(View.VISIBLE);
                    tvShowMoreInfo.setText("显示全部");
                    ivShowMoreInfo.setImageResource(R.drawable.icon_guide_down_round_white);
                    showMoreState = 1;
                    return;
                }
                View convertView = LayoutInflater.from(this).inflate(R.layout.my_order_item_product,
                        null);

                // Each product gets the order's global flag before any binder reads it.
                orderLists.orderProducts.get(i).isGlobal = orderLists.isGlobalOrder;

                // pMark "7" marks a combination product. A team view is built and added inside the
                // row, and clicking it opens the collocation detail screen with that product's
                // code.
                if (orderLists.orderProducts.get(i).pMark.equals("7")) {
                    LinearLayout llTeamProduct = (LinearLayout) convertView.findViewById(R.id.llTeamProduct);
                    llTeamProduct.setVisibility(View.VISIBLE);

                    View teamView = OrderProductViews.createTeamProductView(orderLists.orderProducts.get(i), this);
                    if (teamView != null) {
                        llTeamProduct.addView(teamView);
                        // The loop index is copied into a final local because the anonymous
                        // listener can only capture effectively final variables.
                        final int index = i;
                        teamView.setOnClickListener(new OnClickListener() {

                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // Products flagged as limited OTC get no navigation; only the
                                // click is tracked.
                                if (orderLists.orderProducts.get(index).isLimitOTC()) {
                                    //非法药品
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }

                                Bundle teamData = new Bundle();
                                teamData.putString("teamProductCode", "" + orderLists.orderProducts.get(index).pCode);
                                startTargetActivity(CollocationDetailsNewActivity.class, teamData);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                    // Gifts of a combination are bound only when it has gifts and is not limited
                    // OTC.
                    if (orderLists.orderProducts.get(i).pGift.size() > 0 && !orderLists.orderProducts.get(i).isLimitOTC()) {
                        OrderProductViews.bindTeamGifts(convertView, orderLists.orderProducts.get(i).pGift);
                    }
                } else {
                    // A limited OTC product shows the rl_prxProductPic overlay instead of having
                    // its details and gifts bound.
                    if (orderLists.orderProducts.get(i).isLimitOTC()) {
                        //非法药品
                        RelativeLayout rlLach = (RelativeLayout) convertView.findViewById(R.id.rl_prxProductPic);
                        rlLach.setVisibility(View.VISIBLE);
                    } else {
                        OrderProductViews.bindProductDetail(convertView, orderLists.orderProducts.get(i), this);

                        if (orderLists.orderProducts.get(i).pGift.size() > 0) {
                            OrderProductViews.bindProductGifts(convertView,
                                    orderLists.orderProducts.get(i).pGift);
                        }
                    }
                }
                ll.addView(convertView);
                final int index = i;
                // Every row, combination or not, opens the product detail page for its code when
                // clicked, unless the product is limited OTC.
                convertView.setOnClickListener(new OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (orderLists.orderProducts.get(index).isLimitOTC()) {
                            //非法药品不跳转
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        ProductDetailComponentHelper.goProductDetailActivity(getApplication(),
                                orderLists.orderProducts.get(index).pCode);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    // 填充订单数据
    protected void fillOrderInfo(OrderDetailsResponse.OrderInfo orderInfo) {

        // Fills the order section from the server's order info, then chooses labels and buttons
        // from the intent's orderStatus rather than any status in the response. Invoice type "1"
        // means electronic and "2" means paper; other values leave the invoiceType label
        // unchanged.
        if ("1".equals(orderInfo.invoiceType)) {

            isElectronicInvoice = true;
            invoiceType = "电子";
        } else {
            isElectronicInvoice = false;

            if ("2".equals(orderInfo.invoiceType)) {
                invoiceType = "纸质";
            }
        }

        // consigneeType "1" and "2" give the personal and company labels used in the invoice
        // title; other values leave the field unchanged.
        if ("1".equals(orderInfo.consigneeType)) {

            consigneeType = "个人";
        } else if ("2".equals(orderInfo.consigneeType)) {
            consigneeType = "企业";
        }

        // Each text view is only written when the server value is non-empty; otherwise it keeps
        // its current text.
        if (StringUtils.isNotEmpty(orderInfo.receiverName)) {
            tvReceiver.setText(orderInfo.receiverName);
        }

        if (StringUtils.isNotEmpty(orderInfo.receiverPhone)) {
            tvReceiverPhone.setText(orderInfo.receiverPhone);
        }

        if (StringUtils.isNotEmpty(orderInfo.receiverAddress)) {
            tvAddr.setText("地址：" + orderInfo.receiverAddress);
        }

        // The order number shown is the one from the intent, not a server field.
        tvOrderId.setText(orderId);

        if (StringUtils.isNotEmpty(orderInfo.createTime)) {
            createTime = orderInfo.createTime;
            tvCreateTime.setText(createTime);
            tvCreatetime.setText(createTime);
        }

        if (StringUtils.isNotEmpty(orderInfo.payTime)) {
            tvPayTime.setText(orderInfo.payTime);
        }

        // returnMoney and transportValue are kept as ints so the awaiting-payment branch can
        // derive the total. A non-numeric value counts as 0, and its text view is not set.
        int returnAmount = 0;
        if (StringUtils.isNumeric(orderInfo.returnMoney)) {
            int returnMoneyValue = Integer.parseInt(orderInfo.returnMoney);
            returnAmount = returnMoneyValue;
            tvReturnAmount.setText("¥ " + CommonUtils2.formatPrice(orderInfo.returnMoney));
        }

        int tranExpense = 0;
        if (StringUtils.isNumeric(orderInfo.transportValue)) {
            int transportValue = Integer.parseInt(orderInfo.transportValue);
            tranExpense = transportValue;
            tvTransportExpense.setText("¥ " + CommonUtils2.formatPrice(orderInfo.transportValue));
        }

        // paymentType stays −1 when the server value is not numeric; only the value 1 is checked
        // below.
        int paymentType = -1;
        if (StringUtils.isNumeric(orderInfo.paymentType)) {
            paymentType = Integer.parseInt(orderInfo.paymentType);
        }

        if (StringUtils.isNumeric(orderInfo.payValue)) {
            tvRealPay.setText("¥ " + CommonUtils2.formatPrice(orderInfo.payValue));

        }

        if (StringUtils.isNumeric(orderInfo.totlaCount)) {
            tvTotalNum.setText("× " + orderInfo.totlaCount);
        }

        // The intent extra isPayOnLine defaults to true. When it is false, the page shows cash on
        // delivery, relabels the amount as payable and hides the pay-time row.
        boolean isPayOnLine = getIntent().getBooleanExtra("isPayOnLine", true);     //在线支付/货到付款
        if (isPayOnLine) {
            tvPayWay.setText("在线支付");
        } else {
            tvPayWay.setText("货到付款");
            tvShouldPay.setText("应付款：");
            llPayTime.setVisibility(View.GONE);
        }

        // A server paymentType of 1 forces the same cash-on-delivery display even when the intent
        // said online payment.
        if (paymentType == 1) {
            tvPayWay.setText("货到付款");
            tvShouldPay.setText("应付款：");
            llPayTime.setVisibility(View.GONE);
        }

        // Each status branch also writes its label into orderDetails.orderinfo.orderStatus.
        // orderDetails is the same object later attached to the chat screen by the consult entry
        // and by applyRefund.
        orderInfo.localOrderStatus = orderStatus;
        // Status "0" is awaiting payment. Times, amount and count are set again here; the count is
        // written with no space after the multiplication sign.
        if ("0".equals(orderStatus)) {
            orderDetails.orderinfo.orderStatus = "待付款";
            tvCreateTime.setText(createTime);
            if (StringUtils.isNotEmpty(orderInfo.payTime)) {
                tvPayTime.setText(orderInfo.payTime);
            }
            if (StringUtils.isNumeric(orderInfo.payValue)) {
                tvRealPay.setText("¥ " + CommonUtils2.formatPrice(orderInfo.payValue));
            }
            if (StringUtils.isNumeric(orderInfo.totlaCount)) {
                tvTotalNum.setText("×" + orderInfo.totlaCount);
            }

            // 待付款显示实际支付值加上返回金额减去运费和税费
            if (StringUtils.isNumeric(orderInfo.payValue)) {
                // Example: payValue 1000, returnMoney 200, transportValue 100 and totalFCY 50 give
                // 1000 + 200 − 100 − 50 = 1050, which is turned into a string and passed to
                // formatPrice.
                int realAmount = Integer.parseInt(orderInfo.payValue);
                tvTotalAmount.setText("¥" + CommonUtils2.formatPrice(
                        "" + (realAmount + returnAmount - tranExpense - orderInfo.totalFCY)));
            }

            // Only an online-payment order gets the pay and cancel buttons and the warning notice;
            // a cash-on-delivery order in status "0" gets no buttons from this branch.
            if (isPayOnLine) {
                tvOrderState.setText("待付款");
                showPayButtons();
                // 待付款添加提示标语
                tvNotice = new TextView(this);
                tvNotice.setPadding(CommonUtils2.dpToPx(this, 10), CommonUtils2.dpToPx(this, 10),
                        CommonUtils2.dpToPx(this, 10), CommonUtils2.dpToPx(this, 10));

                tvNotice.setText(Html.fromHtml("<font color='black'>提示：服务方不会以您的购物信息被清除导致 </font>"
                        + "<font color= 'red'> \"无法发货\"  ，  \"订单异常\"  ，  \"系统升级\"  </font>" + "<font color='black'>为由让您点击任何网址链接进行退款操作。如遇到此种情况，请认真核对。优选商城热线:</font>"));
                llButtonBoard.addView(tvNotice);
            }

        } else if ("2".equals(orderStatus)) {
            // Status "2" is shipped and awaiting receipt: logistics, receipt confirmation and,
            // under further conditions, a refund button.
            orderDetails.orderinfo.orderStatus = "卖家已发货，待签收";
            tvOrderState.setText("卖家已发货，待签收");
            showReceiveButtons(orderInfo);
        } else if ("3".equals(orderStatus)) {
            // Status "3" is shipped and signed for. isReceived must be set before the invoice view
            // is created below, since it selects the electronic-invoice layout.
            orderDetails.orderinfo.orderStatus = "卖家已发货,已签收";
            tvOrderState.setText("卖家已发货,已签收");
            isReceived = true;
            showEvaluateButtons();
        } else if ("1".equals(orderStatus)) {
            // Status "1" is paid and awaiting shipment: refund and shipment-reminder buttons.
            orderDetails.orderinfo.orderStatus = "已付款，待发货";
            tvOrderState.setText("已付款，待发货");
            showRefundButtons(orderInfo);
        } else if ("4".equals(orderStatus)) {
            // Status "4" is completed: buy again plus logistics, because showBuyAgainButtons
            // checks for "4" itself.
            orderDetails.orderinfo.orderStatus = "已付款，已评论";
            tvOrderState.setText("已付款，已评论");
            isReceived = true;
            showBuyAgainButtons();
        } else if ("8".equals(orderStatus)) {
            // Status "8" is cancelled. The buttons are decided later by loadRefundData's callback:
            // refund info with buy again on success, buy again alone on error or failure.
            orderDetails.orderinfo.orderStatus = "已取消";
            llPayTime.setVisibility(View.GONE);
            tvShouldPay.setText("金额：");
            tvOrderState.setText("已取消");
            loadRefundData();
        } else if ("9".equals(orderStatus)) {
            // Statuses "9" and "10" are cash-on-delivery orders awaiting shipment; both hide the
            // pay time and share the reminder buttons.
            orderDetails.orderinfo.orderStatus = "待发货,货到付款";
            tvOrderState.setText("待发货,货到付款");
            tvPayTime.setVisibility(View.GONE);
            showRemindShipButtons();
        } else if ("10".equals(orderStatus)) {
            orderDetails.orderinfo.orderStatus = "待发货,货到付款";
            tvOrderState.setText("待发货,货到付款");
            tvPayTime.setVisibility(View.GONE);
            showRemindShipButtons();
            // For "10", the cancel button is hidden after showRemindShipButtons has made it
            // visible; reversing these two steps would leave it shown.
            if (btnCancel != null) {
                btnCancel.setVisibility(View.GONE);
            }
        } else if ("11".equals(orderStatus)) {
            // Statuses "11" and "12" both show the under-review label. "11" offers cancel and
            // consult; "12" offers refund and consult.
            orderDetails.orderinfo.orderStatus = "审核中";
            tvOrderState.setText("审核中");
            showAuditingButtons();
        } else if ("12".equals(orderStatus)) {
            orderDetails.orderinfo.orderStatus = "审核中";
            tvOrderState.setText("审核中");
            showRefundAuditButtons(orderInfo);
        }
        // Any invoiceType other than "0", including null, replaces the plain invoice title with a
        // built invoice view whose title is consigneeType + "-" + consigneeName.
        if (!"0".equals(orderInfo.invoiceType)) {
            tvInvoiceTitle.setVisibility(View.GONE);
            flInvoice.setVisibility(View.VISIBLE);
            flInvoice.removeAllViews();
            View view = createInvoiceView(invoiceType, consigneeType + "-" + orderInfo.consigneeName);
            if (view != null) {
                flInvoice.addView(view);
            }
        }
        // The bottom layout is only revealed once the order info has been applied.
        mBottomLy.setVisibility(View.VISIBLE);
        showGlobalTax(orderInfo);
    }

    /**
     * For global orders, shows the tax row with totalFCY formatted as a price, and the identity
     * card number when the server sends one. For other orders both views are left untouched.
     */
    private void showGlobalTax(OrderDetailsResponse.OrderInfo orderInfo) {
        if (orderInfo.isGlobalOrder) {
            View view = generateFindViewById(R.id.lyt_order_detail_tax);
            view.setVisibility(View.VISIBLE);
            TextView tvTax = (TextView) generateFindViewById(R.id.tv_tax);
            tvTax.setText("¥" + CommonUtils2.formatPrice("" + orderInfo.totalFCY));
            if (StringUtils.isNotEmpty(orderInfo.plainIdCardNumber)) {
                tvIdCard.setVisibility(View.VISIBLE);
                tvIdCard.setText("身份证号：" + orderInfo.plainIdCardNumber);
            }
        }
    }

    // 加载退款数据
    private void loadRefundData() {
        String token = AppPreferences.getAccessToken(this);
        String loginName = AppPreferences.getLoginName(this);
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("orderCode", orderId);
        params.put("loginName", loginName);
        RequestManager.signSortedParams(params, token);
        // Requests the refund record for the cancelled order; the outcome decides which bottom
        // buttons appear.
        new ApiGetRefundDataCallBack().getRefund(orderId, new ApiCallback() {

            @Override
            public void onSuccess(Object result) {
                RefundGetDataResponce data = (RefundGetDataResponce) result;
                showRefundInfo(data);
            }

            @Override
            public void onError(String result) {
                // 获取失败时显示“再次购买”
                showBuyAgainButtons();
            }

            @Override
            public void onFailure() {
                // A transport failure falls back to the same buttons as an error.
                showBuyAgainButtons();
            }
        }, this);
    }

    /**
     * Buttons for cash-on-delivery orders awaiting shipment: logistics on btn_check_logistics, the
     * shipment reminder on btn_pay and cancel on btn_cancel. The layout switches to the pay-info
     * block with the creation-time row and hides the time and count rows.
     */
    private void showRemindShipButtons() {
        llPayInfo.setVisibility(View.VISIBLE);
        llTimeInfo.setVisibility(View.GONE);
        llBuildTime.setVisibility(View.VISIBLE);
        llTotalNum.setVisibility(View.GONE);

        // 左侧查看物流按钮
        Button btLeft = (Button) findViewById(R.id.btn_check_logistics);
        btLeft.setVisibility(View.VISIBLE);
        btLeft.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openLogistics();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 右侧我要提醒发货按钮
        leftButton = (Button) findViewById(R.id.btn_pay);
        leftButton.setText("我要催单");
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonUtils2.logPageView(
                        ActivityStackManager.getInstance().getTopActivity(), "detalis_of_shipment_remind_to_send");
                remindShipment(orderId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        // For RX orders the cancel text comes from the RX settings; otherwise it is the plain
        // default.
        btnCancel.setText(getCancelButtonText());
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showCancelDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btnCancel.setVisibility(View.VISIBLE);
        // The consult entry is looked up again and bound to this activity's onClick.
        llOnlineConsult = (LinearLayout) findViewById(R.id.ll_online_consult);
        llOnlineConsult.setOnClickListener(this);
    }

    /**
     * Sends the shipment reminder through RequestManager; createRemindCallback handles the JSON
     * reply.
     */
    protected void remindShipment(String orderId) {
        RequestManager.requestApi(this, ApiUrls.OrderUrls.remindToSendGoodsUrl(this, orderId),
                createRemindCallback(), true);
    }

    /**
     * A result of 0 means the reminder was accepted: the server msg is toasted and a dialog
     * repeats the order number. Any other result only toasts msg. optInt yields 0 when the key is
     * missing, so a reply without result takes the success path.
     */
    private JsonResponseListener createRemindCallback() {
        return new JsonResponseListener() {

            @Override
            public void onJsonObjectResponse(JSONObject response) {
                LogUtils2.debug("url", "提醒发货result----" + response);
                int result = response.optInt("result");
                if (result == 0) {
                    showToast(response.optString("msg"));
                    new DialogManager(PCOrderDetailsActivity.this).showMsgIndicateDialog("",
                            "亲！您的订单【" + orderId + "】发货提醒我们已经收到，我们会尽快为您发货！", "确定").show();
                } else {
                    showToast(response.optString("msg"));
                }
            }
        };
    }

    /**
     * The pay-time row. It is hidden for cash-on-delivery and cancelled orders.
     */
    private LinearLayout llPayTime;

    /**
     * Buttons for an unpaid online order: btn_pay opens PayConfirmActivity and btn_cancel asks for
     * confirmation before cancelling.
     */
    private void showPayButtons() {
        llPayInfo.setVisibility(View.VISIBLE);
        llTimeInfo.setVisibility(View.GONE);
        llBuildTime.setVisibility(View.VISIBLE);
        llTotalNum.setVisibility(View.GONE);
        leftButton = (Button) findViewById(R.id.btn_pay);
        leftButton.setText(getPayButtonText());
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonUtils2.logPageView(
                        ActivityStackManager.getInstance().getTopActivity(), "details_of_payment_immediate_payment");
                // Builds {"orderIds":[{"orderId":…}]} as a string extra. PayConfirmActivity is
                // started for a result with request code 272, which onActivityResult checks.
                JSONArray jsonArray0 = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                try {
                    CommonUtils2.logPageView(PCOrderDetailsActivity.this,
                            "order_pay_right_now");
                    jsonObject.put("orderId", orderId);
                    jsonArray0.put(jsonObject);
                    JSONObject jsonObject2 = new JSONObject();
                    try {
                        jsonObject2.put("orderIds", jsonArray0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isPayOnline", true);
                    bundle.putString("orderIds", jsonObject2.toString());
                    Intent intent = new Intent(getApplicationContext(), PayConfirmActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 272);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setText(getCancelButtonText());
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                showCancelDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btnCancel.setVisibility(View.VISIBLE);
        llOnlineConsult = (LinearLayout) findViewById(R.id.ll_online_consult);
        llOnlineConsult.setOnClickListener(this);
    }

    /**
     * Buttons for a paid order awaiting shipment: logistics, a refund button, and a shipment
     * reminder on btn_pay.
     */
    private void showRefundButtons(final OrderDetailsResponse.OrderInfo orderInfo) {
        llPayInfo.setVisibility(View.GONE);
        llTimeInfo.setVisibility(View.VISIBLE);
        llBuildTime.setVisibility(View.GONE);
        llTotalNum.setVisibility(View.VISIBLE);
        // 左侧查看物流按钮
        Button btLeft = (Button) findViewById(R.id.btn_check_logistics);
        btLeft.setVisibility(View.VISIBLE);
        btLeft.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openLogistics();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 申请退款按钮和右侧我要催单按钮
        leftButton = (Button) findViewById(R.id.btn_cancel);
        leftButton.setText("申请退款");
        // Global orders get a different refund label; both labels lead to applyRefund, which sends
        // global orders to chat instead of RefundActivity.
        if (orderInfo.isGlobalOrder) {
            leftButton.setText("我要退款");
        }
        rightButton = (Button) findViewById(R.id.btn_pay);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("我要催单");
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                applyRefund(orderInfo);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonUtils2.logPageView(
                        ActivityStackManager.getInstance().getTopActivity(), "detalis_of_shipment_remind_to_send");
                remindShipment(orderId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Buttons for a shipped order awaiting receipt. btn_cancel opens logistics and btn_pay
     * confirms receipt after a dialog; btn_check_logistics becomes a refund button only when the
     * conditions below hold.
     */
    private void showReceiveButtons(final OrderDetailsResponse.OrderInfo orderInfo) {
        llPayInfo.setVisibility(View.GONE);
        llTimeInfo.setVisibility(View.VISIBLE);
        llBuildTime.setVisibility(View.GONE);
        llTotalNum.setVisibility(View.VISIBLE);
        // The unbraced if covers only the nested refund check; the rest of the method runs
        // regardless. The refund button appears when MainActivity.isShowRefundBtn is "1",
        // orderType is non-empty, the order is not global, and orderType parses to a number in
        // (100, 200]. For example, 150 qualifies, 100 and 201 do not, and a non-numeric value is
        // caught and skipped.
        if (MainActivity.isShowRefundBtn.equals("1")) // 按开关决定是否显示申请退款按钮
            if (StringUtils.isNotEmpty(orderInfo.orderType)
                    && !orderInfo.isGlobalOrder) {
                try {
                    int type = Integer.parseInt(orderInfo.orderType);

                    if (100 < type && type <= 200) {
                        // 左侧申请退款
                        Button btLeft = (Button) findViewById(R.id.btn_check_logistics);
                        btLeft.setVisibility(View.VISIBLE);
                        btLeft.setText("申请退款");
                        btLeft.setOnClickListener(new OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                applyRefund(orderInfo);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        // 查看物流按钮
        Button btCancel = (Button) findViewById(R.id.btn_cancel);
        btCancel.setText("查看物流");

        Button btPay = (Button) findViewById(R.id.btn_pay);
        btPay.setText("确认收货");

        btCancel.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openLogistics();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        btPay.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonUtils2.logPageView(
                        ActivityStackManager.getInstance().getTopActivity(), "details_of_order_received_order_sure_receiver");
                // Receipt is only confirmed when the user accepts the dialog.
                final DialogManager dialogManager = new DialogManager(PCOrderDetailsActivity.this);
                dialogManager.setSureListener(new DialogManager.SureListener() {

                    @Override
                    public void onClick() {
                        confirmReceive(orderId);
                    }
                });
                dialogManager.showConfirmDialog(getResources().getString(R.string.ensure_receive_goods)).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Buttons for a received order: logistics, a review entry that opens
     * PCOrderEditEvaluateActivity with orderId and orderLeft, and buy again with an extra
     * analytics event.
     */
    private void showEvaluateButtons() {
        llPayInfo.setVisibility(View.GONE);
        llTimeInfo.setVisibility(View.VISIBLE);
        llBuildTime.setVisibility(View.GONE);
        llTotalNum.setVisibility(View.VISIBLE);
        // 左侧查看物流按钮
        Button btLeft = (Button) findViewById(R.id.btn_check_logistics);
        btLeft.setVisibility(View.VISIBLE);

        btLeft.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openLogistics();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 评价晒单按钮
        Button btCancel = (Button) findViewById(R.id.btn_cancel);
        btCancel.setText("评价晒单");
        btCancel.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonUtils2.logPageView(
                        ActivityStackManager.getInstance().getTopActivity(), "page_to_be_evaluated_evaluate");
                Intent intent = new Intent(PCOrderDetailsActivity.this, PCOrderEditEvaluateActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderLeft", orderLeft);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 再次购买
        Button btPay = (Button) findViewById(R.id.btn_pay);
        btPay.setText(getBuyAgainButtonText());
        btPay.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonUtils2.logPageView(
                        ActivityStackManager.getInstance().getTopActivity(), "page_to_be_evaluated_buy_againt");

                // 再次购买事件统计
                eventCalculate("page_to_be_evaluated_buy_againt");

                buyAgain(orderId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 显示再次购买按钮
     */
    private void showBuyAgainButtons() {
        // Used for completed orders and when the refund record of a cancelled order cannot be
        // loaded. btn_cancel is hidden, and the logistics button only appears for status "4", so a
        // cancelled order gets buy again alone.
        llPayInfo.setVisibility(View.GONE);
        llTimeInfo.setVisibility(View.VISIBLE);
        llBuildTime.setVisibility(View.GONE);
        llTotalNum.setVisibility(View.VISIBLE);
        Button btPay = (Button) findViewById(R.id.btn_pay);
        btPay.setText(getBuyAgainButtonText());
        btPay.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                buyAgain(orderId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Button btCancel = (Button) findViewById(R.id.btn_cancel);
        btCancel.setVisibility(View.GONE);

        if ("4".equals(orderStatus)) {//已完成不显示取消订单按钮 显示查看物流按钮
            Button btLeft = (Button) findViewById(R.id.btn_check_logistics);
            btLeft.setVisibility(View.VISIBLE);
            btLeft.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    openLogistics();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    /**
     * Text of the refund summary row, filled from the first refund log entry.
     */
    private TextView tvRefundMsg;

    // 显示退款信息
    @SuppressLint("NewApi")
    private void showRefundInfo(final RefundGetDataResponce data) {
        // Shows the first log message when the record has entries. The summary row becomes visible
        // and clickable even when data is null, and its click passes data to RefundStatusActivity.
        if (data != null && data.log != null && data.log.size() > 0) {
            if (tvRefundMsg != null) {
                tvRefundMsg.setText(data.log.get(0).msg);
            }
        }
        rlRefundOrderDetails.setVisibility(View.VISIBLE);
        rlRefundOrderDetails.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(PCOrderDetailsActivity.this, RefundStatusActivity.class);
                intent.putExtra("RefundGetDataResponce", data);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Same layout and buttons as showBuyAgainButtons, minus the logistics button.
        llPayInfo.setVisibility(View.GONE);
        llTimeInfo.setVisibility(View.VISIBLE);
        llBuildTime.setVisibility(View.GONE);
        llTotalNum.setVisibility(View.VISIBLE);
        Button btCancel = (Button) findViewById(R.id.btn_cancel);
        btCancel.setVisibility(View.GONE);
        Button btPay = (Button) findViewById(R.id.btn_pay);
        btPay.setText(getBuyAgainButtonText());
        btPay.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                buyAgain(orderId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // 确认收货
    protected void confirmReceive(String orderId) {
        // Posts the receipt confirmation; the callback decides whether the page closes or a
        // lottery dialog appears.
        RequestManager.requestApi(this, ApiUrls.OrderUrls.orderReceiverUrl(this, orderId),
                createConfirmReceiveCallback(), true);
    }

    // 确认收货结果
    private JsonResponseListener createConfirmReceiveCallback() {
        return new JsonResponseListener() {

            @Override
            public void onJsonObjectResponse(JSONObject response) {
                LogUtils2.debug("url", "订单确认收货result----" + response);
                int result = response.optInt("result");
                // On success the order list is flagged for refresh either way. With a lottery
                // action configured, the dialog is kept in mLotteryCommonDialog so the btnLottery
                // and btnClose cases in onClick can dismiss it; otherwise the page closes straight
                // away.
                if (result == 0) {
                    if (isLotteryEnabled()) {
                        DialogManager dialogManager = new DialogManager(PCOrderDetailsActivity.this);
                        mLotteryCommonDialog
                                = dialogManager.showLotteryDialog(PCOrderDetailsActivity.this);
                        mLotteryCommonDialog.show();
                        PCOrderAllNewActivity.isNeedRefresh = true;
                    } else {
                        PCOrderAllNewActivity.isNeedRefresh = true;
                        finishAndRefresh();
                    }
                } else {
                    // A non-zero result shows the server message and leaves the page as it is.
                    ToastUtils.show(getApplication(), response.optString("msg"));
                }
            }

        };
    }

    /**
     * Adds the order's products to the cart again. The loading dialog is hidden on every path, and
     * a JSON parse error is routed to onError with a fixed message.
     */
    protected void buyAgain(String orderId) {
        final Dialog dialog = AddCartLoadingUtils.showAddCartLoadingDialog(this, "正在加入购物车,请稍后...");
        dialog.show();
        new ApiBuyAgainCallBack().getBuyAgain(orderId, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleBuyAgainResponse((String) result);
            }

            void handleBuyAgainResponse(String result) {
                dialog.hide();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (StringUtils.isNotEmpty(msg)) {
                        ToastUtils.show(PCOrderDetailsActivity.this, msg);
                    }
                    // Only this exact success message triggers cart handling. info is parsed as a
                    // list of items that could not be added; a non-empty list adds a second toast,
                    // and a malformed info is logged while the cart is still refreshed and opened.
                    if ("重新购买成功".equals(msg)) {
                        try {
                            String info = jsonObject.optString("info");
                            Gson gson = new Gson();
                            List<BuyAgainFailListResponse> failList = gson.fromJson(info,
                                    new TypeToken<List<BuyAgainFailListResponse>>() {
                                    }.getType());
                            if (failList != null && failList.size() != 0) {
                                ToastUtils.show(PCOrderDetailsActivity.this, "亲，您提交的商品部分缺货或下架哟");
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        // Marks the cart for re-measure and broadcasts the update action before
                        // opening the cart page.
                        ShoppingCartFragment.isNeedMeasure = true;
                        BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
                        ShoppingCartComponentHelper.goShoppingCartPage(null);
                    }
                } catch (JSONException e) {
                    onError("提交失败，请稍后重试");
                }
            }

            @Override
            public void onError(String result) {
                dialog.hide();
                if (StringUtils.isNotEmpty(result)) {
                    ToastUtils.show(PCOrderDetailsActivity.this, result);
                }
            }

            @Override
            public void onFailure() {
                dialog.hide();
                ToastUtils.show(PCOrderDetailsActivity.this, "网络不给力哟，请稍后重试");
            }
        }, this);

    }

    /**
     * Requests the invoice details for orderId through requestByGet. Status "true" opens
     * InvoiceDetailsActivity with the returned url and the order id; "false" toasts the message
     * when present; any other status or a parse error shows nothing.
     */
    private void loadInvoiceDetails() {
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();

        OkHttpRequestUtils.getInstance().requestByGet(
                RequestUrlManager.INVOICE_DETAILS + orderId, null, String.class, "",
                topActivity, new ApiCallback() {

                    @Override
                    public void onSuccess(Object result) {
                        String response = result.toString();
                        try {
                            JSONObject obj = new JSONObject(response);
                            String returnStatus = obj.optString("status");
                            if ("true".equals(returnStatus)) {
                                String url = obj.optString("url");
                                Intent intent = new Intent(PCOrderDetailsActivity.this,
                                        InvoiceDetailsActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                bundle.putString("extra_order_id", orderId);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if ("false".equals(returnStatus)) {
                                String message = obj.optString("message");
                                if (StringUtils.isNotEmpty(message)) {
                                    showToast(message);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String result) {
                        if (StringUtils.isNotEmpty(result)) {
                            showToast(result);
                        } else {
                            showToast("网络不给力");
                        }
                    }

                    @Override
                    public void onFailure() {
                        showToast("网络不给力");
                    }
                });
    }

    /**
     * Central click handler for views bound to this activity. The consult entry goes through
     * LoginRegistManager and opens chat from the login callback with the loaded order attached;
     * that order is null if the details never loaded.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;

            case R.id.ll_online_consult:
                LoginRegistManager.getInstance(this, null, new LoginListener() {

                    @Override
                    public void loginCallBack(Bundle bundle) {
                        Bundle data = new Bundle();
                        data.putString("jkchat_page_ref", "订单详情");
                        data.putString("jk_chat_title", ChatTexts.getServiceName(isRxOrder()));
                        data.putSerializable("intent_order_info", orderDetails);
                        startTargetActivity(JkChatActivity.class, data);
                    }
                }).startService("start_login_activity");
                break;
            case R.id.ll_invoice_title:
                loadInvoiceDetails();
                break;

            case R.id.btnCancleOrder:
                showCancelDialog();
                break;

            // The lottery button dismisses the dialog, opens the lottery page and closes this
            // screen; the close button goes through finishAndRefresh instead.
            case R.id.btnLottery:
                if (mLotteryCommonDialog != null) {
                    mLotteryCommonDialog.dismiss();
                }
                openLotteryAdvert();
                finish();
                break;
            case R.id.btnClose:
                finishAndRefresh();
                break;
            // Toggles the product list. State 1 means collapsed: rendering now shows every row,
            // then the state becomes 0. State 0 means expanded: renderProducts caps the list at
            // three rows and sets the state to 1 itself, and the assignment here repeats that.
            case R.id.llShowMoreInfo:
                if (showMoreState == 1) {
                    renderProducts(mOrderLists, llProductBoard);
                    tvShowMoreInfo.setText("收起列表");
                    ivShowMoreInfo.setImageResource(R.drawable.icon_guide_up_round_white);
                    showMoreState = 0;
                } else {
                    renderProducts(mOrderLists, llProductBoard);
                    tvShowMoreInfo.setText("显示全部");
                    ivShowMoreInfo.setImageResource(R.drawable.icon_guide_down_round_white);
                    showMoreState = 1;
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Ignores an empty or missing order id; otherwise sends the cancel request.
     */
    public void cancelOrder(String orderId) {
        if (StringUtils.isEmpty(orderId)) {
            return;
        }
        requestCancelOrder(orderId);
    }

    /**
     * ApiOrder is created lazily and reused. On success, three order lists are flagged for
     * refresh, a Message2 carrying the tab title is posted on EventBus, the list for that tab is
     * opened when a tab title was passed, and the top activity is finished.
     */
    private void requestCancelOrder(String orderId) {
        if (apiOrder == null) {
            apiOrder = new ApiOrder();
        }
        apiOrder.cancelOrder(orderId, this, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // 取消成功后刷新页面
                PCOrderWaitForPayActivity.isNeedRefresh = true;
                PCOrderAllNewActivity.isNeedRefresh = true;
                PCOrderWaitForSendActivity.isNeedRefresh = true;
                Message2 message2 = new Message2(mKey_tab_title);
                EventBus.getDefault().post(message2);
                if (mKey_tab_title != null) {
                    // mKey_tab_title must be a numeric string here, because Integer.parseInt
                    // throws on anything else.
                    openOrderList(Integer.parseInt(mKey_tab_title));
                }
                ActivityStackManager.getInstance().finishTopActivity();
                ToastUtils.show(getApplication(), "取消成功");
            }

            @Override
            public void onError(String result) {
                if (StringUtils.isNotEmpty(result)) {
                    ToastUtils.show(getApplication(), result);
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(getApplication(), "网络不给力");
            }
        });
    }

    /**
     * Lottery counts as enabled whenever a non-empty lottery action is configured.
     */
    private boolean isLotteryEnabled() {
        boolean open = false;
        if (StringUtils.isNotEmpty(JKMainDataManager.getLotteryAction())) {
            open = true;
        }
        return open;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 272 is the request code used when starting PayConfirmActivity; result code 160 carries
        // order_commit_result, which is shown as a toast.
        if (requestCode == 272 && resultCode == 160) {
            ToastUtils.show(this, intent.getStringExtra("order_commit_result"));
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed in a try block; any exception is caught and reported
        // with a toast instead of propagating.
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            showToast("loadingDialog取消，失败！");
        }
        CommonUtils2.logPageView(this, "order_detals");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event closes the page; repeated events go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared flag is cleared after use, so later instances are not closed as well.
        if (shouldFinish) {
            finish();
            shouldFinish = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Builds the invoice view. The electronic layout is used only when the invoice is electronic
     * and isReceived is set (statuses "3" and "4"); everything else uses the paper layout. The
     * null check covers layouts without a details button.
     */
    private View createInvoiceView(String isDianzi, String title) {
        View inflate;
        if (isElectronicInvoice && isReceived) {
            inflate = LayoutInflater.from(this).inflate(R.layout.layout_order_details_electronicinvoice, null);
        } else {
            inflate = LayoutInflater.from(this).inflate(R.layout.layout_order_details_paperinvoice, null);
        }
        TextView tvInvoiceType = (TextView) inflate.findViewById(R.id.tv_invoice_type);
        // isDianzi is the type label set in fillOrderInfo, and title is the consignee text built
        // by the caller.
        tvInvoiceType.setText(isDianzi + "(");
        TextView tvInvoiceTitle = (TextView) inflate.findViewById(R.id.tv_invoice_title);
        tvInvoiceTitle.setText(title);
        TextView tvInvoiceBtn = (TextView) inflate.findViewById(R.id.btn_invoice);
        if (tvInvoiceBtn != null) {
            tvInvoiceBtn.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    loadInvoiceDetails();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        return inflate;
    }

    /**
     * RX orders replace the page title and the order-number label with texts from
     * JKRXSettingManager.
     */
    private void showRxTexts(OrderDetailsResponse orderDetails) {
        if (orderDetails != null && orderDetails.isRX()) {
            tvTitle.setText(JKRXSettingManager.getOrderDetailHeaderText());
            tvCodeText.setText(JKRXSettingManager.getOrderDetailOldOrderNo() + "：");
        }
    }

    /**
     * Each of the four text getters returns a configured RX text for RX orders and a fixed default
     * otherwise, including while orderDetails is still null.
     */
    private String getCancelButtonText() {
        if (orderDetails != null && orderDetails.isRX()) {
            return JKRXSettingManager.getOrderCancelText();
        }
        return "取消订单";
    }

    private String getPayButtonText() {
        if (orderDetails != null && orderDetails.isRX()) {
            return JKRXSettingManager.getOrderPayText();
        }
        return "立即支付";
    }

    private String getRemindButtonText() {
        if (orderDetails != null && orderDetails.isRX()) {
            return JKRXSettingManager.getOrderConsultText();
        }
        return "我要催单";
    }

    private String getBuyAgainButtonText() {
        if (orderDetails != null && orderDetails.isRX()) {
            return JKRXSettingManager.getOrderResubmitText();
        }
        return "再次购买";
    }

    /**
     * False until order details have loaded.
     */
    private boolean isRxOrder() {
        return orderDetails != null && orderDetails.isRX();
    }

    /**
     * Buttons for status "11": btn_cancel cancels after confirmation and btn_pay starts an RX
     * consultation.
     */
    private void showAuditingButtons() {
        llPayInfo.setVisibility(View.GONE);
        llTimeInfo.setVisibility(View.VISIBLE);
        llBuildTime.setVisibility(View.GONE);
        llTotalNum.setVisibility(View.VISIBLE);
        leftButton = (Button) findViewById(R.id.btn_cancel);
        leftButton.setText(getCancelButtonText());
        leftButton.setVisibility(View.VISIBLE);

        rightButton = (Button) findViewById(R.id.btn_pay);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(getRemindButtonText());
        leftButton.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showCancelDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startOnlineConsult(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Buttons for status "12": a refund through applyRefund on btn_cancel and an RX consultation
     * on btn_pay.
     */
    private void showRefundAuditButtons(final OrderDetailsResponse.OrderInfo orderInfo) {
        llPayInfo.setVisibility(View.GONE);
        llTimeInfo.setVisibility(View.VISIBLE);
        llBuildTime.setVisibility(View.GONE);
        llTotalNum.setVisibility(View.VISIBLE);
        leftButton = (Button) findViewById(R.id.btn_cancel);
        leftButton.setText("申请退款");
        leftButton.setVisibility(View.VISIBLE);
        rightButton = (Button) findViewById(R.id.btn_pay);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(getRemindButtonText());
        //申请退款
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                applyRefund(orderInfo);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startOnlineConsult(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Dismisses any lottery dialog, notifies list pages with a Message2 for the current tab,
     * finishes the top activity and opens the order list with 3 as both its from and orderType
     * values.
     */
    private void finishAndRefresh() {
        if (mLotteryCommonDialog != null) {
            mLotteryCommonDialog.dismiss();
        }

        Message2 message2 = new Message2(mKey_tab_title);
        EventBus.getDefault().post(message2);
        ActivityStackManager.getInstance().finishTopActivity();
        openOrderList(3);
    }

    /**
     * Global orders go to the chat screen with the full order and a global-refund flag; other
     * orders open RefundActivity with the paid amount and the order id.
     */
    private void applyRefund(final OrderDetailsResponse.OrderInfo orderInfo) {
        CommonUtils2.logPageView(ActivityStackManager.getInstance()
                .getTopActivity(), "detalis_of_shipment_apply_for_refund");
        if (orderInfo.isGlobalOrder) {
            Bundle bundle = new Bundle();
            bundle.putString("jk_chat_title", ChatTexts.getServiceName(isRxOrder()));
            bundle.putSerializable("intent_order_info", orderDetails);
            bundle.putBoolean("jk_order_global_refund", true);
            startTargetActivity(JkChatActivity.class, bundle);
        } else {
            Intent intent = new Intent(PCOrderDetailsActivity.this,
                    RefundActivity.class);
            intent.putExtra("payValue", orderInfo.payValue);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        }
    }

    /**
     * Asks for confirmation before cancelling. The default text comes from a string resource; for
     * RX orders it is replaced by a question built from the RX cancel text.
     */
    private void showCancelDialog() {
        CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "detalis_of_shipment_the_order_cancel");
        String defaultTips = ShareApplication.getInstance().getResources().
                getString(R.string.no_discount_order_cancel_tips);

        String dynamicTips = "";
        boolean isRx = isRxOrder();

        if (isRx) {
            dynamicTips = "您确定" + JKRXSettingManager.getOrderCancelText() + "？";
            defaultTips = dynamicTips;
        }

        final DialogManager dialogManager = new DialogManager(
                PCOrderDetailsActivity.this);
        dialogManager.setSureListener(new DialogManager.SureListener() {
            @Override
            public void onClick() {
                cancelOrder(orderId);
            }
        });
        dialogManager.showConfirmDialog(defaultTips).show();
    }


    /**
     * The chat title is always the RX service name, whatever the flag; isRx is only passed along
     * as an extra.
     */
    private void startOnlineConsult(boolean isRx) {
        Bundle data = new Bundle();
        data.putString("jkchat_page_ref", "订单详情");
        data.putString("jk_chat_title", ChatTexts.getServiceName(true));
        data.putBoolean("isRx", isRx);
        startTargetActivity(JkChatActivity.class, data);
    }

    /**
     * Opens logistics with the tracking number, order id and status code from the intent;
     * trackingNum is null when the intent had no such extra.
     */
    private void openLogistics() {
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        CommonUtils2.logPageView(topActivity, "details_of_order_received_logitics_detials");
        Intent intent = new Intent(getApplication(), LogisticsDetailsActivity.class);
        intent.putExtra("trackingNum", trackingNum);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderStatusName", orderStatus);
        startActivity(intent);
    }

    /**
     * Opens the configured lottery action URL in the advert detail screen.
     */
    private void openLotteryAdvert() {
        Intent intent = new Intent(this, HPAdvertiseDetialsActivity.class);
        intent.putExtra("url", JKMainDataManager.getLotteryAction());
        startActivity(intent);
    }

    /**
     * Passes the same value as both from and orderType to the order list.
     */
    private void openOrderList(int type) {
        Bundle data = new Bundle();
        data.putInt("from", type);
        data.putInt("orderType", type);
        OrderComponentHelper.startOrderListActivity(this, data);
    }
}
