/*
 * Shows a merchant's invoice choice and opens invoice selection through the listener. A tap on the
 * row reports an analytics event and passes merchant.mInvoiceInfo to listener.onInvoiceClick,
 * which does the actual editing. bindData writes merchant.getInvoiceInfoStr into the text and
 * disables the row when the merchant does not allow invoices. It also reports the current invoice
 * kind.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 开具发票
 */
public class MechantInvoiceView extends BaseMechantView
{
    
    /**
     * 开具发票
     */
    protected LinearLayout invoiceLayout;
    
    protected TextView     invoiceText;
    
    public MechantInvoiceView(Context context, JKOrderConfirmMerchant merchant, OrderConfirmListener listener)
    {
        super(context, merchant, listener);
    }
    
    @Override
    protected void initView()
    {
        invoiceLayout = (LinearLayout) findViewById(R.id.ly_invoice);
        invoiceLayout.setOnClickListener(new OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                // With no listener, the tap does nothing beyond click tracking.
                if (null != listener)
                {
                    AnalyticsHelper.trackEventWithParam("click_ordersettle_invoice", "type", "选择发票");
                    listener.onInvoiceClick(merchant.mInvoiceInfo);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        invoiceText = (TextView) findViewById(R.id.tv_invoice);
    }
    
    @Override
    protected int getLayoutViewId()
    {
        return R.layout.ordersettlement_layout_mechant_invoice;
    }
    
    @Override
    public void bindData()
    {
        if (null == merchant)
            return;
        if (null != invoiceText)
        {
            invoiceText.setText(merchant.getInvoiceInfoStr());
        }
        // Runs after the normal text is set, so "不支持开具发票" replaces it. INVISIBLE hides the arrow
        // but keeps its space, and the disabled row stops performing clicks.
        if (!merchant.isInvoiceAllow)
        {
            findViewById(R.id.iv_invoice).setVisibility(View.INVISIBLE);
            invoiceLayout.setEnabled(false);
            invoiceText.setText("不支持开具发票");
            invoiceText.setVisibility(View.VISIBLE);
        }
        // The analytics type follows the invoice info. When isInvoice() holds, invoiceType "1"
        // gives "电子发票", "2" gives "纸质发票" and any other code an empty string; otherwise the type is
        // "不开发票". Example: invoiceType "2" with isInvoice() true sends "纸质发票".
        if (null != merchant.mInvoiceInfo)
        {
            String invoiceType = "";
            if (merchant.mInvoiceInfo.isInvoice())
            {
                switch (merchant.mInvoiceInfo.invoiceType)
                {
                    case "1":
                        invoiceType = "电子发票";
                        break;
                    case "2":
                        invoiceType = "纸质发票";
                        break;
                    default:
                        invoiceType = "";
                        break;
                }
            }
            else
            {
                invoiceType = "不开发票";
            }
            // Sent on every bindData, so repeated binds report the same choice again.
            AnalyticsHelper.trackEventWithParam("click_ordersettle_invoice", "type", invoiceType);
        }
    }
}
