/*
 * Adapts the order-detail info panel for advance orders. It extends the parent's pay-amount
 * binding: after the parent runs, it picks either the service-amount row or the total-amount row
 * and sets the pay label based on advanceOrderStatus. isAdvanceNormal() can then override that
 * choice. It also shows the price question icon, which opens a ProtocolDialog.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.otherinfoview;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;
import com.garrevik.jiankemall.ordersettlement.mvp.helpfind.view.ProtocolDialog;

/**
 * 预售订单
 */
public class AdvanceOrderInfoView extends OtherInfoView {

    public AdvanceOrderInfoView(Context context, OrderDetails orderDetails, OtherInfoListener listener) {
        super(context, orderDetails, listener);
    }

    @Override
    protected void bindPayAmount(OrderDetails orderDetails) {
        super.bindPayAmount(orderDetails);
        // Runs after the parent binding, so the rows and label set below override the parent's; a
        // null order keeps only the parent's result.
        if (orderDetails == null) return;
        switch (orderDetails.advanceOrderStatus) {
            case 3:
                mServiceAmountLyt.setVisibility(View.GONE);
                mLyTotalAmount.setVisibility(View.VISIBLE);
                mTvShould_pay.setText("应付款：");
                break;
            case 4:
                mServiceAmountLyt.setVisibility(View.GONE);
                mLyTotalAmount.setVisibility(View.VISIBLE);
                mTvShould_pay.setText("实付款：");
                break;
            // Status 0 sets the label "应付款：" and then falls into default, which shows the
            // service-amount row; unlisted statuses keep the parent's label.
            case 0:
                mTvShould_pay.setText("应付款：");
                // falls through
            default:
                mServiceAmountLyt.setVisibility(View.VISIBLE);
                mLyTotalAmount.setVisibility(View.GONE);
                mServiceAmountTv.setText(StringUtils.formatPrice(orderDetails.advanceSum + ""));
                break;
        }

        // Checked after the switch, so it wins over any status: status 0 with isAdvanceNormal()
        // true ends with the total row and "实付款：".
        if (orderDetails.isAdvanceNormal()) {
            mServiceAmountLyt.setVisibility(View.GONE);
            mLyTotalAmount.setVisibility(View.VISIBLE);
            mTvShould_pay.setText("实付款：");
        }

        mHFPriceQuestionIv.setVisibility(View.VISIBLE);
        // Each bind installs a new listener in place of the previous one.
        mHFPriceQuestionIv.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                new ProtocolDialog(context, null).showFromBottom(mHFPriceQuestionIv);
            }
        });
    }
}
