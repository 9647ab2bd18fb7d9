/*
 * Shows a choice between two delivery options as a pair of check boxes. updateView checks the box
 * that matches the order's isPrivateDelivery. A click checks one box, clears the other, writes 0
 * or 1 into the held order and reports the same value to the listener. The question icon opens a
 * PrivateDeliveryDialog from the bottom.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.dialog.PrivateDeliveryDialog;

public class OrderConfirmPrivateDeliveryView extends OrderConfirmBaseView {

    /**
     * Assigned during the base constructor, so the boxes exist before the listener field is set.
     */
    @BindView(R2.id.cb_jk_logo)
    CheckBox jkLogoCb;
    @BindView(R2.id.cb_private)
    CheckBox privateCb;

    private OrderConfirmListener listener;

    @Override
    public void onDataBound(Object o) {
        updateView((JKOrderConfirmBean) o);
    }

    public OrderConfirmPrivateDeliveryView(Context context, OrderConfirmListener listener) {
        super(context);

        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oc_layout_private_delivery;
    }

    /**
     * 根据订单数据设置配送方式的选中状态
     *
     * @param order 订单数据
     */
    public void updateView(JKOrderConfirmBean order) {
        // The base onDataBound does nothing. The order is stored below directly, because
        // OrderConfirmMerchantView calls updateView without going through setData.
        super.onDataBound(order);

        if (order == null)
            return;

        // 点击时会修改该订单数据
        this.data = order;

        // 0 checks the first box and 1 the second. For any other value both boxes keep their
        // current state, and the box not chosen is never cleared here.
        if (order.isPrivateDelivery == 0) {
            jkLogoCb.setChecked(true);
        } else if (order.isPrivateDelivery == 1) {
            privateCb.setChecked(true);
        }

    }

    @OnClick({R2.id.iv_private_question, R2.id.cb_jk_logo, R2.id.cb_private})
    void onClickView(View v) {
        int i = v.getId();
        if (i == R.id.iv_private_question) {
            new PrivateDeliveryDialog(context, null).showFromBottom(getRootView());
        } else if (i == R.id.cb_jk_logo) {
            jkLogoCb.setChecked(true);
            privateCb.setChecked(false);
            // Without a listener the boxes still toggle but the order is not changed. With a
            // listener, data must already hold a JKOrderConfirmBean.
            if (this.listener != null) {
                ((JKOrderConfirmBean) this.data).isPrivateDelivery = 0;
                this.listener.onPrivateDeliveryClick(0);
            }
        } else if (i == R.id.cb_private) {
            jkLogoCb.setChecked(false);
            privateCb.setChecked(true);
            if (this.listener != null) {
                ((JKOrderConfirmBean) this.data).isPrivateDelivery = 1;
                this.listener.onPrivateDeliveryClick(1);
            }

        }
    }
}
