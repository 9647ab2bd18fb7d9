/*
 * Coupon row for a merchant, built on the shared base discount item layout. initView labels the
 * row, with a different title for interrogation merchants, and makes the whole row clickable.
 * bindData picks one of three displays from the discounts bean, and a tap hands the merchant to
 * the listener's onCouponClick.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CouponDiscountView extends BaseMechantDiscountView{
    private TextView amountText;
    private TextView availableText;
    public CouponDiscountView(Context context, JKOrderConfirmMerchant merchant, OrderConfirmListener listener) {
        super(context, merchant, listener);
    }

    @Override
    protected void initView() {
        findViewById(R.id.ly_base_discount_view).setOnClickListener(this);
        // Makes the gray interval view in this layout visible.
        findViewById(R.id.baselib_line_gray_big_interval).setVisibility(VISIBLE);

        TextView textView = (TextView) findViewById(R.id.tv_base_discount_name);
        textView.setText("补贴券");
        // The base constructor has already set merchant when initView runs, so this interrogation
        // check sees real data.
        if (merchant != null && merchant.isInterrogation) {
            textView.setText("问诊服务补贴");
        }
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
        // Three states. A coupon discount above zero shows that amount in red. Otherwise, when
        // coupons can be used, the count of mCouponInfos fills orderconfirm_use_text and the
        // amount reads 未使用 (not used); if not, it reads 无可用 (none available). Both non-discount
        // states use the 33 grey color.
        if (discounts.getCouponDiscount() > 0) {
            availableText.setVisibility(GONE);
            amountText.setText(discounts.getCouponDiscounts());
            amountText.setTextColor(context.getResources().getColor(R.color.orderconfirm_text_color_red));
        } else {
            if (discounts.isCanUseCoupon()) {// 有可用补贴券
                availableText.setVisibility(VISIBLE);
                availableText.setText(String.format(context.getResources().getString(R.string.orderconfirm_use_text), discounts.mCouponInfos.size()));
                amountText.setText("未使用");
            } else {
                availableText.setVisibility(GONE);
                amountText.setText("无可用");
            }
            amountText.setTextColor(context.getResources().getColor(R.color.orderconfirm_text_color_33));
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ly_base_discount_view) {  //补贴券
            // Does nothing when no listener was passed.
            if(listener!= null)
                listener.onCouponClick(merchant);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
