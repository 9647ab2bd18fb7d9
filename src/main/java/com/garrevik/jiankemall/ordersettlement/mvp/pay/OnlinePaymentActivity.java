/*
 * The payment screen for placed orders. It shows the total and a free-shipping note, and offers
 * Alipay, WeChat pay or handing the order to AssistPayRequestActivity. initData reads a
 * JKOrderPaymentBean from the Intent and derives the orderIds string. A pay click asks the
 * presenter for a payment order, and onSuccess routes the returned string by request type: 2 goes
 * to WeChat, 3 goes to Alipay, both through PaymentService. When the service callback reports
 * onStart, onPaySuccess opens the group-booking detail page or the success page. Leaving without
 * paying asks for confirmation, then returns to the order list.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.bean.JKOrderPaymentBean;
import com.garrevik.jiankemall.basemodule.callback.LifecycleCallback;
import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.event.SwitchEvent;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.service.PaymentService;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.AppStateUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper2;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.ParamMap;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 在线支付页面
 */
public class OnlinePaymentActivity extends JKTitleBarBaseActivity<OnlinePaymentPresenter>
        implements OnlinePaymentView {
    @BindView(R2.id.rl_assist_pay)
    RelativeLayout assistPayRly;
    @BindView(R2.id.ll_order_content)
    LinearLayout orderContentLly;
    @BindView(R2.id.rl_weixin_pay)
    RelativeLayout mWXPayRyt;
    @BindView(R2.id.tv_pay_total_money)
    TextView payTotalMoneyTv;
    @BindView(R2.id.tv_pay_yunfei_tips)
    TextView payYunfeiTv;


    @BindView(R2.id.view_interval_line)
    View mServiceLineView;
    @BindView(R2.id.tv_service_title)
    TextView mTvServiceTitle;

    /**
     * Bare order ids taken from the Intent's JSON array. When it is non-empty, initEvent stores
     * its first entry as the waiting-payment id.
     */
    private JSONArray orderIdArray = new JSONArray();//json数组
    /**
     * Fetched lazily by route path on the first payment. If the lookup returns null, that payment
     * is skipped.
     */
    private PaymentService paymentService;
    /**
     * Copied from the bean in refreshPayInfoView. It decides the service title and is passed on to
     * the success page.
     */
    private boolean rxOrder = false;
    private boolean changanOrder = false;//是否是长安订单
    private boolean globalOrder = false;//是否是全球订单
    private int randomSeed = 0;
    private JKOrderPaymentBean orderPayInfo;
    /**
     * The id string sent to the presenter and to later pages. For group-booking orders it is the
     * raw mOrderIdsStr. Otherwise it is the orderId values joined by commas, so
     * [{"orderId":"A"},{"orderId":"B"}] gives "A,B".
     */
    private String orderIds;
    /**
     * A re-serialized copy of the JSON array. The local variable of the same name in initData
     * shadows it.
     */
    private String orderIdsJson;

    @Override
    public int getChildrenViewId() {
        return R.layout.ordersettlement_activity_pay_online;
    }

    @Override
    public void onFailure(String message, int type) {
        dismissLoadingDialog();
        ToastUtils.show(mContext, message);
    }

    @Override
    public void onError(String message, int type) {
        dismissLoadingDialog();
        ToastUtils.show(mContext, message);
    }

    @Override
    public void onSuccess(Object response, int type) {
        // Every presenter result closes the dialog. Types other than 2 and 3 are ignored.
        dismissLoadingDialog();
        if (null == response) {
            return;
        }
        switch (type) {
            case 2:
                payByWeChat((String) response);
                break;
            case 3:
                payByAliPay((String) response);
                break;
        }
    }

    @Override
    public void onUpdateUI(Object response, int type) {
        // Type 0 is the presenter's request to show the loading dialog. onSuccess, onFailure and
        // onError close it.
        if (type == 0) {
            showLoadingDialog();
        }
    }

    @Override
    protected void onClickTitlBarBack() {
        // Both the title-bar back and the system back go through confirmExit, so neither leaves
        // without the dialog.
        confirmExit();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void initView() {
        super.initView();
        setJKTitleText("确认支付");
        // When remote config turns WeChat pay off, the assist-pay row is hidden along with it.
        if (!RemoteConfig.isWeixinPayEnabled()) {
            mWXPayRyt.setVisibility(View.GONE);
            assistPayRly.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        if (null != getIntent()) {
            Intent intent = getIntent();
            // Without the isPayOnline flag the bean is never read. orderPayInfo and orderIds stay
            // null and no total is shown.
            if (!intent.getBooleanExtra("isPayOnline", false)) {
                return;
            }
            // A missing bean or malformed JSON is caught and only printed. Fields set before the
            // failure keep their values.
            try {
                orderPayInfo = (JKOrderPaymentBean) getIntent().getSerializableExtra("order_pay_info");
                String orderIdsJson = orderPayInfo.mOrderIdsStr;
                // Group-booking orders keep the raw id string and cannot use assist pay.
                if (orderPayInfo.mIsGroupBooking) {
                    orderIds = orderIdsJson;
                    assistPayRly.setVisibility(View.GONE);
                }
                // For other orders the string must be a JSON array of objects, each with an
                // orderId field.
                if (StringUtils.isNotEmpty(orderIdsJson) && !orderPayInfo.mIsGroupBooking) {
                    StringBuilder orderBuilder = new StringBuilder();
                    JSONArray ordersArray = new JSONArray(orderIdsJson);
                    this.orderIdsJson = ordersArray.toString();
                    for (int i = 0; i < ordersArray.length(); i++) {
                        JSONObject obj = ordersArray.optJSONObject(i);
                        orderIdArray.put(obj.optString("orderId"));
                        orderBuilder.append(obj.optString("orderId"));
                        if (i < ordersArray.length() - 1) {
                            orderBuilder.append(",");
                        }
                        orderIds = orderBuilder.toString();
                    }
                }
                AnalyticsHelper.trackEventAll("brow_orderpay",
                        new ParamMap()
                                .put("paySource", orderPayInfo.mPaySource)
                                .put("postagePrice", NumberParser.parseInt(orderPayInfo.mFreightValue))
                                .put("orderPrice", NumberParser.parseInt(orderPayInfo.mTotalPay))
                                .getParams());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        randomSeed = new Random().nextInt(100);
        // Null when the flag was missing or reading the bean failed, and then the total and title
        // views are left untouched.
        if (null != orderPayInfo) {
            refreshPayInfoView();
        }
    }


    @Override
    protected void initEvent() {
        super.initEvent();
        // Only the first id is remembered as waiting for payment, even when several orders are
        // paid together.
        if (orderIdArray != null && orderIdArray.length() > 0) {
            AppPreferences.setWaitPayId(orderIdArray.optString(0));
        }
    }

    @OnClick({R2.id.rl_alipay, R2.id.rl_weixin_pay, R2.id.rl_assist_pay})
    public void onClickView(View view) {
        if (view.getId() == R.id.rl_alipay) {
            trackPayClick("开始支付", "支付宝支付");
            if (null != mPresenter) {
                // Group-booking orders pay through the group-buying call with the raw id string;
                // others pay by the comma-joined orderIds.
                if (null != orderPayInfo && orderPayInfo.mIsGroupBooking
                        && StringUtils.isNotEmpty(orderPayInfo.mOrderIdsStr)) {
                    mPresenter.payGroupBuying(orderPayInfo.mOrderIdsStr, "aliapp");
                    return;
                }
                mPresenter.payMall(orderIds, "aliapp");
            }
        } else if (view.getId() == R.id.rl_weixin_pay) {
            trackPayClick("开始支付", "微信支付");
            // WeChat pay needs the app installed. Without it, the click shows a toast and makes no
            // request.
            if (!(CommonUtils2.isWeChatInstalled(mContext))) {
                ToastUtils.show(mContext, "您还没有安装微信");
                return;
            }
            if (null != mPresenter) {
                // Same routing as the Alipay branch, but with the channel code "wxapp".
                if (null != orderPayInfo && orderPayInfo.mIsGroupBooking
                        && StringUtils.isNotEmpty(orderPayInfo.mOrderIdsStr)) {
                    mPresenter.payGroupBuying(orderPayInfo.mOrderIdsStr, "wxapp");
                    return;
                }
                mPresenter.payMall(orderIds, "wxapp");
            }

        } else if (view.getId() == R.id.rl_assist_pay) {
            // Without the bean there is no total to hand over, so the tap does nothing.
            if (null == orderPayInfo) {
                return;
            }
            Map<String, Object> paramV2 = new HashMap();
            paramV2.put("order", orderIds);
            paramV2.put("orderPrice", orderPayInfo.mTotalPay);
            AnalyticsHelper.trackEventAll("click_orderpay_friendspay", paramV2);
            Intent intent = new Intent(OnlinePaymentActivity.this, AssistPayRequestActivity.class);
            // Passes the unformatted total, which AssistPayRequestActivity formats itself.
            intent.putExtra("price", orderPayInfo.mTotalPay);/*传入订单总价 单位-分*/
            intent.putExtra("ordersCode", orderIds);/*传入订单的id 多个以逗号分隔*/
            startActivity(intent);
        }
    }

    private void refreshPayInfoView() {
        if (null == orderPayInfo) {
            return;
        }
        payTotalMoneyTv.setText("￥" + CommonUtils2.formatCents(orderPayInfo.mTotalPay));
        // A freight of 0 or less shows the free-shipping note. Any positive freight hides it.
        if (NumberParser.parseInt(orderPayInfo.mFreightValue) <= 0) {
            payYunfeiTv.setText("（已享包邮）");
            payYunfeiTv.setVisibility(View.VISIBLE);
        } else {
            payYunfeiTv.setVisibility(View.GONE);
        }

        // These flags are only set here, so they stay false if the bean never arrived.
        rxOrder = orderPayInfo.mIsRXOrder;
        changanOrder = orderPayInfo.mIsChanganOrder;
        globalOrder = orderPayInfo.mIsGlobalOrder;
        updateServiceTitle();
    }

    private void updateServiceTitle() {
        // A paySource of "jingtai", in any case, takes priority over the RX flag and shows a fixed
        // title.
        if (null != orderPayInfo && StringUtils.isNotEmpty(orderPayInfo.mPaySource)
                && orderPayInfo.mPaySource.equalsIgnoreCase("jingtai")) {
            mServiceLineView.setVisibility(View.VISIBLE);
            mTvServiceTitle.setVisibility(View.VISIBLE);
            mTvServiceTitle.setText("样例医院支付中心");
            return;
        }
        // An RX order shows the RX settle text with a suffix. Any other order hides both the title
        // and its divider line.
        if (rxOrder) {
            mTvServiceTitle.setVisibility(View.VISIBLE);
            mServiceLineView.setVisibility(View.VISIBLE);
            mTvServiceTitle.setText(JKRXSettingManager.getSettleServiceText() + "支付中心");
        } else {
            mTvServiceTitle.setVisibility(View.GONE);
            mServiceLineView.setVisibility(View.GONE);
        }
    }


    private void payByAliPay(String response) {
        LogUtils2.log("OnlinePaymentActivity payByAliPay");
        if (StringUtils.isEmpty(response)) {
            LogUtils2.log("OnlinePaymentActivity empty");
            return;
        }
        // Same lazy lookup as payByWeChat. Whichever runs first fills the field for both.
        if (paymentService == null) {
            paymentService = ((PaymentService) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/jiankemall/PaymentService").navigation());
        }
        String params = "";
        if (orderPayInfo.mIsGroupBooking) {
            params = buildAliPayParams(response);
        } else {
            params = buildAliPayParams(response);
        }
        // An empty parameter string, from an empty or unparsable response, ends the payment here.
        if (StringUtils.isEmpty(params)) {
            return;
        }
        if (null != paymentService) {
            paymentService.onAliPayment(this, params, new LifecycleCallback() {
                @Override
                public void onStart() {
                    trackPayClick("支付成功", "支付宝支付");
                    // The success step runs 500 ms after onStart. Posting it on a view runs it on
                    // the UI thread.
                    payTotalMoneyTv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onPaySuccess();
                        }
                    }, 500);
                }

                @Override
                public void onStop() {
                }

                @Override
                public void onReset() {
                }
            });
        }
    }


    /**
     * Flattens the response's JSON object into key=value pairs joined by "&", in the map's
     * iteration order, with values appended unencoded. For example, {"a":"1","b":"2"} gives
     * "a=1&b=2". Each pair gets a leading "&", and the first one is cut off afterwards. An empty
     * or unparsable response gives an empty string.
     */
    private String buildAliPayParams(String response) {
        StringBuilder builder = new StringBuilder();
        Map map = (Map) JsonUtils.fromJson(response, (Type) Map.class);
        if (null != map) {
            for (Object key : map.keySet()) {
                builder.append("&");
                builder.append(key);
                builder.append("=");
                builder.append(map.get(key));
            }
        }
        String alipayParams = builder.toString();
        if (StringUtils.isNotEmpty(alipayParams)) {
            alipayParams = alipayParams.substring(1);
        }
        return alipayParams;
    }


    private void payByWeChat(String response) {
        if (StringUtils.isEmpty(response)) {
            return;
        }
        if (paymentService == null) {
            paymentService = ((PaymentService) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/jiankemall/PaymentService").navigation());
        }
        if (paymentService != null) {
            //做个容错处理
            JSONObject jsonObject = null;
            // Parsing checks that the response is a JSON object. On failure it is printed and the
            // payment is skipped, and otherwise the object is re-serialized for the service.
            try {
                if (orderPayInfo.mIsGroupBooking) {
                    jsonObject = new JSONObject(response);
                } else {
                    jsonObject = new JSONObject(response);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null == jsonObject) {
                return;
            }
            paymentService.onWXPayment(this, jsonObject.toString(), new LifecycleCallback() {
                @Override
                public void onStart() {
                    trackPayClick("支付成功", "微信支付");
                    // Unlike the Alipay path, the success step runs at once inside onStart.
                    onPaySuccess();
                }

                @Override
                public void onStop() {

                }

                @Override
                public void onReset() {

                }
            });
        }
    }

    /**
     * 跳转到支付完成页面。
     * 支持团购订单
     */
    private void onPaySuccess() {
        // The pay session is cleared before either route is taken.
        AppStateUtils.clearPaySession();
        // A group-booking success opens the group's detail page with its uuid and raw ids. It then
        // posts a SwitchEvent carrying orderIds with checked set to true, and finishes this
        // screen.
        if (null != orderPayInfo && orderPayInfo.mIsGroupBooking) {
            Bundle bundle = new Bundle();
            bundle.putString("GROUPBOOK_KEY_GROUPUUID", orderPayInfo.mGroupUuid);
            bundle.putString("orderId", orderPayInfo.mOrderIdsStr);
            startModuleActivity("/groupbooking/GroupBookingCollageDetailActivity", bundle);
            SwitchEvent event = new SwitchEvent();
            event.text = orderIds;
            event.checked = true;
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
            finish();
            return;
        }

        // The non-group route opens the success page with the RX flag, the ids and the service-pay
        // flag, and leaves this screen open.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRx", rxOrder);
        bundle.putString("orderIds", orderIds);
        if (orderPayInfo != null) {
            bundle.putBoolean("is_groupbooking", orderPayInfo.mIsGroupBooking);
            bundle.putBoolean("is_service_pay", orderPayInfo.isServicePay);
        }
        startModuleActivity("/ordersettlement/OrderConfirmPaySuccessActivity", bundle);
        LogUtils2.log("OnlinePaymentActivity startModuleActivity");
    }

    @Override
    public void noRecord(int what) {
    }

    private void confirmExit() {
        DialogHelper2 dialog = new DialogHelper2(mContext);
        // Only the left (exit) button has a listener here. The other button just closes the dialog
        // and stays on the payment page.
        dialog.setLeftListener(new DialogHelper2.LeftButtonListener() {
            @Override
            public void onClick() {
                exitToOrderList();
            }
        });
        dialog.showTwoButtonSimple("您还未完成支付，是否要退出？", "退出", "继续支付").show();
    }

    private void exitToOrderList() {
        Bundle bundle = new Bundle();
        // For group-booking orders, list tab values are set only when mIsGrouper is true, so
        // otherwise the bundle goes out empty. Other orders select order type 1 and broadcast an
        // order-list refresh before navigating.
        if (null != orderPayInfo && orderPayInfo.mIsGroupBooking) {
            if (orderPayInfo.mIsGrouper) {
                bundle.putInt("orderType", 0);
                bundle.putInt("orderListType", 1);
            }
        } else {
            bundle.putInt("orderType", 1);
            BroadcastManager.getInstance().sendAction("broadcast_action_refresh_order_list");
        }
        startModuleActivity("/groupbooking/JKOrderListActivity", bundle);
        finish();
    }

    /**
     * 用于埋点:开始支付 / 支付完成（包括支付金额、运费、支付方式以及订单来源）
     */
    private void trackPayClick(String payStatus, String payType) {
        // With no bean, the event logs an empty source and zero amounts, so tracking still works
        // before or without the Intent data.
        Map<String, Object> paramMap = new ParamMap()
                .put("paySource", orderPayInfo != null ? orderPayInfo.mPaySource : "")
                .put("postagePrice", orderPayInfo != null ? NumberParser.parseInt(orderPayInfo.mFreightValue) : 0)
                .put("orderPrice", orderPayInfo != null ? NumberParser.parseInt(orderPayInfo.mTotalPay) : 0)
                .put("payStatus", payStatus)
                .put("type", payType)
                .getParams();
        AnalyticsHelper.trackEventAll("click_orderpay_pay", paramMap);
    }
}
