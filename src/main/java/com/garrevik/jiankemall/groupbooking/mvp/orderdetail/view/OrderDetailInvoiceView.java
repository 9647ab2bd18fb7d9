/*
 * Shows the invoice section of an order detail: bindData writes the invoice text or a no-invoice
 * label, and reveals the view-e-invoice link only for confirmed orders of type 4. Tapping that
 * link is forwarded to the OrderDetailButtonListener passed to the two-argument constructor and
 * then reported to SensorsData.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.R2;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderDetailBean;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.OrderDetailButtonListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * description: 订单详情 - 发票信息
 */
public class OrderDetailInvoiceView extends OrderDetailBaseView {
    /**
     * Null when the view is built through the AttributeSet constructors, which is why onClick
     * checks it.
     */
    public OrderDetailButtonListener orderActionListener;

    @BindView(R2.id.tv_invoice_content)
    TextView mInvoiceContentTv;             // 发票内容
    @BindView(R2.id.tv_invoice_look)
    TextView mInvoiceLookTv;                // 查看电子发票

    public OrderDetailInvoiceView(Context context, OrderDetailButtonListener orderActionListener) {
        super(context);
        this.orderActionListener = orderActionListener;
    }

    public OrderDetailInvoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailInvoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int getResId() {
        return R.layout.groupbooking_od_layout_invoice_info;
    }

    @OnClick({R2.id.tv_invoice_look})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The click is tracked even when no listener is set.
        if (view.getId() == R.id.tv_invoice_look && orderActionListener != null) {
            orderActionListener.onInvoiceCheck();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void bindData(GroupBookingOrderDetailBean orderDetailBean) {
        super.bindData(orderDetailBean);
        if (orderDetailBean == null) {
            return;
        }
        // A missing invoiceInfo and an empty show text both fall back to the fixed label 不开发票.
        if (orderDetailBean.invoiceInfo == null || StringUtils.isEmpty(orderDetailBean.invoiceInfo.getInvoiceShowText())) {
            mInvoiceContentTv.setText("不开发票");
        } else {
            mInvoiceContentTv.setText(orderDetailBean.invoiceInfo.getInvoiceShowText());
            // 订单类型为4且订单已确认时才可查看发票
            if (orderDetailBean.orderType == 4 && orderDetailBean.isOrderConfirmed()) {
                // Type 4 with a confirmed order makes the link visible; in any other case its
                // visibility is left unchanged.
                mInvoiceLookTv.setVisibility(View.VISIBLE);
            }
        }
    }

}
