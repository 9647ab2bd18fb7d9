/*
 * Shows the order total and the amount actually paid, each as ￥ followed by
 * CommonUtils2.formatCents applied to the bean value turned into a string; the layout is inflated
 * and bound by OrderDetailBaseView during construction.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.R2;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderDetailBean;

/**
 * description: 订单详情中的金额
 * <p>
 * 订单总额
 * 实际支付
 */
public class OrderDetailAmountView extends OrderDetailBaseView {

    @BindView(R2.id.tv_total_amount)
    TextView mTotalAmount;          // 订单总额
    @BindView(R2.id.tv_real_pay)
    TextView mRealAmount;           // 实付金额

    public OrderDetailAmountView(Context context) {
        super(context);
    }

    public OrderDetailAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getResId() {
        return R.layout.groupbooking_od_layout_amount_info;
    }

    @Override
    public void bindData(GroupBookingOrderDetailBean orderDetailBean) {
        super.bindData(orderDetailBean);
        // A null bean leaves both text views with whatever text they already hold.
        if (orderDetailBean == null) {
            return;
        }
        // Concatenating with an empty string turns the numeric amount into its decimal string
        // before formatCents sees it.
        mTotalAmount.setText("￥" + CommonUtils2.formatCents("" + orderDetailBean.totalAmount));
        mRealAmount.setText("￥" + CommonUtils2.formatCents("" + orderDetailBean.realAmount));
    }

}
