/*
 * Adds a service-fee row and a fee-deduction row to the inherited merchant summary of a help-find
 * order. bindData runs the parent first, then shows both rows and fills them from the merchant's
 * discount data.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.helpfind;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmListener;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant.JKSelfMechantOtherView;

public class OCHFMerchantOtherView extends JKSelfMechantOtherView {
    /**
     * 服务费
     */
    @BindView(R.id.lyt_service)
    LinearLayout serviceLyt;
    @BindView(R.id.tv_service)
    TextView serviceTv;
    /**
     * 服务费抵用
     */
    @BindView(R.id.lyt_discount_service)
    LinearLayout serviceDiscountLyt;
    @BindView(R.id.tv_discounts_service)
    TextView serviceDiscountTv;

    public OCHFMerchantOtherView(Context mContext, JKOrderConfirmMerchant merchant, OrderConfirmListener listener) {
        super(mContext, merchant, listener);
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding runs after super.initView so that the fields are looked up in the views that
        // call has set up.
        ButterKnife.bind(this);
    }

    @Override
    public void bindData() {
        super.bindData();
        // The rows are made visible before the null check, so they still show, with the layout's
        // own text, when merchant or discount data is missing.
        serviceLyt.setVisibility(View.VISIBLE);
        serviceDiscountLyt.setVisibility(View.VISIBLE);
        if (merchant == null || merchant.mDiscount == null) {
            return;
        }
        serviceTv.setText(StringUtils.formatPrice(merchant.mDiscount.serviceMoney + ""));
        // The deduction gets a leading "-". For example, an advanceDeduction that formats as
        // "5.00" is shown as "-5.00".
        serviceDiscountTv.setText("-" + StringUtils.formatPrice(merchant.mDiscount.advanceDeduction + ""));

    }
}
