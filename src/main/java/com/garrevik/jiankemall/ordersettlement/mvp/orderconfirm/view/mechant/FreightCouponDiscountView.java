/*
 * Freight coupon row for a merchant, built on the shared base discount item layout. bindData hides
 * the whole row when there are no freight coupons, and shows a free-shipping note when the
 * merchant's freight is zero or less. Otherwise it shows the applied freight discount or how many
 * coupons can be used. A tap opens freight coupon selection through the listener only when there
 * is freight to cover and a usable coupon exists.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FreightCouponDiscountView extends BaseMechantDiscountView{
    private LinearLayout containerLayout;
    private TextView availableText;
    private TextView amountText;
    public FreightCouponDiscountView(Context context, JKOrderConfirmMerchant merchant, OrderConfirmListener listener) {
        super(context,merchant, listener);
    }

    @Override
    protected void initView() {
        TextView textView = (TextView) findViewById(R.id.tv_base_discount_name);
        textView.setText("运费补贴");
        containerLayout = (LinearLayout) findViewById(R.id.ly_base_discount_view);
        containerLayout.setOnClickListener(this);
        availableText = (TextView) findViewById(R.id.tv_base_discount_available);
        amountText = (TextView) findViewById(R.id.tv_base_discount_amount);
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.ordersettlement_layout_base_mechant_discount_item;
    }

    @Override
    public void bindData() {
        if(discounts == null){
            return;
        }

        // For a null or empty coupon list the row is hidden and nothing else is set.
        if (discounts.mFreightCouponInfos == null||discounts.mFreightCouponInfos.size() <= 0) {
            containerLayout.setVisibility(GONE);
            return;
        }
        // Free shipping: the text reads 本单免邮 (this order ships free). This branch does not set the
        // container's visibility.
        if (merchant.mFreight <= 0) {
            availableText.setVisibility(GONE);
            amountText.setText("本单免邮");
            amountText.setTextColor(context.getResources().getColor(R.color.baselib_color_grey_333));
        } else {
            containerLayout.setVisibility(VISIBLE);
            // A discount above zero wins and shows in red. Otherwise, with usable coupons, the
            // list size fills orderconfirm_use_text and the amount reads 未使用; without them it
            // reads 无可用.
            if (discounts.getFreightCouponDiscount() > 0) {
                availableText.setVisibility(GONE);
                amountText.setText(discounts.getFreightCouponDiscounts());
                amountText.setTextColor(context.getResources().getColor(R.color.orderconfirm_text_color_red));
            } else {
                if (discounts.isCanUseFreightCoupon()) {// 有可用补贴券
                    availableText.setVisibility(VISIBLE);
                    availableText.setText(String.format(context.getResources().getString(R.string.orderconfirm_use_text), discounts.mFreightCouponInfos.size()));
                    amountText.setText("未使用");
                } else {
                    availableText.setVisibility(GONE);
                    amountText.setText("无可用");
                }
                amountText.setTextColor(context.getResources().getColor(R.color.baselib_color_grey_333));
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ly_base_discount_view) {  //运费补贴
            // Free shipping leaves nothing to choose, so the tap is only tracked. Each early
            // return tracks the click itself, so every path tracks exactly once.
            if (merchant.mFreight <= 0) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Freight but no usable coupon: a toast shows 暂无运费补贴可用 (no freight subsidy available)
            // instead of opening selection.
            if (!discounts.isCanUseFreightCoupon()) {
                ToastUtils.show(context,"暂无运费补贴可用");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Passes the merchant id, the freight amount to cover and the coupon list. Skipped
            // when there is no listener.
            if(listener != null)
                listener.onFreightCouponClick(discounts.mMerchantId, merchant.mFreight, discounts.mFreightCouponInfos);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
