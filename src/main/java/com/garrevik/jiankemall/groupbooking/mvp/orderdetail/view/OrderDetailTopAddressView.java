/*
 * Shows the top block of the group-booking order detail: the order state text, the consignee name,
 * phone and address, and a state tip that bindData reveals for order types 7 and 8. Views are
 * inflated and bound by OrderDetailBaseView during construction.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.R2;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderDetailBean;

/**
 * description: 拼团订单详情 - 顶部地址view
 * <p>
 * 状态
 * 状态详情
 * ------
 * 收货人、电话
 * 收货详细地址
 */
public class OrderDetailTopAddressView extends OrderDetailBaseView {

    @BindView(R2.id.tv_order_state)
    TextView mOrderStateTv;                 // 订单状态
    @BindView(R2.id.tv_order_state_tip)
    TextView mOrderStateTipTv;              // 状态tip
    @BindView(R2.id.tv_logistics_company_name)
    TextView mLogisticsCompanyTv;           // 物流公司名称
    @BindView(R2.id.tv_receiver)
    TextView mReceiverTv;                   // 收货人姓名
    @BindView(R2.id.tv_receiver_phone)
    TextView mReceiverPhoneTv;              // 收货人电话
    @BindView(R2.id.tv_addr)
    TextView mAddressTv;                    // 收货人地址

    public OrderDetailTopAddressView(Context context) {
        super(context);
    }

    public OrderDetailTopAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailTopAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getResId() {
        return R.layout.groupbooking_od_layout_top_address;
    }

    @Override
    protected void bindViews(View layoutView) {
        // Any override of bindViews must keep this super call, since it performs the ButterKnife
        // binding that fills every @BindView field.
        super.bindViews(layoutView);
    }

    @Override
    public void bindData(GroupBookingOrderDetailBean orderDetailBean) {
        super.bindData(orderDetailBean);
        // With a null bean every view keeps its current content.
        if (orderDetailBean == null) {
            return;
        }
        // The state text comes from orderTypeDes as given; the numeric orderType is only used
        // below to decide whether the tip is shown.
        mOrderStateTv.setText(orderDetailBean.orderTypeDes);
        mAddressTv.setText(orderDetailBean.consigneeAddress);
        mReceiverTv.setText(orderDetailBean.consigneeName);
        mReceiverPhoneTv.setText(orderDetailBean.consigneePhone);

        // 订单类型为7或8时显示状态提示
        if (orderDetailBean.orderType == 7 || orderDetailBean.orderType == 8) {
            // Types 7 and 8 reveal the tip; other types leave its visibility unchanged.
            mOrderStateTipTv.setVisibility(View.VISIBLE);
        }
    }

}
