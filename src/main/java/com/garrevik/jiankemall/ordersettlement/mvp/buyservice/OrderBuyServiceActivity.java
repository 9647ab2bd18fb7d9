/*
 * Shows the after-sales options for one order: changing the delivery address, applying for an
 * invoice and requesting a refund. The order arrives as a serialized extra and is kept in
 * orderDetails, which decides which option rows are visible and what each click does. Address and
 * invoice clicks first ask the server whether the change is allowed, and open the next screen only
 * when the result is true. The chosen invoice comes back through onActivityResult and is posted to
 * the same invoice endpoint. A refund click may pass through a near-expiry or advance-purchase
 * dialog before startRefund opens either the refund page or an online consult.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.buyservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response.JKResultResponse;
import com.garrevik.jiankemall.basemodule.event.EventState;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper2;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;
import com.garrevik.jiankemall.ordersettlement.mvp.buyservice.address.OrderAddressModifyActivity;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKInvoiceInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.invoice.OrderConfirmInvoiceActivity;
import com.garrevik.jiankemall.ordersettlement.utils.ApiEnvironment;
import com.garrevik.jiankemall.ordersettlement.utils.ChatLauncher;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class OrderBuyServiceActivity extends JKTitleBarBaseActivity {

    /**
     * Bound by the generated binding class; it is hidden only in the advance-purchase case of
     * initEvent.
     */
    @BindView(R2.id.lyt_address_modify)
    LinearLayout mAddressLyt;
    @BindView(R2.id.lyt_invoice_modify)
    LinearLayout mInvoiceModify;
    /**
     * initEvent sets this row to VISIBLE only for the order states it checks; otherwise the row
     * keeps the visibility the layout gives it.
     */
    @BindView(R2.id.lyt_refund)
    LinearLayout mRefundLyt;

    /**
     * The order being serviced, read from the launch intent. It stays null when there is no
     * intent, and every later method reads ordersCode, flags and amounts from it.
     */
    private OrderDetails orderDetails;

    @Override
    public int getChildrenViewId() {
        return R.layout.oc_activity_buy_service;
    }

    @Override
    protected void initView() {
        super.initView();
        // Sets the screen title from a fixed string.
        setJKTitleText("\u552e\u540e\u670d\u52a1");
    }

    @Override
    protected void initData() {
        super.initData();
        // The order is read from the extras under "key_order_details", the same key used when the
        // address screen is opened.
        if (getIntent() != null) {
            orderDetails = (OrderDetails) getIntent().getExtras().getSerializable("key_order_details");
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Without an order, the rows keep their layout visibility.
        if (orderDetails == null) {
            return;
        }
        // An advance-purchase order that is not yet delivered and has advanceOrderStatus 1 allows
        // only a refund. The address and invoice rows are hidden, and the order type is not
        // checked.
        if (orderDetails.isAdvanceNotDelivery() && (orderDetails.advanceOrderStatus == 1)) {
            mRefundLyt.setVisibility(View.VISIBLE);
            mAddressLyt.setVisibility(View.GONE);
            mInvoiceModify.setVisibility(View.GONE);
            return;
        }
        if (StringUtils.isEmpty(orderDetails.orderType)) {
            return;
        }
        // waitDelivery shows the refund row for review-with-pay or online-paid orders, and
        // waitReceiving only for online-paid orders. Any other type leaves the rows unchanged. The
        // case with no break only falls into default, which breaks.
        switch (orderDetails.orderType) {
            case "waitDelivery":
                if (orderDetails.isReviewWithPay() || orderDetails.isPayOnline()) {
                    mRefundLyt.setVisibility(View.VISIBLE);
                }
                break;
            case "waitReceiving":
                if (orderDetails.isPayOnline()) {
                    mRefundLyt.setVisibility(View.VISIBLE);
                }
            default:
                break;
        }

    }

    /**
     * The binding routes all three rows here, and ids are compared against R values rather than
     * R2.
     */
    @OnClick({R2.id.lyt_address_modify, R2.id.lyt_invoice_modify, R2.id.lyt_refund})
    public void onClickView(View v) {
        int viewId = v.getId();
        if (viewId == R.id.lyt_address_modify) {
            startAddressModify();

        } else if (viewId == R.id.lyt_invoice_modify) {
            startInvoiceApply();

        } else if (viewId == R.id.lyt_refund) {
            if (orderDetails == null) {
                return;
            }
            //判断是否为近效期商品，阻拦跳转
            String nearProducts = orderDetails.getNearProducts();
            if (StringUtils.isNotEmpty(nearProducts)) {
                showNearProductDialog(nearProducts);
                return;
            }
            //判断是否为提前购的退款，提示
            if (orderDetails.isAdvance) {
                showRefundRemindDialog();
            } else {
                startRefund();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so data is read only when the picker returned
        // RESULT_OK.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // Request code 7 is the one startInvoiceApply passes when it opens the invoice picker.
            case 7://选择发票
                JKInvoiceInfo jkInvoiceInfo = (JKInvoiceInfo) data.getSerializableExtra("invoice_info");
                submitInvoiceInfo(jkInvoiceInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Asks an advance-purchase buyer to confirm before the refund. If the reminder text is empty,
     * it goes straight to startRefund.
     */
    private void showRefundRemindDialog() {
        if (StringUtils.isEmpty(orderDetails.refundRemindInfo)) {//无提醒的话直接跳转
            startRefund();
            return;
        }
        DialogHelper2 mDialogHelper2 = new DialogHelper2(mContext);
        View mContentView = LayoutInflater.from(mContext).inflate(R.layout.baselib_dialog_layout_text_content, null);
        TextView tvContent = (TextView) mContentView.findViewById(R.id.tv_content);
        // The server text holds literal backslash-n pairs, which are turned into real line breaks:
        // "a\\nb" becomes "a" and "b" on two lines.
        tvContent.setText(orderDetails.refundRemindInfo.replace("\\n", "\n"));
        tvContent.setGravity(Gravity.CENTER);
        mDialogHelper2.setRightColor(R.color.baselib_color_grey_222);
        // Both button labels come from fixed strings. Only the right button gets a listener, and
        // it continues to startRefund.
        mDialogHelper2.showTwoButtonWithContent(mContentView, "\u4fdd\u7559\u8ba2\u5355", "\u7ee7\u7eed\u53d6\u6d88\u8ba2\u5355", true);
        mDialogHelper2.setRightListener(new DialogHelper2.RightButtonListener() {
            @Override
            public void onClick() {
                startRefund();
            }
        });
        mDialogHelper2.show();
    }

    /**
     * Fills the string resource oc_buy_server_near_dialog_tip with the product list and renders
     * the result as HTML.
     */
    private void showNearProductDialog(String nearProducts) {
        DialogHelper2 mDialogHelper2 = new DialogHelper2(mContext);
        View mContentView = LayoutInflater.from(mContext).inflate(R.layout.baselib_dialog_layout_text_content, null);
        TextView tvContent = (TextView) mContentView.findViewById(R.id.tv_content);
        tvContent.setText(Html.fromHtml(mContext.getResources().getString(R.string.oc_buy_server_near_dialog_tip, nearProducts)));
        mDialogHelper2.showTwoButtonWithContent(mContentView, "\u53d6\u6d88", "\u6211\u5df2\u4e86\u89e3", true);
        mDialogHelper2.setRightListener(new DialogHelper2.RightButtonListener() {
            @Override
            public void onClick() {
                startRefund();
            }
        });
        mDialogHelper2.show();
    }


    /**
     * Global orders go to the online consult chat instead of the refund page. Other orders pass
     * the paid amount as text and the order code to the routed refund activity.
     */
    private void startRefund() {
        if (orderDetails != null && orderDetails.isGlobalOrder) {
            ChatLauncher.openOnlineConsult(true, orderDetails);
            return;
        }
        Bundle bundle = new Bundle();
        // String.valueOf turns getRealPay() into text, so a value of 12.5 is sent as "12.5"; with
        // no order it is an empty string.
        String payValue = orderDetails != null
                ? String.valueOf(orderDetails.getRealPay()) : "";
        bundle.putString("payValue", payValue);
        bundle.putString("orderId", orderDetails.ordersCode);
        startModuleActivity("/jiankemall/RefundActivity", bundle);
    }

    /**
     * Asks the server whether the address may be changed. It sends a GET to baseUrl +
     * "/delivery/apply/" + ordersCode with the bearer access token header, so order code 123 calls
     * ".../delivery/apply/123".
     */
    private void startAddressModify() {
        // The loading dialog opened here is closed in the callback's onFinish.
        showLoadingDialog();
        String url = ApiEnvironment.baseUrl + "/delivery/apply/";
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(mContext));
        HttpRequest.create((Activity) mContext, url + orderDetails.ordersCode, headers, null, null).get(new StringHttpCallback(null, 0, "message") {
            @Override
            public void onSuccess(String data) {
                handleResponse(data);
            }

            public void handleResponse(String json) {
                // If the body cannot be parsed, the result is null and the method stops here
                // without a message.
                JKResultResponse resultResponse = (JKResultResponse) JsonUtils.fromJson(json, (Type) JKResultResponse.class);
                if (resultResponse == null) {
                    return;
                }
                // A true result opens the address editor with the same order; a false result shows
                // the server's msg as a toast.
                if (resultResponse.result) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_order_details", orderDetails);
                    startTargetActivity(OrderAddressModifyActivity.class, bundle);
                } else {
                    ToastUtils.show(resultResponse.msg);
                }
            }

            @Override
            protected void errorBack(String errMessage) {
                super.errorBack(errMessage);
                ToastUtils.show(errMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    private void startInvoiceApply() {
        // An order that already has an invoice stops here with a toast, and no request is sent.
        if (orderDetails != null && orderDetails.isInvoice()) {//已申请发票
            ToastUtils.show("\u6b64\u8ba2\u5355\u5df2\u7ecf\u7533\u8bf7\u53d1\u7968");
            return;
        }

        showLoadingDialog();
        // Runs the same GET check as the address flow, against "/invoices/apply/" plus the order
        // code.
        String url = ApiEnvironment.baseUrl + "/invoices/apply/";
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(mContext));
        HttpRequest.create((Activity) mContext, url + orderDetails.ordersCode, headers, null, null).get(new StringHttpCallback(null, 0, "message") {
            @Override
            public void onSuccess(String data) {
                handleResponse(data);
            }

            public void handleResponse(String json) {
                JKResultResponse resultResponse = (JKResultResponse) JsonUtils.fromJson(json, (Type) JKResultResponse.class);
                if (resultResponse == null) {
                    return;
                }
                if (resultResponse.result) {//申请成功，选择发票
                    // A true result opens the invoice picker with request code 7, and
                    // onActivityResult handles its reply.
                    startTargetActivityForResult(OrderConfirmInvoiceActivity.class, null, 7);
                } else {
                    ToastUtils.show(resultResponse.msg);
                }

            }

            @Override
            protected void errorBack(String errMessage) {
                super.errorBack(errMessage);
                ToastUtils.show(errMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }


    /**
     * POSTs the picked invoice to the same URL the check used, with the five invoice fields sent
     * as a form body built from the map.
     */
    private void submitInvoiceInfo(JKInvoiceInfo jkInvoiceInfo) {
        showLoadingDialog();
        String url = ApiEnvironment.baseUrl + "/invoices/apply/";
        url = url + orderDetails.ordersCode;
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(mContext));
        Map<String, String> params = new HashMap<>();
        params.put("invoiceType", jkInvoiceInfo.invoiceType);
        params.put("consigneeType", jkInvoiceInfo.consigneeType);
        params.put("consigneeName", jkInvoiceInfo.consigneeName);
        // The server key is taxPayerNumber, while the value comes from the taxpayerIdentifier
        // field.
        params.put("taxPayerNumber", jkInvoiceInfo.taxpayerIdentifier);
        params.put("consigneeEmail", jkInvoiceInfo.consigneeEmail);
        HttpRequest.create((Activity) mContext, url, headers, null,
                RequestBodies.mapToBody(params)).post(new StringHttpCallback(null, 0, "message") {
            @Override
            public void onSuccess(String data) {
                handleResponse(data);
            }

            public void handleResponse(String json) {
                JKResultResponse resultResponse = (JKResultResponse) JsonUtils.fromJson(json, (Type) JKResultResponse.class);
                if (resultResponse == null) {
                    return;
                }
                // On success, an EventState set to state two with flag true is posted on the
                // default EventBus for any subscriber. The server msg is shown as a toast whatever
                // the result.
                if (resultResponse.result) {
                    EventState eventState = new EventState();
                    eventState.setStateTwo();
                    eventState.flag = true;
                    EventBus.getDefault().post(eventState);
                }
                ToastUtils.show(resultResponse.msg);
            }

            @Override
            protected void errorBack(String errMessage) {
                super.errorBack(errMessage);
                ToastUtils.show(errMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the loading dialog opened at the start of this method.
                dismissLoadingDialog();
            }
        });
    }
}
