/*
 * Bottom bar of order actions (delete, cancel, online and phone consult) that forwards clicks to
 * an OrderDetailButtonListener. The listener can only be supplied through the two-argument
 * constructor; views inflated from XML have none and only track clicks. setOrderType chooses
 * between the cancel and delete buttons, and setRx can swap their labels for configured text.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.R2;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.OrderDetailBaseView;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.OrderDetailButtonListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrderDetailBottomButton extends OrderDetailBaseView {

    @BindView(R2.id.tv_order_delete)
    TextView mDeleteOrderTv;
    @BindView(R2.id.tv_order_cancel)
    TextView mCancelOrderTv;
    @BindView(R2.id.tv_consult_online)
    TextView mConsultOnlineTv;

    /**
     * No setter exists, so this stays null for the attribute-based constructors.
     */
    private OrderDetailButtonListener listener;

    public OrderDetailBottomButton(Context context, OrderDetailButtonListener listener) {
        super(context);
        this.listener = listener;
    }

    public OrderDetailBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailBottomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getResId() {
        return R.layout.groupbooking_od_layout_bottom_button;
    }

    /**
     * tv_consult_phone has no bound field, but its clicks still reach this handler and
     * onConsultPhone.
     */
    @OnClick({R2.id.tv_order_delete, R2.id.tv_order_cancel, R2.id.tv_consult_online, R2.id.tv_consult_phone})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks are tracked even without a listener, matching the path at the end of this method.
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_order_delete) {       // 删除订单
            listener.onDelete();
        } else if (id == R.id.tv_order_cancel) {         // 取消订单
            listener.onCancel();

        } else if (id == R.id.tv_consult_online) {       // 在线咨询
            listener.onConsultOnline();

        } else if (id == R.id.tv_consult_phone) {       // 电话咨询
            listener.onConsultPhone();

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 为 true 时替换按钮文字
     */
    public void setRx(boolean isRx) {
        // A false value leaves the layout's own labels, so calling this with false cannot undo an
        // earlier true.
        if (isRx) {
            // 删除订单
            mDeleteOrderTv.setText(JKRXSettingManager.getOrderDeleteText());
            // 取消订单
            mCancelOrderTv.setText(JKRXSettingManager.getOrderCancelText());
            // 在线咨询
            mConsultOnlineTv.setText(JKRXSettingManager.getOrderConsultText());
        }
    }

    /**
     * 设置按钮
     */
    public void setOrderType(int orderType) {
        // Only makes buttons visible. Type 1 shows cancel; types 2, 4, 6, 17 and 19 share the
        // delete button; every other value leaves visibility unchanged.
        switch (orderType) {
            case 1:
                mCancelOrderTv.setVisibility(VISIBLE);
                break;
            case 2:
            case 4:
            case 6:
            case 17:
            case 19:
                mDeleteOrderTv.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }
}
