/*
 * Fills the order-detail header with receiver name, phone and address, and reveals the refund and
 * logistics rows only when their data arrives through the show methods. Views are bound with
 * ButterKnife, either from the hosting Activity's content or from a given root view. showRefund
 * stores the refund it receives, and onClick later reads it to open the refund status route. A tap
 * on the logistics row is passed to the hosting OrderDetailsActivity, so the context must be that
 * activity before that row can be tapped.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.addressview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.bean.JKLogisticsDetail;
import com.garrevik.jiankemall.ordersettlement.bean.JKRefund;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.OrderDetailsActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 订单地址
 */

public class OrderDetailsAddressView {
    
    @BindView(R2.id.tv_receiver)
    TextView mTvReceiver;//收货人
    @BindView(R2.id.tv_receiver_phone)
    TextView mTvReceiverPhone;//收货人电话
    @BindView(R2.id.tv_addr)
    TextView mTvAddr;//收货人地址
    @BindView(R2.id.rly_logistics_order_details)
    View mLogisticsView;//物流信息
    @BindView(R2.id.tv_logistics_last)
    TextView mTvLogisticsInfo;//最新物流信息
    @BindView(R2.id.tv_logistics_time)
    TextView mTvLogisticsTime;//物流信息时间
    @BindView(R2.id.rly_refund_order_details)
    View mLyRefund;//退款
    @BindView(R2.id.tv_refund_last_log)
    TextView mRefundLogTv;//退款进度信息

    /**
     * Set only by showRefund with a non-null value. While it is null, a tap on the refund row
     * records analytics and does nothing else.
     */
    private JKRefund refund;
    /**
     * Used for binding and cast to OrderDetailsActivity on a logistics tap, so any other context
     * type fails there with a ClassCastException.
     */
    private Context context;

    /**
     * Binds against the Activity's content view; a context that is not an Activity throws
     * ClassCastException in bindActivity.
     */
    public OrderDetailsAddressView(Context context) {
        this.context = context;
        bindActivity(context);
    }
    
    /**
     * Looks up the views under the given view instead of the activity's content.
     */
    public OrderDetailsAddressView(Context context,View view) {
        this.context = context;
        ButterKnife.bind(this,view);
    }
    
    private void bindActivity(Context context) {
        ButterKnife.bind(this, (Activity)context);
    }
    
    @OnClick({R2.id.rly_refund_order_details, R2.id.rly_logistics_order_details})
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.rly_refund_order_details == id) {// 已申请退款,去查看退款详情页面
            JKRefund refundBean = this.refund;
            // No refund has been loaded yet, so the click is only tracked before returning,
            // skipping the event and navigation below.
            if (refundBean == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // 订单详情-已申请退款点击
            AnalyticsHelper.trackEventWithParam("click_orderdetail_refund", "orderid", refundBean.ordersCode);
            Bundle bundle = new Bundle();
            // The order code is the only value passed to the refund status route.
            bundle.putSerializable("order_code_intent_value", refundBean.ordersCode);
            RouteNavigator.navigate("/jiankemall/RefundStatusActivity", bundle);

        } else if (R.id.rly_logistics_order_details == id) {// 物流信息点击
            ((OrderDetailsActivity)context).onClickLogistics();

        }
        
        // Both the refund and logistics paths end here; the early return above makes its own
        // tracking call so no click goes unrecorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    
    // 显示订单地址
    public void showOrderDetails(OrderDetails orderDetails) {
        // A null result leaves whatever text was shown before.
        if (orderDetails == null) return;
    
        // 收货人
        mTvReceiver.setText(orderDetails.consignee);
    
        // 收货人电话
        mTvReceiverPhone.setText(orderDetails.consigneePhone);
    
        // 收货地址
        mTvAddr.setText("\u5730\u5740\uff1a" + orderDetails.deliveryAddress);
    }
    
    // 显示退款信息
    public void showRefund(JKRefund refund) {
        // A null refund keeps the row's current visibility and the previously stored refund.
        if (refund == null) return;
        
        this.refund = refund;
        mLyRefund.setVisibility(View.VISIBLE);

        // Only the first log entry is shown; if it is null or its status is empty, the progress
        // text keeps its earlier value.
        if (refund.log != null && refund.log.size() > 0) {
            JKRefund.RefundLog refundLog = refund.log.get(0);
            if (refundLog != null && StringUtils.isNotEmpty(refundLog.ordersStatus)) {
                mRefundLogTv.setText("\u9000\u6b3e\u8fdb\u5ea6\uff1a" + refundLog.ordersStatus);
            }
        }
    }
    
    // 显示物流信息
    public void showLogistics(JKLogisticsDetail jkLogisticsDetail) {
        // Null details, a null list or an empty list leave the logistics row as it was.
        if (jkLogisticsDetail == null || jkLogisticsDetail.logisticsList == null || jkLogisticsDetail.logisticsList.size() <= 0)
            return;

        mLogisticsView.setVisibility(View.VISIBLE);
        // The last list element is treated as the latest entry; with three entries, index 2 is
        // displayed.
        JKLogisticsDetail.LogisticsInfo info = jkLogisticsDetail.logisticsList.get(jkLogisticsDetail.logisticsList.size() - 1);
        if (info != null) {
            mTvLogisticsInfo.setText(info.description);
            // A time of zero or less is skipped and the time text keeps its earlier value;
            // otherwise it is formatted with DateUtils.minuteFormat.
            if (info.time > 0) {
                mTvLogisticsTime.setText(DateUtils.format2(info.time, DateUtils.minuteFormat));
            }
        }
    }

}
