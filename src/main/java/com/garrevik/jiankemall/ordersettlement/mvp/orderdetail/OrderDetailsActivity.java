/*
 * Shows one order, fetched by id from the launching intent, and runs the actions a user can take
 * on it. The presenter loads the order and calls back through the view methods, which fill the
 * state header, address, logistics, refund, merchant list and bottom buttons. User taps come back
 * through the listener methods, which open other screens, send short HTTP requests or ask the
 * presenter to cancel, confirm receipt or buy again. For unpaid or advance orders, a worker thread
 * ticks once a second into a main-thread handler that counts down the payment time and reloads the
 * order at zero. The order is reloaded on a local refresh broadcast or on an EventBus EventState
 * with its flag set; onDestroy stops the countdown and removes both listeners.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response.JKResultResponse;
import com.garrevik.jiankemall.basemodule.bean.JKOrderPaymentBean;
import com.garrevik.jiankemall.basemodule.router2.RoutePaths;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.event.EventState;
import com.garrevik.jiankemall.basemodule.event.ToggleEvent;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.JKMainDataService;
import com.garrevik.jiankemall.basemodule.service.ServiceNavigator;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper2;
import com.garrevik.jiankemall.basemodule.utils.JKConsultCardUtils;
import com.garrevik.jiankemall.basemodule.utils.JKFootTrackUtils;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.JKInvoiceShowInfo;
import com.garrevik.jiankemall.ordersettlement.bean.JKLogisticsDetail;
import com.garrevik.jiankemall.ordersettlement.bean.JKRefund;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetailsProduct;
import com.garrevik.jiankemall.ordersettlement.bean.OrderShareRedEnvelopeInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.buyservice.OrderBuyServiceActivity;
import com.garrevik.jiankemall.ordersettlement.mvp.buyservice.address.OrderAddressModifyActivity;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKInvoiceInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.invoice.OrderConfirmInvoiceActivity;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.addressview.OrderDetailsAddressView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons.OrderActionListener;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.cancel.CancelReasonDialog;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.merchantview.MerchantView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.otherinfoview.OtherInfoListener;
import com.garrevik.jiankemall.ordersettlement.utils.ApiEnvironment;
import com.garrevik.jiankemall.ordersettlement.utils.ChatLauncher;
import com.garrevik.jiankemall.ordersettlement.utils.CommonDialogHelper;
import com.garrevik.jiankemall.ordersettlement.utils.OrderDataConverter;
import com.garrevik.jiankemall.ordersettlement.utils.RedEnvelopeShareHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends JKTitleBarBaseActivity<OrderDetailsPresenter> implements
        OrderActionListener, OrderDetailsView, OtherInfoListener
{
    @BindView(2292)    LinearLayout mLyOrderState;

    @BindView(2152)    LinearLayout mLyMerchant;

    @BindView(2258) LinearLayout mLyAddressInfo;

    /*固定底部按钮*/
    @BindView(2174)    LinearLayout mlyBottomSet;

    /**
     * Header background; only the advance-order branch of fillOrderInfo swaps its drawable.
     */
    @BindView(2145)    ImageView mIvTopBg;

    /**
     * Block with the amount to pay and the countdown; shown for advance orders and "waitPay"
     * orders, hidden for all other orders.
     */
    @BindView(2293)    LinearLayout mLyOrderStatePrePayment;

    @BindView(2700)    TextView mCoinGetTv;
    /**
     * Only showIdCard changes it, and only to visible, for a global order that has an ID number;
     * otherwise it keeps its layout visibility.
     */
    @BindView(2279)    View mIdCardView;

    // 物流信息展示
    @BindView(2704)    TextView mTvLogisticsComName;
    @BindView(2678)    TextView mIdCardTv;   //身份证
    @BindView(2285) LinearLayout mCoinGetLyt;
    @BindView(2753)    TextView mTvOrderStatePrePaymentPrice;
    @BindView(2754)    TextView mTvOrderStatePrePaymentTime;
    @BindView(2306)    LinearLayout mOrderStateTimeLyt;
    @BindView(2751)    TextView mTvOrderState;

    @BindView(2140)    ImageView mOrderStateIv;//订单状态icon
    @BindView(2752)    TextView mOrderStateTv;//订单状态文字

    // 是否优惠订单
    private boolean isDiscount = false;
    /**
     * True only when the main data service resolved and returned a non-empty token; onUpdateUI
     * case 4 then shows the lottery dialog before leaving.
     */
    private boolean hasMainData = false;
    /**
     * Read from the "key_tab_title" extra; after a cancel it is passed to openOrderList, which
     * parses it into the list's order type.
     */
    private String tabTitle;// 我的订单tab标题

    /**
     * Built while the activity object is constructed, so it binds to the main looper and every
     * countdown step below runs on the UI thread.
     */
    final CountdownHandler countdownHandler = new CountdownHandler(this);
    private String orderId;//订单id
    private OrderDetails orderDetails;
    /**
     * Milliseconds left to pay, seeded from waitingPayTime and lowered by 1000 on each handler
     * tick; zero or less means the time has run out.
     */
    private long countdownMillis;
    /**
     * Current tick loop; a new payment display cancels the old one so that only one loop feeds the
     * handler.
     */
    private CountdownRunnable countdownTask;
    private Thread countdownThread;
    /**
     * Created in initView; the refund, logistics and fill callbacks write into it, so initView has
     * to run before the presenter reports back.
     */
    private OrderDetailsAddressView addressView;
    /**
     * Stays null until loadShareInfo receives info with a positive count; the title-bar share
     * dialog reads it.
     */
    private OrderShareRedEnvelopeInfo shareRedEnvelopeInfo;//分享红包信息

    private JKMainDataService mainDataService;

    @Override
    public int getChildrenViewId()
    {
        return R.layout.ordersettlement_activity_order_details;
    }

    @Override
    protected void onDestroy() {
        // Teardown is the reverse of setup: the receiver registered in initView and the EventBus
        // registration from initEvent are removed here.
        BroadcastManager.getInstance().unregister(refreshReceiver);

        // The flag is set before the interrupt, so the loop sees it as soon as the interrupt wakes
        // it from sleep and exits, and no late tick is queued.
        if(countdownTask != null){
            countdownTask.cancel();
        }
        if(countdownThread != null){
            countdownThread.interrupt();
            countdownThread = null;
        }

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    protected void initView()
    {
        setJKTitleText(R.string.ordersettlement_title_orderdetails);
        addressView = new OrderDetailsAddressView(mContext);

        // The action string must match the case in refreshReceiver, or broadcasts would arrive and
        // be ignored.
        IntentFilter filter = new IntentFilter("broadcast_action_refresh_order_detail");
        BroadcastManager.getInstance().register(refreshReceiver, filter);

        AnalyticsHelper.trackEventAll("brow_orderdetail", new HashMap<String, String>());
    }

    @Override
    protected void initData()
    {
        // The route lookup may give null; every use of mainDataService in this class checks for
        // that first.
        mainDataService = (JKMainDataService) RouteNavigator.resolveRoute("/jiankemall/JKMainDataService");
        tabTitle = getIntent().getStringExtra("key_tab_title");

        // 有广告地址时，确认收货后可选择跳转广告页
        if( mainDataService != null ){
            if( StringUtils.isNotEmpty(mainDataService.getToken()) ){
            	hasMainData = true;
        	}
        }

        // 初始化数据
        orderId = getIntent().getStringExtra("orderId");
        loadOrderDetails();
        // Each result callback from the presenter (noRecord, onFailure, onError, onSuccess,
        // onUpdateUI) dismisses this dialog.
        showLoadingDialog();

        loadShareInfo(orderId);

        // 保存当前订单，记录足迹
        JKFootTrackUtils.getInstance().addOrder(orderId);
    }


    // 加载订单详情
    private void loadOrderDetails(){
        // Without a presenter the call is skipped and the screen stays empty.
        if( mPresenter != null ){
            mPresenter.loadOrderDetails(mContext, orderId);
        }
    }

    @Override
    protected void initEvent()
    {
        super.initEvent();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 272 is the request code onClickPay uses; with result 160 the "order_commit_result" extra
        // is shown as a toast and no other branch runs.
        if (requestCode == 272 && resultCode == 160) {
            ToastUtils.show(OrderDetailsActivity.this, data.getStringExtra("order_commit_result"));
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            // 0x77 is the request code applyInvoice uses to open the invoice form; the returned
            // invoice_info is then submitted by applyInvoiceInfo.
            if (requestCode == 0x77) {
                // 申请发票
                JKInvoiceInfo invoiceInfo = (JKInvoiceInfo) data.getSerializableExtra("invoice_info");
                applyInvoiceInfo(invoiceInfo);
            }
        }
    }

    /**
     * Posts a ToggleEvent carrying the order id, then opens the order list with the type parsed to
     * an int; for example "3" opens type 3.
     */
    private void openOrderList(String orderType) {
        // 刷新订单列表，跳转到相应的订单列表
        postOrderEvent(orderId);
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", NumberParser.parseInt(orderType));
        startModuleActivity("/groupbooking/JKOrderListActivity", bundle);
    }


    @Override
    public void fillOrderInfo(final OrderDetails details) {
        // A null result returns early and keeps whatever the screen showed before.
        if ( details == null ) return;

        // Later tap handlers such as onClickCancel, onClickPay and onClickLogistics read this
        // field directly, so they rely on a load having finished.
        orderDetails = details;
        mTvOrderState.setText(details.getOrderTypeStr());
        addressView.showOrderDetails(details);

        // showCoinGet reads the field, not the parameter, so it must run after the assignment
        // above.
        showCoinGet();//金币
        showIdCard(details);//身份证

        // 获取是否优惠商品
        isDiscount = details.isDiscount();

        // Rx设置
        if ( orderDetails.isRxExist  ){
            setJKTitleText( JKRXSettingManager.getOrderDetailHeaderText() );
        }

        // Advance orders show their status text and hide the icon and time row; if
        // advanceShowTime() is true, the row and icon come back and the countdown starts.
        // "waitPay" orders go straight to the countdown, and all other orders hide the payment
        // block.
        if (details.isAdvance) {
        	String advanceStatus = details.getAdvanceStatusStr();
            if( StringUtils.isNotEmpty(advanceStatus) ){
            	mOrderStateTv.setText(advanceStatus);
            	mLyOrderStatePrePayment.setVisibility(View.VISIBLE);
            	mOrderStateIv.setVisibility(View.GONE);
            	mOrderStateTimeLyt.setVisibility(View.GONE);
            	mIvTopBg.setBackgroundResource(R.drawable.os_bg_hf_order_top);
            }
        	if( details.advanceShowTime() ){
        		mOrderStateTimeLyt.setVisibility(View.VISIBLE);
            	mOrderStateIv.setVisibility(View.VISIBLE);
                showPrePayment(details);
        	}
        } else if (details.orderType != null && details.orderType.equals("waitPay")) {
            // 待付款订单，显示支付倒计时
            showPrePayment(details);
        }else {
        	mLyOrderStatePrePayment.setVisibility(View.GONE);
        }
    }

    private void showCoinGet(){

        if (orderDetails == null) return;

        // A positive coin count is shown as plain text, for example 5 becomes "5"; zero or less
        // hides the row.
        if (orderDetails.coinNum > 0) {
            mCoinGetLyt.setVisibility(View.VISIBLE);
            mCoinGetTv.setText("" + orderDetails.coinNum);
        } else {
            mCoinGetLyt.setVisibility(View.GONE);
        }
    }

    private void showPrePayment(OrderDetails details) {
        mLyOrderStatePrePayment.setVisibility(View.VISIBLE);
        mTvOrderStatePrePaymentPrice.setText( details.getRealPayStr() );

        // An empty waitingPayTime leaves countdownMillis at its previous value, so the label below
        // shows that value.
        if( StringUtils.isNotEmpty(details.waitingPayTime) ){
            countdownMillis = Long.parseLong(details.waitingPayTime);
        }

        // Paints the current value at once, since the first tick arrives a second later.
        updateCountdown();

        // 开启线程，订单倒计时
        if(StringUtils.isNotEmpty(details.waitingPayTime) && countdownMillis > 0){
            if(countdownTask != null){
                countdownTask.cancel();
            }

            countdownTask = new CountdownRunnable();
            countdownThread = new Thread(countdownTask);
            countdownThread.start();
        }
    }

    // 更新倒计时
    private void updateCountdown(){
        // Guards against the view being gone when a late tick arrives.
        if( mTvOrderStatePrePaymentTime == null ) return;

        // Zero or negative time shows the fixed all-zero text and skips formatting.
        if(countdownMillis <= 0){
            mTvOrderStatePrePaymentTime.setText("00小时00分钟");
            return;
        }

        // 总小时数
        String totalHour = DateUtils.formatTotalHours(countdownMillis);
        // 剩余分钟
        String minute = DateUtils.formatMinutes(countdownMillis);
        // 剩余秒处理，不足一分钟按一分钟显示
        String seconds = DateUtils.formatSeconds(countdownMillis);
        // Rounds the last minute up. If formatMinutes gives "00" and formatSeconds gives "45", the
        // minute part becomes "01", so the label never reads zero while time is left.
        if (!seconds.equals("00") && minute.equals("00")) {
            minute = "01";
        }
        mTvOrderStatePrePaymentTime.setText( String.format("%s小时%s分钟", totalHour, minute) );
    }


    private void showIdCard(OrderDetails orderDetails){
        // Shown only for global orders that have a non-empty ID card number.
        if( orderDetails.isGlobalOrder && StringUtils.isNotEmpty(orderDetails.idCardNumber)){
            mIdCardView.setVisibility( View.VISIBLE );
            mIdCardTv.setText(orderDetails.idCardNumber);
        }
    }

    @Override
    public void orderRefundStatus(JKRefund status)
    {
        addressView.showRefund(status);
    }

    @Override
    public void logisticsDetail(JKLogisticsDetail details)
    {
        if( details == null ) return;

        // The company name is written only when present; the address view always gets the full
        // detail.
        if( StringUtils.isNotEmpty( details.companeName )){
            mTvLogisticsComName.setText(details.companeName);
        }

        addressView.showLogistics(details);
    }

    @Override
    public void addBottomView(View view)
    {
        if( view == null ) return;

        // Clears the old button bar first, so a reload replaces the buttons instead of stacking
        // them.
        mlyBottomSet.removeAllViews();
        mlyBottomSet.addView(view);
    }

    @Override
    public void addMerchantViews(OrderDetails details)
    {
        if( details == null ) return;

        // Rebuilt from scratch on each load; the new MerchantView gets this activity as its
        // listener so its taps come back to the handlers here.
        mLyMerchant.removeAllViews();
        MerchantView merchantView = new MerchantView(OrderDetailsActivity.this, this);
        merchantView.bindOrderDetails(details);
        mLyMerchant.addView(merchantView.getView());
    }

    @Override
    public void noRecord(int requestCode)
    {
        dismissLoadingDialog();
    }

    @Override
    public void onFailure(String desc, int requestCode)
    {
        ToastUtils.show(OrderDetailsActivity.this, desc);
        dismissLoadingDialog();
    }

    @Override
    public void onError(String error, int requestCode)
    {
        ToastUtils.show(OrderDetailsActivity.this, error);
        dismissLoadingDialog();
    }

    @Override
    public void onSuccess(Object success, int requestCode)
    {
        dismissLoadingDialog();
    }

    @Override
    public void onUpdateUI(Object object, int requestCode)
    {
        // Request codes decide the follow-up. 3 shows the cancel-success toast, opens the list and
        // leaves; 4 opens list type 3, offering the lottery and advert page first when
        // hasMainData; 5 broadcasts a shopping-cart update and hands the main data service a null
        // bundle; 6 opens the invoice details. The dialog is dismissed for every code.
        switch (requestCode)
        {
            case 3:
                openOrderList(tabTitle);
                ToastUtils.show(getApplication(), "取消订单成功");
                onClickTitlBarBack();
                break;

            case 4:
                if( hasMainData ){
					CommonDialogHelper.showLotteryDialog(OrderDetailsActivity.this, new CommonDialogHelper.ConfirmCallback() {
						@Override
						public void onConfirm() {
							openHpAdvertise();
							onClickTitlBarBack();
						}
					}, new CommonDialogHelper.CancelCallback() {
						@Override
						public void onCancel() {
							openOrderList("3");
							onClickTitlBarBack();
						}
					}).show();
				} else{
					openOrderList("3");
                    onClickTitlBarBack();
				}
                break;

            case 5:
                BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");

                JKMainDataService mainDataService = (JKMainDataService) RouteNavigator.resolveRoute("/jiankemall/JKMainDataService");
                if( mainDataService != null ) {
                    mainDataService.handleBundle((Bundle) null);
                }
                break;
            case 6:
                openInvoiceInfo ();
                break;
        }

        dismissLoadingDialog();
    }

    @Override
    public void onClickCancel()
    {
        orderDetailButtonTrack("取消订单");

        final CancelReasonDialog cancelReasonDialog = new CancelReasonDialog(mContext);

        // createDialog gets true when paymentType is not 1; a non-null dialog means a cancel
        // reason is needed, and null falls back to a plain confirmation that cancels with a null
        // reason.
        if (cancelReasonDialog.createDialog(orderDetails.paymentType != 1) != null) {
            cancelReasonDialog.show();
            cancelReasonDialog.setReasonCallback(new Callback2() {
                @Override
                public void call(Object value) {

                    // The reason dialog stays open until a non-empty reason is picked and a
                    // presenter exists.
                    if( value == null ) return;

                    String reason = (String) value;// 取消订单的原因

                    if (mPresenter != null && StringUtils.isNotEmpty(reason) ) {
                        mPresenter.cancelOrder(mContext, orderId, reason);
                        cancelReasonDialog.dismiss();
                    }
                }
            });

        }else{

            String msg = mContext.getResources().getString(R.string.ordersettlement_no_discount_order_cancel_tips);

            // Rx订单，提醒用户真的要取消么！
            if ( orderDetails.isRxExist ){
                // For isRxExist orders the question uses the configured cancel wording instead of
                // the string resource.
                msg = "您确定"+ JKRXSettingManager.getOrderCancelText() + "？" ;
            }

            DialogHelper2 dialogHelper = new DialogHelper2(mContext);
            dialogHelper.showTwoButtonSimple(msg, "取消", "确定").show();

            // The listener is attached after show(), which works because the button can only be
            // tapped later.
            dialogHelper.setRightListener(new DialogHelper2.RightButtonListener() {
                @Override
                public void onClick() {
                    if (mPresenter != null) {
                        mPresenter.cancelOrder(mContext, orderId, null);
                    }
                }
            });
        }

    }


    @Override
    public void onClickPay()
    {
        orderDetailButtonTrack("立即支付");
        // Builds a one-item JSON array such as [{"orderId":"123"}]; the payment bean and the
        // "orderIds" extra both get its string form.
        final JSONArray ordersIds = new JSONArray();
        JSONObject orderJson = new JSONObject();
        try {
            orderJson.put("orderId", orderId);
            ordersIds.put(orderJson);
            // Pay amount and transport cost are passed as strings built by appending "" to each
            // value.
            JKOrderPaymentBean orderPaymentBean = OrderDataConverter.buildPaymentBean(ordersIds.toString(),
                    orderDetails.getRealPay() + "", orderDetails.transportCosts + "", orderDetails.isRxExist,
                    orderDetails.paySource );
            orderPaymentBean.isServicePay = orderDetails.isServicePay();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isPayOnline", true);
            bundle.putString("orderIds", ordersIds.toString());
            bundle.putSerializable("order_pay_info", orderPaymentBean);

            // The pay screen's result comes back to onActivityResult under request code 272.
            startModuleActivityForResult("/ordersettlement/PayConfirmActivity",
                    bundle, 272);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickLogistics()
    {
        AnalyticsHelper.trackEventWithParam("click_orderdetail_logistics", "orderId", orderId);
        orderDetailButtonTrack("查看物流");
        Bundle bd = new Bundle();
        bd.putString("orderId", orderId);
        bd.putString("orderStatus", orderDetails.getOrderTypeStr());
        startModuleActivity("/jiankemall/LogisticsDetailsActivity", bd);
    }

    /**
     * 确认收货
     */
    @Override
    public void onClickDelivery()
    {
        orderDetailButtonTrack("确认收货");
        // The presenter is called only on confirm; the cancel callback is null, so dismissing does
        // nothing.
        CommonDialogHelper.showPromptDialog(OrderDetailsActivity.this,
                BaseApplication.getInstance().getResources().getString(R.string.ordersettlement_order_details_surereceiver),
                new CommonDialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        if (mPresenter != null) {
                            mPresenter.confirmReceived(OrderDetailsActivity.this, orderId);
                        }
                    }
                }, null).show();

    }

    @Override
    public void onClickEvaluate()
    {
        orderDetailButtonTrack("评价晒单");
        AnalyticsHelper.trackEventSingle("app_evaluate", "entrance", "订单详情");

        Bundle bd = new Bundle();
        // The comment screen expects the key "orderCode" but receives the order id.
        bd.putString("orderCode", orderId);//orderId
        startModuleActivity("/ordersettlement/OrderCommentListActivity",bd);
    }

    @Override
    public void onClickBuyAgain()
    {
        orderDetailButtonTrack("再次购买");
        if (mPresenter != null) {
            mPresenter.buyAgain(this, orderId);
        }
    }

    @Override
    public void onClickRefund()
    {
        orderDetailButtonTrack("申请退款");
        if( orderDetails == null ) return;
        // Products near expiry go through the near-expiry notice first; all other refunds go
        // through the optional reminder dialog. Both lead to startRefund.
        String nearInfos = orderDetails.getNearProducts();
        if ( StringUtils.isNotEmpty(nearInfos) ){
            showNearDialog(nearInfos);
        }else{
            showRefundDialog();
        }
    }

    @Override
    public void onClickReminder()
    {
        orderDetailButtonTrack("我要催单");
        // The order id is built into the confirmation text; the consult card's callback closes the
        // dialog.
        String msg = "亲！您的订单" + orderId + "发货提醒我们已经收到，我们会尽快为您发货！";

        final DialogHelper2 helper = new DialogHelper2(mContext);
        JKConsultCardUtils consultCardUtils = JKConsultCardUtils.create();
        consultCardUtils.setCallback(new Callback2() {
            @Override
            public void call(Object obj) {
                helper.dismiss();
            }
        });

        helper.showOneButtonCustom(msg, "知道了", consultCardUtils.createConsultCard(mContext)).show();
    }

    public void onClickBuyService() {
        Bundle bd = new Bundle();
        // The whole loaded order is passed as a Serializable extra.
        bd.putSerializable("key_order_details", orderDetails);
        startTargetActivity(OrderBuyServiceActivity.class, bd);
    }

    @Override
    public void onClickProductDetails()
    {
        // Only advance orders are expected to have this product; without one the tap does nothing.
        OrderDetailsProduct product = orderDetails.getAdvanceProduct();// 获取订金商品
        if( product == null )   return;
        ServiceNavigator.openProductDetail(product.pCode, product.pName, product.pPicture);
    }

    /**
     * Same action as onClickConsult: a non-global online consultation.
     */
    public void onClickAskDoctor() {
        startConsult(false);
    }

    @Override
    public void onClickInvoiceApply() {
        applyInvoice();
    }

    @Override
    public void onClickAddressEdit() {
        applyAddressModify();
    }

    @Override
    public void onClickProduct(String pCode, String pName, String pPicUrl)
    {
        productClickTrack(pCode, null);
        ServiceNavigator.openProductDetail(pCode, pName, pPicUrl);
    }

    @Override
    public void onClickTeamProduct(String teamProductCode) {
        productClickTrack(null, teamProductCode);
        Bundle bd = new Bundle();
        bd.putString("teamProductCode", teamProductCode);
        startModuleActivity("/productdetails/TeamProductDetailsActivity", bd);
    }

    @Override
    public void onClickConsult() {
        startConsult(false);
    }

    @Override
    public void onClickInvoice() {
        openInvoiceInfo();
    }

    // 显示临期退货的处理
    private void showNearDialog(String nearInfo)
    {
        final DialogHelper2 helper = new DialogHelper2(mContext);

        View customView = LayoutInflater.from(mContext).inflate(R.layout.baselib_dialog_layout_text_content, null);
		TextView textViewContent = (TextView) customView.findViewById(R.id.tv_content);
		// The near-expiry product text is inserted into a string resource and shown as HTML.
		textViewContent.setText(Html.fromHtml(mContext.getResources().getString(R.string.oc_buy_server_near_dialog_tip, nearInfo)));

		helper.showTwoButtonWithContent(customView,
				"取消", "我已了解", true);
		helper.setRightListener(new DialogHelper2.RightButtonListener() {

			@Override
			public void onClick() {
				startRefund();
			}
		});
		helper.show();
    }

    private void showRefundDialog()
    {
        // With no reminder text the refund starts at once; otherwise the user confirms first with
        // the right-hand button.
        if ( StringUtils.isEmpty(orderDetails.refundRemindInfo) ){
            startRefund();
            return ;
        }

        final DialogHelper2 helper = new DialogHelper2(mContext);
        View customView = LayoutInflater.from(mContext).inflate(R.layout.baselib_dialog_layout_text_content, null);
        TextView textViewContent = (TextView) customView.findViewById(R.id.tv_content);
        // Turns the two-character sequence backslash-n from the server into real line breaks, so
        // "a\nb" shows on two lines.
        String tip = orderDetails.refundRemindInfo.replace("\\n", "\n");
        textViewContent.setText(tip);
        textViewContent.setGravity(Gravity.CENTER);

        helper.setRightColor(R.color.baselib_color_grey_222);
        helper.showTwoButtonWithContent(customView,
                "保留订单", "继续取消订单", true);
        helper.setRightListener(new DialogHelper2.RightButtonListener() {

            @Override
            public void onClick() {
                startRefund();
            }
        });
        helper.show();
    }

    private void startRefund()
    {
    	// 全球购订单，跳转到全球购客服
        if( orderDetails != null && orderDetails.isGlobalOrder ){
            startConsult(true);
            return;
        }

        Bundle bd = new Bundle();
        // Before any load the pay value is the empty string.
        String value = orderDetails != null ? String.valueOf( orderDetails.getRealPay()) : "";
        bd.putString("payValue", value);
        bd.putString("orderId", orderId);
        startModuleActivity("/jiankemall/RefundActivity", bd);
    }


    /**
     * 查看发票信息
     */
    private void openInvoiceInfo ()
    {
    	// The click is tracked even before the order loads, but the screen opens only once
    	// orderDetails is set.
    	AnalyticsHelper.trackEventWithParam("click_orderdetail_invoice", "orderId", orderId);
    	if ( orderDetails != null ) {

            JKInvoiceShowInfo showInfo = new JKInvoiceShowInfo();
            // Copies the invoice fields into a display bean; the order sum is turned into text by
            // appending "".
            showInfo.mOrdersCode = orderDetails.ordersCode;
            showInfo.mOrdersTime = orderDetails.getCreateTimeStr();
            showInfo.mInvoiceStatus = orderDetails.orderStatus;

            showInfo.mInvoice = orderDetails.invoice;
            showInfo.mTaxPayerNumber = orderDetails.taxPayerNumber;
            showInfo.mInvoiceContent = orderDetails.invoiceContent;
            showInfo.mOrdersSum = orderDetails.sum + "";

            Bundle bd = new Bundle();
            bd.putSerializable("invoiceInfo", showInfo );
        	startModuleActivity("/ordersettlement/JKInvoiceInfoActivity", bd);
    	}
    }

    private void startConsult(boolean isGlobal){
        ChatLauncher.openOnlineConsult(isGlobal, orderDetails);
    }

    // 打开广告详情页
    private void openHpAdvertise(){
        // Opens only when the service exists and its token is non-empty; the token is sent under
        // the "url" key.
        if( mainDataService != null ){
            String token = mainDataService.getToken();
            if( StringUtils.isNotEmpty(token) ){
                Bundle bd = new Bundle();
                bd.putString("url",  mainDataService.getToken());
                startModuleActivity("/jiankemall/HPAdvertiseDetialsActivity", bd);
            }
        }
    }

    /**
     * 发送订单切换事件
     * */
    private void  postOrderEvent(String str){
        // Subscribers get a selected ToggleEvent whose text is the order id.
        ToggleEvent event = new ToggleEvent();
        event.selected = true;
        event.text = str;
        EventBus.getDefault().post(event);
    }

    //商品点击
    public void productClickTrack(String pCode, String teamProductCode){
        Map<String,String> map = new HashMap<>();
        map.put("orderId", orderId);
        if ( StringUtils.isNotEmpty(pCode)){
            map.put("productId",pCode);
        }

        if ( StringUtils.isNotEmpty(teamProductCode)){
            map.put("combineId",teamProductCode);
        }
        AnalyticsHelper.trackEventAll("click_orderdetail_productdetail",map);
    }

    //订单详情各种操作
    public void orderDetailButtonTrack(String type){
        // All button taps share one event name; the type value (the button's label) tells them
        // apart.
        Map<String,String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("type", type);
        AnalyticsHelper.trackEventAll("click_orderdetail_operation", map);
    }

    @Override
    protected void onClickTitleBarShare() {
        // The share icon is made visible only in loadShareInfo after a valid fetch, so by then
        // shareRedEnvelopeInfo is normally set.
        RedEnvelopeShareHelper.create(mContext).showRedEnvelopeDialog(mlyBottomSet, shareRedEnvelopeInfo, "订单详情");
    }

    @OnClick({2185, 2285})
    public void onClick(View v) {
        int i = v.getId();
        // The two bound ids are matched against their R.id names: one opens a consultation, the
        // other the coin page route.
        if (i == R.id.ll_online_consult) {
            startConsult(false);

        } else if (i == R.id.lyt_jkcoin_get) {
            RouteNavigator.dispatchLoadUrl(mContext, RoutePaths.duibaActivityPath, null, null);
        }
    }
    
    private void loadShareInfo(String orderId){
        RedEnvelopeShareHelper.fetchShareInfo(mContext, orderId, new RedEnvelopeShareHelper.ShareInfoCallback() {
            @Override
            public void onInfoReceived(OrderShareRedEnvelopeInfo shareInfo) {
                // Null data or a count of zero or less leaves the share icon as it was and stores
                // nothing.
                if ( shareInfo == null || shareInfo.data == null ) return ;
                if ( shareInfo.data.num <= 0) return ;

                shareRedEnvelopeInfo = shareInfo;
                setJKShareVisibility(View.VISIBLE);
                // An empty info gets the static icon; otherwise the other drawable is loaded
                // uncached with FIT_CENTER scaling. Fetch errors are ignored.
                if ( shareInfo.isEmpty()){
                    getJKShareImageView().setImageDrawable(mContext.getResources().getDrawable(R.drawable.ordersettle_share_red_envelope_icon_static));
                }else{
                    getJKShareImageView().setScaleType(ImageView.ScaleType.FIT_CENTER);
                    ImageLoader2.getInstance().loadResourceNoCache(mContext,
                            getJKShareImageView(), R.drawable.ordersettle_share_red_envelope_icon);
                }
            }

            @Override
            public void onShareError(String error) {
            }
        });

    }

	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyServiceEvent(EventState state){
        // Any EventState with flag set reloads the order; applyInvoiceInfo posts one on success,
        // so a new invoice also refreshes this screen.
        if ( state == null || !state.flag ){
            return ;
        }
        loadOrderDetails();
    }

    private void applyAddressModify(){
        // Appends ordersCode to the apply path and sends a bearer token header. A true result
        // opens the address form with the order; false shows the server message. onFinish closes
        // the loading dialog in every case.
        showLoadingDialog();
        String url = ApiEnvironment.baseUrl + "/delivery/apply/";
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken (mContext));

        HttpRequest.send ((Activity) mContext, url + orderDetails.ordersCode, headers, null, null)
                .enqueue(new StringHttpCallback (null,0,"message") {
                    @Override
                    public void onSuccess (String value) {
                        handleResponse(value);
                    }

                    public void handleResponse (String value) {
                        JKResultResponse resultResponse = (JKResultResponse) JsonUtils.fromJson(value, (Type) JKResultResponse.class);

                        if ( resultResponse == null )
                            return;

                        if ( resultResponse.result ){
                            Bundle bd = new Bundle();
                            bd.putSerializable("key_order_details", orderDetails);
                            startTargetActivity(OrderAddressModifyActivity.class, bd);
                        }else{
                            ToastUtils.show(resultResponse.msg);
                        }
                    }

                    @Override
                    protected void errorBack(String message) {
                        super.errorBack(message);
                        ToastUtils.show(message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                    }
                });
    }

    private void applyInvoice(){

        // An order already invoiced stops here with a toast and sends no request.
        if( orderDetails != null && orderDetails.isInvoice() ){
            ToastUtils.show("此订单已经申请发票");
            return;
        }

        showLoadingDialog();
        String url = ApiEnvironment.baseUrl + "/invoices/apply/";
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken (mContext));

        // The server first checks that an invoice may be requested; only a true result opens the
        // invoice form, with request code 0x77 so its result returns to onActivityResult.
        HttpRequest.send ((Activity) mContext, url + orderDetails.ordersCode, headers, null, null)
                .enqueue(new StringHttpCallback (null,0,"message") {
                    @Override
                    public void onSuccess (String value) {
                        handleResponse(value);
                    }

                    public void handleResponse (String value) {
                        JKResultResponse resultResponse = (JKResultResponse) JsonUtils.fromJson(value, (Type) JKResultResponse.class);

                        if ( resultResponse == null )
                            return;

                        if ( resultResponse.result ){

                           startTargetActivityForResult(OrderConfirmInvoiceActivity.class, null, 0x77);
                        }else{
                            ToastUtils.show(resultResponse.msg);
                        }
                    }

                    @Override
                    protected void errorBack(String message) {
                        super.errorBack(message);
                        ToastUtils.show(message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                    }
                });
    }

    private void applyInvoiceInfo(JKInvoiceInfo info){
        showLoadingDialog();
        // Sends the form fields as the request body to the same apply path used by applyInvoice.
        // The taxpayer identifier goes out under the key taxPayerNumber.
        String url = ApiEnvironment.baseUrl + "/invoices/apply/" + orderDetails.ordersCode;
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken (mContext));

        Map<String, String> params = new HashMap<>();

        params.put("invoiceType", info.invoiceType);
        params.put("consigneeType", info.consigneeType);
        params.put("consigneeName", info.consigneeName);
        params.put("taxPayerNumber", info.taxpayerIdentifier);
        params.put("consigneeEmail", info.consigneeEmail);

        HttpRequest.send ((Activity) mContext, url, headers, null, RequestBodies.mapToBody(params))
                .enqueueWithBody(new StringHttpCallback (null,0,"message") {
                    @Override
                    public void onSuccess (String value) {
                        handleResponse(value);
                    }

                    public void handleResponse (String value) {
                        JKResultResponse resultResponse = (JKResultResponse) JsonUtils.fromJson(value, (Type) JKResultResponse.class);

                        if ( resultResponse == null )
                            return;

                        // On success an EventState with flag true is posted, which makes
                        // onBuyServiceEvent reload the order; the server message is shown either
                        // way.
                        if ( resultResponse.result ){
                            EventState eventState = new EventState();
                            eventState.setStateTwo();
                            eventState.flag =true;
                            EventBus.getDefault().post(eventState);
                        }

                        ToastUtils.show(resultResponse.msg);

                    }

                    @Override
                    protected void errorBack(String message) {
                        super.errorBack(message);
                        ToastUtils.show(message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                    }
                });
    }

    /************************倒计时********************************/
    static class CountdownHandler extends Handler {

        /**
         * Weak so that queued tick messages do not keep a destroyed activity in memory.
         */
        private WeakReference<OrderDetailsActivity> activityRef;

        public CountdownHandler(OrderDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtils2.log("handleMessage");

            // Only what == 1 is handled; the countdown loop sends exactly that value.
            if(msg.what == 1){

                // Each tick takes off one second. From 3000 the ticks give 2000, 1000 and then 0;
                // at zero the loading dialog shows, the label shows zeros, the order reloads and
                // the loop is stopped. Above zero only the label is refreshed.
                activityRef.get().countdownMillis = activityRef.get().countdownMillis - 1000;
                if(activityRef.get().countdownMillis <= 0){
                    activityRef.get().showLoadingDialog();
                    activityRef.get().updateCountdown();
                    activityRef.get().loadOrderDetails();

                    if(activityRef.get().countdownTask != null){
                        activityRef.get().countdownTask.cancel();
                    }
                    if(activityRef.get().countdownThread != null){
                        activityRef.get().countdownThread.interrupt();
                        activityRef.get().countdownThread = null;
                    }

                }else {
                    activityRef.get().updateCountdown();
                }

            }

        }
    }

    // 配置倒计时处理
    public class CountdownRunnable implements Runnable{

        /**
         * Set by cancel() from the main thread; checked both by the loop and just before each
         * message is sent.
         */
        private boolean cancelled = false;

        @Override
        public void run() {
            // Sleeps one second, then queues a tick unless cancelled. Exceptions, including the
            // interrupt from onDestroy or from the zero branch, are swallowed and the loop checks
            // the flag again.
            while (!cancelled) {
                try {
                    Thread.sleep(1000);

                    if(!cancelled){
                        Message message = new Message();
                        message.what = 1;
                        countdownHandler.sendMessage(message);
                    }

                } catch (Exception e) {
                }
            }
        }

        public void cancel(){
            // Does not wake a sleeping thread; callers also interrupt the thread so it stops
            // without waiting out the sleep.
            this.cancelled = true;
        }
    }

    /**
     * 重新刷新订单广播接收
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with no action are ignored before the switch, which could not handle a null
            // action.
            if ( intent == null || StringUtils.isEmpty(intent.getAction())) return ;

            String action = intent.getAction();

            switch(action) {
                case "broadcast_action_refresh_order_detail":
                    // Reloads both the order and the share info, but only once an order id exists
                    // and the presenter is attached.
                    if( StringUtils.isNotEmpty( orderId ) && mPresenter != null ){
                        loadOrderDetails();
                        loadShareInfo( orderId );
                    }
                    break;
            }

        }
    };

}
