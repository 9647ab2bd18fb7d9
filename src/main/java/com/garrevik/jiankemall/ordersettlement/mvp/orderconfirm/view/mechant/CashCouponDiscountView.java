/*
 * Cash coupon row for a merchant: a header expands or collapses a usage panel, with a code input
 * and a button that either applies the typed code or cancels the one in use. Applying and
 * cancelling both go through OrderConfirmViewDispatcher with the merchant id. bindData sets the
 * button label and the amount text from the discounts bean.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper.OrderConfirmViewDispatcher;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CashCouponDiscountView extends BaseMechantDiscountView {
    private TextView useButton;
    private EditText couponInput;
    private TextView amountText;
    /**
     * Whether the usage panel is shown. Header taps flip it, and it is forced to false when a
     * coupon is in use or is cancelled.
     */
    private boolean expanded;
    private LinearLayout usesLayout;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Header tap toggles the panel: collapsed becomes VISIBLE on the first tap and GONE on the
        // next.
        if (v.getId() == R.id.ly_cash_coupon) {
            expanded = !expanded;
            if (usesLayout != null) {
                usesLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
            }
        } else if (v.getId() == R.id.tv_use_coupon) {
            AnalyticsHelper.trackEventWithParam("click_ordersettle_opreation", "type",
                    "使用现金补贴");
            if (discounts != null) {
                // A coupon is already applied, so this tap cancels it. The bean is cleared, the
                // input is reset and made focusable again, and the label returns to 使用 (use). The
                // panel collapses and an empty code is sent to the dispatcher.
                if (discounts.isUseCashCoupon()) {
                    discounts.updateCashCouponInfo("", 0);
                    couponInput.setText("");
                    couponInput.setFocusable(true);
                    amountText.setText(discounts.getCashCouponDiscounts());
                    useButton.setText("使用");
                    expanded = false;
                    if (usesLayout != null) {
                        usesLayout.setVisibility(View.GONE);
                    }
                    OrderConfirmViewDispatcher.getInstance().notifyPrescriptionCode(discounts.mMerchantId, "");
                } else {
                    // Otherwise the typed code is sent only if StringUtils.isValidCode accepts it.
                    // The label is not changed here; it becomes 取消 (cancel) only when a later
                    // bindData finds isUseCashCoupon true.
                    boolean isValid = false;
                    if (couponInput != null && StringUtils.isValidCode(couponInput.getText().toString())) {
                        OrderConfirmViewDispatcher.getInstance().notifyPrescriptionCode(discounts.mMerchantId, couponInput.getText().toString());
                        isValid = true;
                    }
                    if (!isValid) {
                        ToastUtils.show("请输入正确的现金补贴码");
                    }
                }
            }
        }
        // Runs after every branch, so each click is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initView() {
        findViewById(R.id.ly_cash_coupon).setOnClickListener(this);
        usesLayout = (LinearLayout) findViewById(R.id.ly_cash_coupon_uses);
        couponInput = (EditText) findViewById(R.id.edt_use_coupon);
        useButton = (TextView) findViewById(R.id.tv_use_coupon);
        amountText = (TextView) findViewById(R.id.tv_cash_coupon_amount);
        useButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.ordersettlement_layout_mechant_discount_cashcoupon;
    }

    @Override
    public void bindData() {
        if (discounts == null) {
            return;
        }
        // In use: offer cancel and keep the panel collapsed. Not in use: offer use and leave
        // expanded untouched.
        if (discounts.isUseCashCoupon()) {
            useButton.setText("取消");
            expanded = false;
            if (usesLayout != null) {
                usesLayout.setVisibility(View.GONE);
            }
        } else {
            useButton.setText("使用");
        }
        amountText.setText(discounts.getCashCouponDiscounts());
    }

    public CashCouponDiscountView(Context context, JKOrderConfirmMerchant merchant, OrderConfirmListener listener) {
        super(context, merchant, listener);
    }
}
