/*
 * Shows the order number, its creation time and the status buttons of an order detail. bindData
 * fills the text views and asks OrderDetailStatusButtonFactory for a button view matching the
 * bean, appending it to the button container when one is returned. The copy-code tap and the
 * buttons created by the factory both report to the same OrderDetailButtonListener, which only the
 * two-argument constructor sets.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.R2;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderDetailBean;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.OrderDetailButtonListener;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.status.OrderDetailStatusButtonFactory;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.status.OrderDetailStatusButtonView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * description: 订单详情 - 订单信息
 * <p>
 * 订单号、订单日期
 * 底部的按钮布局容器
 */
public class OrderDetailOrderInfoView extends OrderDetailBaseView {

    @BindView(R2.id.tv_orderid)
    TextView mOrderIdTv;            // 订单号
    @BindView(R2.id.tv_orderid_name)
    TextView mOrderIdTagTv;         // 订单号标签
    @BindView(R2.id.tv_order_createtime)
    TextView mCreateTimeTv;         // 订单日期
    @BindView(R2.id.lyt_order_button_container)
    LinearLayout mOrderBtnContainer;            // 订单详情用的按钮布局
    /**
     * Stays null for instances built with the AttributeSet constructors; onClick guards against
     * that, and the same value, possibly null, is handed to the button factory.
     */
    private OrderDetailButtonListener orderActionListener;

    public OrderDetailOrderInfoView(Context context, OrderDetailButtonListener orderActionListener) {
        super(context);
        this.orderActionListener = orderActionListener;
    }

    public OrderDetailOrderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailOrderInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getResId() {
        return R.layout.groupbooking_od_layout_order_info;
    }

    @OnClick({R2.id.tv_order_code_copy})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the copy control is wired to this handler; the click is tracked whether or not a
        // listener exists.
        if (view.getId() == R.id.tv_order_code_copy && orderActionListener != null) {
            orderActionListener.onOrderCodeCopy();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void bindData(GroupBookingOrderDetailBean orderDetailBean) {
        super.bindData(orderDetailBean);
        if (orderDetailBean == null) {
            return;
        }
        // For Rx orders the number label is replaced by the text from JKRXSettingManager followed
        // by a full-width colon; other orders leave the label untouched.
        if (orderDetailBean.isRx) {
            mOrderIdTagTv.setText(JKRXSettingManager.getOrderDetailOldOrderNo() + "：");
        }
        mOrderIdTv.setText(orderDetailBean.orderCode);
        mCreateTimeTv.setText(DateUtils.formatDateTime(orderDetailBean.createTime));
        OrderDetailStatusButtonView orderDetailStatusButtonView =
                OrderDetailStatusButtonFactory.createStatusButton(context, orderDetailBean, orderActionListener);
        // A null from the factory means no status button for this order, and the container is left
        // as it is.
        if (orderDetailStatusButtonView == null) {
            return;
        }
        mOrderBtnContainer.addView(orderDetailStatusButtonView);
    }

}
