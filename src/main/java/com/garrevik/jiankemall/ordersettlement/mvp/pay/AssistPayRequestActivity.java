/*
 * A screen that lets the user ask someone else to pay for an order. initView reads the amount and
 * order code from the Intent, shows the amount and logs a page view. initData then posts the
 * share-pay request for that code. onSharePayResponse stores the returned bean and replaces the
 * shown amount with the server's total. The share button works only after that bean is set, and
 * the title menu opens the order list.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.pay;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.share.ThirdShareListener;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ThirdPartyManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKAssistPayBean;
import com.garrevik.jiankemall.ordersettlement.utils.ApiEnvironment;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 发起代付请求
 */
public class AssistPayRequestActivity extends JKTitleBarBaseActivity implements ThirdShareListener {
    @BindView(R2.id.tv_price_1)
    TextView tvPrice1;
    @BindView(R2.id.tv_price_2)
    TextView tvPrice2;
    @BindView(R2.id.tv_assist_pay_request)
    TextView tvAssistPayRequest;

    /**
     * Order ids as handed over by OnlinePaymentActivity, several joined by commas. When it is
     * empty, initData sends no request.
     */
    private String ordersCode;
    /**
     * Amount string, first taken from the Intent, then overwritten by orderSumAmount from the
     * response.
     */
    private String price;

    /**
     * Stays null until a non-empty, parseable response arrives. onViewClicked refuses to share
     * while it is null.
     */
    private JKAssistPayBean sharePayBean;

    @Override
    public int getChildrenViewId() {
        return R.layout.ordersettlement_activity_assist_pay_request;
    }

    @Override
    protected void initView() {
        setJKTitleText("发起代付请求");
        setJKMenuText("订单中心");

        if (null != getIntent()) {
            price = getIntent().getStringExtra("price");
            if (StringUtils.isNotEmpty(price)) {
                // The formatted amount is split at its first dot so the two parts can use separate
                // views. "12.50" gives "12" and ".50". Without a dot, the whole string goes to the
                // first view and the second is cleared.
                String cent = CommonUtils2.formatCents(price);
                if (cent.contains(".")) {
                    String price1 = cent.substring(0, cent.indexOf("."));
                    String price2 = cent.substring(cent.indexOf("."), cent.length());
                    tvPrice1.setText(price1);
                    tvPrice2.setText(price2);
                } else {
                    tvPrice1.setText(cent);
                    tvPrice2.setText("");
                }
            }
            ordersCode = getIntent().getStringExtra("ordersCode");
            Map<String, Object> paramV2 = new HashMap();
            paramV2.put("order", ordersCode);
            paramV2.put("orderPrice",price);
            AnalyticsHelper.trackEventAll("brow_orderfriendspay",paramV2);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // With no order code, no request is sent and both amount views are blanked. The share
        // button then only ever shows the failure toast.
        if (!StringUtils.isNotEmpty(ordersCode)) {
            tvPrice1.setText("");
            tvPrice2.setText("");
            return;
        }
        // The dialog is closed on every outcome: in onSharePayResponse on success, and in
        // onFailure or onError otherwise.
        showLoadingDialog();
        requestSharePay();
    }

    private void requestSharePay() {
        // The order code goes into both the URL path and the form body. The header carries the
        // stored access token as a bearer token.
        String url = ApiEnvironment.payUrl + "/v3/orders/" + ordersCode + "/sharePay";
        Map<String, Object> headerMap = new HashMap();
        String headerToken = AppPreferences.getHeaderAccessToken(this);
        headerMap.put("Authorization", "bearer " + headerToken);
        Map<String, String> map = new HashMap<String, String>();
        map.put("ordersCode", ordersCode);
        HttpRequest.post(this, url, headerMap, map, null).execute(new StringHttpCallback(null, 0, "message") {
            @Override
            public void onSuccess(String response) {
                onSharePayResponse(response);
            }
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                dismissLoadingDialog();
            }
            @Override
            public void onError(String error) {
                super.onError(error);
                dismissLoadingDialog();
            }
        });

    }

    protected void onSharePayResponse(String response) {
        // Closing the dialog first means the early returns below, for an empty or unparsable body,
        // never leave it showing.
        dismissLoadingDialog();
        if (!StringUtils.isNotEmpty(response)) {
            return;
        }
        sharePayBean = (JKAssistPayBean) JsonUtils.fromJson(response, (Type) JKAssistPayBean.class);
        if (null == sharePayBean) {
            return;
        }
        // Stops here if the view bindings were already cleared before the response came back.
        if (tvPrice1 == null) {
            return;
        }
        // The server total replaces the Intent amount. If it is empty, the amount already shown
        // stays.
        price = sharePayBean.orderSumAmount;
        if (StringUtils.isNotEmpty(price)) {
            String cent = CommonUtils2.formatCents(price);
            if (cent.contains(".")) {
                String price1 = cent.substring(0, cent.indexOf("."));
                String price2 = cent.substring(cent.indexOf("."), cent.length());
                tvPrice1.setText(price1);
                tvPrice2.setText(price2);
            } else {
                tvPrice1.setText(cent);
                tvPrice2.setText("");
            }
        }
    }

    @Override
    protected void onClickTitleBarMenu() {
        super.onClickTitleBarMenu();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBackToMain", false);
        // The flag is passed to the order list by route path, and this screen is not finished.
        startModuleActivity("/groupbooking/JKOrderListActivity", bundle);
    }

    @Override
    public void thirdShare(Bundle bundle) {

    }

    @OnClick(R2.id.tv_assist_pay_request)
    public void onViewClicked() {
        // Also reached while the request is still running or after it failed, because the bean is
        // set only in onSharePayResponse.
        if (null == sharePayBean) {
            ToastUtils.show("发起代付请求是失败，请稍后再试");
            return;
        }
        AnalyticsHelper.trackEventAll("click_orderfriendspay_share", null);
        // Shares the server-provided title, subtitle, link and image through the "share_weixin"
        // channel.
        ThirdPartyManager.create("share_weixin", this)
                .share(sharePayBean.sharePayDesc, sharePayBean.sharePaySubDesc, sharePayBean.linkUrl, sharePayBean.productImageUrl);
    }
}
