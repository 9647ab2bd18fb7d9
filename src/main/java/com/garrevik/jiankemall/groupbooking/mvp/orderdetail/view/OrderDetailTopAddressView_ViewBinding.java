/*
 * Fills OrderDetailTopAddressView's six text-view fields by id lookup in the inflated source view
 * and nulls them again in unbind; no click listeners are involved, so only the target reference is
 * kept.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.groupbooking.R;

public class OrderDetailTopAddressView_ViewBinding implements Unbinder {
    private OrderDetailTopAddressView target;

    public OrderDetailTopAddressView_ViewBinding(OrderDetailTopAddressView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not a TextView,
        // so the layout must define all six.
        target.mOrderStateTv = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'mOrderStateTv'", TextView.class);
        target.mOrderStateTipTv = Utils.findRequiredViewAsType(source, R.id.tv_order_state_tip, "field 'mOrderStateTipTv'", TextView.class);
        target.mLogisticsCompanyTv = Utils.findRequiredViewAsType(source, R.id.tv_logistics_company_name, "field 'mLogisticsCompanyTv'", TextView.class);
        target.mReceiverTv = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'mReceiverTv'", TextView.class);
        target.mReceiverPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'mReceiverPhoneTv'", TextView.class);
        target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'mAddressTv'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderDetailTopAddressView target = this.target;
        // Unbinding twice throws, because target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOrderStateTv = null;
        target.mOrderStateTipTv = null;
        target.mLogisticsCompanyTv = null;
        target.mReceiverTv = null;
        target.mReceiverPhoneTv = null;
        target.mAddressTv = null;
    }
}
