/*
 * Shows the invoice row of the group-booking confirm page and forwards taps on it to the callback,
 * along with the last invoice info received. Special products, where the order's product has
 * activityProductType 2, get a greyed, non-clickable row. refreshInvoiceView applies this once
 * after construction and also hides the icon. setInvoiceInfo reapplies the text and click lock
 * each time new info arrives, then logs an analytics event carrying the chosen invoice type.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderconfirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.R2;
import com.garrevik.jiankemall.groupbooking.mvp.orderconfirm.bean.GroupBookingOrderConfirmBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKInvoiceInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GroupBookingOrderConfirmInvoiceView extends GroupBookingOrderCofirmBaseView {
    @BindView(R2.id.tv_invoice)
    TextView mInvoiceTv;
    @BindView(R2.id.iv_invoice)
    ImageView mIvInvoice;
    @BindView(R2.id.ly_invoice)
    LinearLayout mLyInvoice;
    private JKInvoiceInfo invoiceInfo;
    private GroupBookingOrderConfirmBean orderBean;

    public GroupBookingOrderConfirmInvoiceView(Context context, GroupBookingOrderConfirmBean orderBean, GroupBookingOrderConfirmCallback listener) {
        // super(context) has already inflated and bound the views but orderBean was still null, so
        // refreshInvoiceView must run after this assignment to see the product type.
        super(context);
        this.listener = listener;
        this.orderBean = orderBean;
        refreshInvoiceView();
    }

    public GroupBookingOrderConfirmInvoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this constructor orderBean stays null, so refreshInvoiceView changes nothing.
        refreshInvoiceView();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.groupbooking_oc_layout_invoice;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
    }

    private void refreshInvoiceView() {
        if (orderBean != null && orderBean.product != null && orderBean.product.activityProductType == 2) {
            mInvoiceTv.setText("特殊商品不支持开具发票");
            // Fully opaque mid-grey in ARGB form.
            mInvoiceTv.setTextColor(0xFF999999);
            mLyInvoice.setClickable(false);
            mIvInvoice.setVisibility(GONE);
        }
    }

    @OnClick({R2.id.ly_invoice})
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.ly_invoice && listener != null) {
            // invoiceInfo stays null until setInvoiceInfo receives a non-null value.
            listener.onInvoiceClick(invoiceInfo);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setInvoiceInfo(JKInvoiceInfo info) {
        // A null info is ignored, so the earlier info and text stay in place and no event is
        // logged.
        if (info == null) {
            return;
        }
        invoiceInfo = info;
        // Analytics label, which keeps this no-invoice value unless a branch replaces it. For
        // example, an invoice whose invoiceType is "3" still logs this label.
        String type = "不开发票";
        if (orderBean != null && orderBean.product != null && orderBean.product.activityProductType == 2) {
            type = "特殊商品不支持开具发票";
            mInvoiceTv.setText("特殊商品不支持开具发票");
            LinearLayout layout = findViewById(R.id.ly_invoice);
            layout.setClickable(false);
        } else if (info.isInvoice()) {
            mInvoiceTv.setText(info.getInvoiceShowText());
            switch (invoiceInfo.invoiceType) {
                case "1":
                    type = "电子发票";
                    break;
                case "2":
                    type = "纸质发票";
                    break;
            }
        } else {
            mInvoiceTv.setText("不开发票");
        }
        AnalyticsHelper.trackEventWithParam("click_groupordersettle_invoice", "type", type);
    }
}
