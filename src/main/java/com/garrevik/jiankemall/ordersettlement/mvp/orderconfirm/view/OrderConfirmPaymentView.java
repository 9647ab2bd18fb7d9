/*
 * Shows the payment method row of the order confirmation page, lets the user switch between online
 * payment and cash on delivery, and hosts a merchant delivery subview below it. setData adds the
 * merchant view once, and onDataBound restores the label and the onlinePay flag from the bean's
 * payment code. A click on the row opens a selection dialog whose tip texts come from a stored
 * cash delivery config. A choice writes the new code back into the bound bean, and updateOrder
 * later refreshes only the merchant subview.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper;
import com.garrevik.jiankemall.basemodule.utils.SpUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper.OrderConfirmViewDispatcher;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.dialog.JKCashDeliveryConfig;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant.MechantDeliveryView;

import java.lang.reflect.Type;

public class OrderConfirmPaymentView extends OrderConfirmBaseView<JKOrderConfirmBean> {

    /**
     * Holds the current choice and starts true, so online payment is the default until a bound
     * code or a dialog choice changes it; the dialog gets it as the preselected option and
     * isOnlinePay returns it.
     */
    boolean onlinePay = true;

    @BindView(R2.id.tv_pay_method)
    TextView payMethodTv;
    @BindView(R2.id.tv_online_pay_activity)
    TextView onlineActivityTv;

    private OrderConfirmListener callback;
    /**
     * Created lazily in setData and stays null until then, which turns updateOrder into a no-op.
     */
    public MechantDeliveryView mechantDeliveryView;

    public OrderConfirmPaymentView(Context context,OrderConfirmListener callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orderconfirm_layout_payment;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

    }

    @Override
    public boolean setData(JKOrderConfirmBean data) {

        // The merchant delivery view is added on the first bind that is not a first advance step, and only once.
        if (data!=null && !data.isFirstAdvance()) {
            if (mechantDeliveryView == null) {
                mechantDeliveryView = new MechantDeliveryView(context, data.getSelfSupport(), callback);
                ((LinearLayout)getRootView()).addView(mechantDeliveryView);
            }
        }
        return super.setData(data);
    }

    @OnClick(R2.id.ly_payment)
    public void showPaymentDialog() {
        // With no bean bound there are no payment types to offer, so the click is ignored.
        if (null == data) {
            return;
        }

        boolean isActivity = false;
        String activityExistTip = "";

        // When activityExist is missing, the dialog gets isActivity false.
        if (this.data.activityExist != null) {
            isActivity = data.activityExist.isActivityExist();
            activityExistTip = data.activityExist.getConfirmOrderTip();
        }

        String onlinepay="";
        String cashdelivery = "";
        // Tip texts come from a JSON string stored under "cashDeliveryConfig"; if it is empty, or
        // parsing yields null, both tips stay empty strings.
        String paymendJson = SpUtils.getString2("cashDeliveryConfig","");
        if(StringUtils.isNotEmpty(paymendJson)){
            JKCashDeliveryConfig cashpayment = (JKCashDeliveryConfig) JsonUtils.fromJson(paymendJson, (Type) JKCashDeliveryConfig.class);
            if(cashpayment != null) {
                // Free-postage orders show the config's freepostage text as the online tip instead
                // of its onlinepay text.
                if (this.data.isFreePostage()){
                    onlinepay = cashpayment.freepostage;
                }else{
                    onlinepay = cashpayment.onlinepay;
                }
                cashdelivery = cashpayment.cashdelivery;
            }
        }
        // Of the callback methods, only onPaymentSelected acts; positive and negative clicks
        // change nothing.
        DialogHelper.getInstance().showPaymentSelectDialog(context, onlinePay, this.data.mPaymentTypes, isActivity,onlinepay, cashdelivery, new DialogHelper.DialogActionCallback() {
            @Override
            public void onPositiveClick() {
            }

            @Override
            public void onNegativeClick(String paymentName) {
            }

            @Override
            public void onPaymentSelected(String paymentName) {
                payMethodTv.setText(paymentName);
                // The name is matched against the exact displayed labels; any other name falls to
                // default, counts as not online and sends no tracking event.
                switch (paymentName) {
                    case "在线支付":
                        onlinePay = true;
                        AnalyticsHelper.trackEventWithParam("click_ordersettle_paymethod", "type", "在线支付");
                        break;
                    case "货到付款":
                        onlinePay = false;
                        AnalyticsHelper.trackEventWithParam("click_ordersettle_paymethod", "type", "货到付款");
                        break;
                    default:
                        onlinePay = false;
                        break;
                }
                // The flag is set first because both the stored code and the activity tip
                // visibility below depend on it.
                updatePaymentType(onlinePay);
                onlineActivityTv.setVisibility(onlinePay && data.isActivityExist()? View.VISIBLE:View.GONE);
                // An empty tip leaves the previous text in place rather than clearing it.
                setTextIfNotEmpty(onlineActivityTv, data.getActivityExistTip());
            }
        }).show();

    }

    /**
     * Writes the code the bean carries, "99" for online payment and "1" for cash on delivery,
     * which are the same codes onDataBound and getPaymentTypeName read back, then asks the
     * dispatcher to hide the loading indicator.
     */
    private void updatePaymentType(boolean isOnlinePay) {
        if (null != data) {
            if (isOnlinePay) {
                //在线支付
                data.mSelectPaymentType = "99";
            } else {
                //货到付款
                data.mSelectPaymentType = "1";
            }
            OrderConfirmViewDispatcher.getInstance().notifyHideLoading();
        }
    }

    @Override
    public void onDataBound(JKOrderConfirmBean data) {
        // For advanceSecond orders the whole payment row is hidden and no selection is restored.
        if (data.advanceSecond) {
            getRootView().findViewById(R.id.ly_payment).setVisibility(View.GONE);
            return;
        }
        // With an empty code the label and flag keep their earlier values; an unknown code such as
        // "5" is shown as online payment and sets onlinePay true.
        if (StringUtils.isNotEmpty(data.mSelectPaymentType)) {
            payMethodTv.setText(getPaymentTypeName(data.mSelectPaymentType));
            switch (data.mSelectPaymentType) {
                case "99":
                    onlinePay = true;
                    break;
                case "1":
                    onlinePay = false;
                    break;
                default:
                    onlinePay = true;
                    break;
            }
            onlineActivityTv.setVisibility(onlinePay && data.isActivityExist()? View.VISIBLE:View.GONE);
            setTextIfNotEmpty(onlineActivityTv, data.getActivityExistTip());
        }
    }

    /**
     * A null view is tolerated, and empty text keeps the existing text.
     */
    private void setTextIfNotEmpty(TextView textView, String text) {
        if (null == textView) {
            return;
        }
        if (!StringUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    public boolean isOnlinePay() {
        return onlinePay;
    }

    /**
     * Maps "1" to cash on delivery and every other code to online payment, for example "99" or "7"
     * both give online; a null argument makes the string switch throw NullPointerException.
     */
    public String getPaymentTypeName(String paymentType){
        String payName = "";
        switch (paymentType){
            case "99":
                payName = "在线支付";
                break;
            case "1":
                payName = "货到付款";
                break;
            default:
                payName = "在线支付";
                break;
        }
        return payName;
    }

    /**
     * Replaces the bound bean without going through setData and refreshes only the merchant
     * subview; before setData has created that subview, the call does nothing and does not even
     * store the bean.
     */
    public void updateOrder(JKOrderConfirmBean data) {
        if (data == null)
            return;
        if (mechantDeliveryView == null)
            return;
        this.data = data;
        mechantDeliveryView.setMerchant(data.getSelfSupport());
        mechantDeliveryView.bindData();
    }
}
