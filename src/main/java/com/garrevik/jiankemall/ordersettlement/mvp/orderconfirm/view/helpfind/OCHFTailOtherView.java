/*
 * Shows the tail section of a help-find order: order number, creation time, payment method and an
 * optional warning. The constructor stores the order bean, and bindData reads its mOrderDetails
 * into the views bound by ButterKnife in initView.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.helpfind;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant.BaseMechantView;

public class OCHFTailOtherView extends BaseMechantView {

    /*UI*/
    @BindView(R.id.tvOrderId)
    TextView mTvOrderId;
    @BindView(R.id.tv_orderid_name)
    TextView mTvOrderidName;
    @BindView(R.id.ll_create_time)
    View mLyCreateTime;
    @BindView(R.id.tv_createtime)
    TextView mTvCreateTime;
    @BindView(R.id.tv_pay_way)
    TextView mTvPayWay;
    @BindView(R.id.lyt_warn_info)
    View mWarnInfoView;
    @BindView(R.id.tv_warn_info)
    TextView mWarnInfoTv;

    /**
     * Assigned after super(mContext), and read only in bindData. bindData returns early while it
     * or its details are null.
     */
    private JKOrderConfirmBean orderData;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.oc_hf_layout_tail_other_view;
    }

    @Override
    public void bindData() {
        if (orderData == null || orderData.mOrderDetails == null) {
            return;
        }

        OrderDetails orderDetails = orderData.mOrderDetails;

        //装载订单信息
        mTvOrderId.setText(orderDetails.ordersCode);
        // For orders with a prescription item, the label is replaced by the text from
        // JKRXSettingManager plus a full-width colon. Otherwise the layout's label stays.
        if (orderDetails.isRxExist) {
            mTvOrderidName.setText(JKRXSettingManager.getOrderDetailOldOrderNo() + "：");
        }

        //创建时间
        mTvCreateTime.setText(orderDetails.getCreateTimeStr());

        //支付方式
        mTvPayWay.setText(orderDetails.getPaymentTypeStr());

        // The warning block is only made visible here, never hidden, so an empty warnInfo leaves
        // whatever visibility the layout gives it.
        if (StringUtils.isNotEmpty(orderDetails.warnInfo)) {
            mWarnInfoView.setVisibility(View.VISIBLE);
            mWarnInfoTv.setText(orderDetails.warnInfo);
        }
    }

    public OCHFTailOtherView(Context mContext, JKOrderConfirmBean orderData) {
        super(mContext);
        this.orderData = orderData;
    }
}
