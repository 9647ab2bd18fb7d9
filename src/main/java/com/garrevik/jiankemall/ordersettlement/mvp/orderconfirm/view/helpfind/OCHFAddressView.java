/*
 * Shows the address block of a help-find order confirmation page, together with a countdown to
 * order closing. onViewCreated sets the fixed status text and builds the OrderDetailsAddressView
 * that fills the address. bindOrder hands the order details to that view, reads the waiting-pay
 * time and starts a timer that ticks once per 1000. Each tick subtracts 1000 from remainingTime,
 * and refreshCountdown writes the remaining time as hours and minutes.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.helpfind;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.countdown.CountDownCallback;
import com.garrevik.jiankemall.basemodule.utils.countdown.CountDownTimer2;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmBaseView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.addressview.OrderDetailsAddressView;

/**
 * Describe:帮我找单订单确认页地址
 */

public class OCHFAddressView extends OrderConfirmBaseView {
    /**
     * Created in onViewCreated, so bindOrder must come after it.
     */
    private OrderDetailsAddressView addressView;
    @BindView(R.id.tv_order_state_pre_payment_time)
    TextView timeTv;//距离订单关闭剩余时间

    private CountDownTimer2 countDownTimer;
    /**
     * Decremented by 1000 per tick and clamped at zero.
     */
    private long remainingTime;

    @Override
    public void onDataBound(Object data) {
        bindOrder((JKOrderConfirmBean) data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oc_hf_layout_address_info;
    }

    @Override
    protected void onViewCreated(View containView) {
        super.onViewCreated(containView);
        TextView stateTv = containView.findViewById(R.id.tv_order_state_pre_payment);
        stateTv.setText("已成功找到药品\n市场供应紧张，先到先得");

        addressView = new OrderDetailsAddressView(context, getRootView());
    }

    /**
     * 帮我找单待付款订单处理
     */
    public void bindOrder(JKOrderConfirmBean confirmBean) {
        super.onDataBound(confirmBean);
        // Called before the null check, so the address view also receives null details.
        addressView.showOrderDetails(confirmBean.mOrderDetails);
        if (confirmBean.mOrderDetails == null) {
            return;
        }
        if (StringUtils.isNotEmpty(confirmBean.mOrderDetails.waitingPayTime)) {
            // When waitingPayTime is empty, the previous value, 0 at first, is kept. A non-numeric
            // value makes parseLong throw.
            remainingTime = Long.parseLong(confirmBean.mOrderDetails.waitingPayTime);
        }
        refreshCountdown();

        countDownTimer = new CountDownTimer2(context, 1000, new CountDownCallback() {
            @Override
            public void onTimeCallBack(long remainTime) {
                // The callback's own remainTime argument is not used. The field is counted down
                // instead, and the timer is cancelled at zero after one last refresh.
                remainingTime = remainingTime - 1000;
                if (remainingTime <= 0) {
                    remainingTime = 0;
                    countDownTimer.cancel();
                }
                refreshCountdown();
            }

            @Override
            public void onFinish() {

            }
        });
        countDownTimer.start();
    }

    private void refreshCountdown() {
        // timeTv is null until the view binding has run.
        if (timeTv == null) {
            return;
        }
        if (remainingTime <= 0) {
            timeTv.setText("00小时00分钟");
            return;
        }
        String hour = DateUtils.formatTotalHours(remainingTime);
        String minutes = DateUtils.formatMinutes(remainingTime);
        String second = DateUtils.formatSeconds(remainingTime);
        // This rounds a final partial minute up. With 30 seconds left, hour "00", minutes "00" and
        // seconds "30" give "00小时01分钟" instead of a zero display.
        if (!second.equals("00") && minutes.equals("00")) {
            minutes = "01";
        }
        timeTv.setText(String.format("%s小时%s分钟", hour, minutes));
    }

    public OCHFAddressView(Context context) {
        super(context);
    }
}
