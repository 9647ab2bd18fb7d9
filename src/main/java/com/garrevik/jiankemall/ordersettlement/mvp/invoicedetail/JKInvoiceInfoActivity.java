/*
 * Reads an invoice object from the intent that started the screen and copies its fields into six
 * text views bound with ButterKnife. Nothing is loaded from the network, and nothing here edits
 * the invoice.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.invoicedetail;

import android.widget.TextView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.bean.JKInvoiceShowInfo;

/**
 * 发票信息: the invoice of an order as the order detail hands it over ("invoiceInfo").
 */
public class JKInvoiceInfoActivity extends JKTitleBarBaseActivity {

    @BindView(R2.id.tv_invoice_status)
    TextView mStatusTv;
    @BindView(R2.id.tv_invoice_title)
    TextView mTitleTv;
    @BindView(R2.id.tv_invoice_tax_number)
    TextView mTaxNumberTv;
    @BindView(R2.id.tv_invoice_content)
    TextView mContentTv;
    @BindView(R2.id.tv_invoice_order_code)
    TextView mOrderCodeTv;
    @BindView(R2.id.tv_invoice_order_time)
    TextView mOrderTimeTv;

    @Override
    public int getChildrenViewId() {
        return R.layout.ordersettlement_activity_invoice_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setJKTitleText("发票信息");
        // A missing extra gives null. In that case the screen returns early with only the title
        // set, and the views keep their layout text.
        JKInvoiceShowInfo info = (JKInvoiceShowInfo) getIntent().getSerializableExtra("invoiceInfo");
        if (info == null) {
            return;
        }
        // Status and content come through the bean's getters, while the other four values are
        // shown exactly as stored in its fields.
        mStatusTv.setText(info.getInvoiceStatusStr());
        mTitleTv.setText(info.mInvoice);
        mTaxNumberTv.setText(info.mTaxPayerNumber);
        mContentTv.setText(info.getInvoiceContent());
        mOrderCodeTv.setText(info.mOrdersCode);
        mOrderTimeTv.setText(info.mOrdersTime);
    }
}
