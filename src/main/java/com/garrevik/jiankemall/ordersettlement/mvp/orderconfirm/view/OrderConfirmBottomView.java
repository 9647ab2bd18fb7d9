/*
 * Inflates the settlement-total layout for the order confirm page and exposes its total TextView,
 * typed with JKOrderConfirmBean.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmBean;

public class OrderConfirmBottomView extends OrderConfirmBaseView<JKOrderConfirmBean> {

    /**
     * Filled by OrderConfirmBottomView_ViewBinding.
     */
    @BindView(R2.id.tv_settle_total)
    TextView mTvSettleTotal;

    public OrderConfirmBottomView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orderconfirm_layout_order_info_settle;
    }
}
