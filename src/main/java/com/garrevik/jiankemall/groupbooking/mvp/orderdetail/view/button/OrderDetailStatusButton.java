/*
 * Shows order-status action buttons and forwards their clicks to an OrderDetailButtonListener set
 * through setListener. setOrderType picks which buttons to show, and setInviteText relabels the
 * invite button only once it is visible, so it has to run after setOrderType(3). onClick maps each
 * button id to one listener callback and then reports the click to Sensors analytics. Clicks are
 * still tracked when no listener is set, but nothing is dispatched.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.R2;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.OrderDetailBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 订单按钮
 */
@Deprecated
public class OrderDetailStatusButton extends OrderDetailBaseView {

    @BindView(R2.id.lyt_button)
    LinearLayout mButtonContainer;
    @BindView(R2.id.btn_group_detail)
    TextView mGroupDetailTv;
    @BindView(R2.id.btn_logistics_detail)
    TextView mLogisticsDetailTv;
    @BindView(R2.id.btn_refund_detail)
    TextView mRefundDetailTv;
    @BindView(R2.id.btn_buy_again)
    TextView mBuyAgainTv;
    @BindView(R2.id.btn_pay_now)
    TextView mPayNowTv;
    @BindView(R2.id.btn_invite)
    TextView mInviteTv;

    /**
     * Stays null until setListener is called; while it is null, clicks are only tracked.
     */
    private OrderDetailButtonListener listener;

    public void setListener(OrderDetailButtonListener listener) {
        this.listener = listener;
    }


    public OrderDetailStatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailStatusButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getResId() {
        return R.layout.groupbooking_od_layout_order_status_btn;
    }


    @OnClick({R2.id.btn_group_detail, R2.id.btn_logistics_detail, R2.id.btn_refund_detail, R2.id.btn_buy_again, R2.id.btn_pay_now, R2.id.btn_invite})
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The click is tracked before returning, so analytics records it even when nothing handles
        // it.
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (id == R.id.btn_group_detail) {      // 查看拼团
            listener.onGroupDetail();
        } else if (id == R.id.btn_logistics_detail) {      // 查看物流
            listener.onLogisticsDetail();

        } else if (id == R.id.btn_refund_detail) {     // 查看进度
            listener.onRefundDetail();

        } else if (id == R.id.btn_buy_again) {     // 再次购买
            listener.onBuyAgain();

        } else if (id == R.id.btn_pay_now) {     // 立即支付
            listener.onPay();

        } else if (id == R.id.btn_invite) {     // 邀请参团
            listener.onInviteGroup();

        }
        // Runs after the callback, so a callback that throws skips tracking for that click.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置订单状态
     */
    public void setOrderType(int orderType) {
        // Only sets VISIBLE and never hides a button, so buttons shown by an earlier call stay
        // shown. For example, setOrderType(4) and then setOrderType(1) leaves logistics, buy-again
        // and pay visible. Any type outside 1–6 changes nothing.
        switch (orderType) {
            case 1:
                mPayNowTv.setVisibility(VISIBLE);
                break;
            case 2:
                mBuyAgainTv.setVisibility(VISIBLE);
                break;
            case 3:
                mInviteTv.setVisibility(VISIBLE);
                break;
            case 4:
                mLogisticsDetailTv.setVisibility(VISIBLE);
                mBuyAgainTv.setVisibility(VISIBLE);
                break;
            case 5:
                mRefundDetailTv.setVisibility(VISIBLE);
                break;
            case 6:
                mBuyAgainTv.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 设置邀请参团文字, 仅在"邀请参团"按钮可见时生效
     */
    public void setInviteText(String desc) {
        // The visibility check means a call made before setOrderType(3) is silently dropped. Null
        // or empty text keeps the layout's label.
        if (desc != null && StringUtils.isNotEmpty(desc) && mInviteTv.getVisibility() == VISIBLE) {
            mInviteTv.setText(desc);
        }
    }
}
