/*
 * Renders the red-envelope subsidy row of a merchant's discounts and forwards taps to the
 * listener. initView sets the label of the shared item layout and registers this view as the row's
 * click handler. bindData picks one of three states from the inherited discounts object: an
 * applied amount shown in red, an available but unused state with the number of envelopes, or
 * nothing available. A tap opens selection through listener.onRedEnvelopeClick only when envelopes
 * can be used; otherwise it shows a toast.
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

/**
 * 红包补贴
 */
public class RedenvelopeDiscountView extends BaseMechantDiscountView
{
    
    private TextView availableText;
    
    private TextView amountText;
    
    public RedenvelopeDiscountView(Context context, JKOrderConfirmMerchant merchant, OrderConfirmListener listener)
    {
        super(context, merchant, listener);
    }
    
    @Override
    protected void initView()
    {
        TextView previewText = (TextView) findViewById(R.id.tv_base_discount_name);
        previewText.setText("红包补贴");
        LinearLayout onClickLayout = (LinearLayout) findViewById(R.id.ly_base_discount_view);
        // This view handles the tap itself in onClick, which checks the row's id.
        onClickLayout.setOnClickListener(this);
        availableText = (TextView) findViewById(R.id.tv_base_discount_available);
        amountText = (TextView) findViewById(R.id.tv_base_discount_amount);
    }
    
    @Override
    protected int getLayoutViewId()
    {
        return R.layout.ordersettlement_layout_base_mechant_discount_item;
    }
    
    @Override
    public void bindData()
    {
        // Without discounts data, the row keeps its layout text.
        if (null == discounts)
            return;
        // A positive applied amount takes priority over the availability flag. The text shown
        // comes from getRedEnvelopeDiscounts, not from the number checked here.
        if (discounts.getRedEnvelopeDiscount() > 0)
        {
            availableText.setVisibility(View.GONE);
            amountText.setText(discounts.getRedEnvelopeDiscounts());
            amountText.setTextColor(context.getResources().getColor(R.color.orderconfirm_text_color_red));
        }
        else
        {
            if (discounts.isCanUseRedEnvelope())
            {
                availableText.setVisibility(View.VISIBLE);
                // The format argument is the size of mRedEnvelopeInfos; with three envelopes, the
                // string's placeholder is filled with 3.
                availableText.setText(String.format(
                    context.getResources().getString(R.string.orderconfirm_use_text),
                    discounts.mRedEnvelopeInfos.size()));
                amountText.setText("未使用");
            }
            else
            {
                availableText.setVisibility(View.GONE);
                amountText.setText("无可用");
            }
            amountText.setTextColor(context.getResources().getColor(R.color.orderconfirm_text_color_33));
        }
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View view)
    {
        if (view.getId() == R.id.ly_base_discount_view)
        {
            // Tracking is recorded before the early return, so a blocked tap is counted once, just
            // like a forwarded one.
            if (!discounts.isCanUseRedEnvelope())
            {
                ToastUtils.show(context, "暂无红包补贴可用");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (null != listener)
                listener.onRedEnvelopeClick(discounts.mMerchantId, discounts.mRedEnvelopeInfos);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
