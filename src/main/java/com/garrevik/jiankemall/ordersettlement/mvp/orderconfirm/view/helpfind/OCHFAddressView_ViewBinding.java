/*
 * Looks up the countdown TextView in OCHFAddressView and clears it on unbind. A second unbind
 * throws an IllegalStateException, because the target has already been set to null.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.helpfind;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class OCHFAddressView_ViewBinding implements Unbinder {
    private OCHFAddressView target;

    public OCHFAddressView_ViewBinding(OCHFAddressView target, View source) {
        this.target = target;

        target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_state_pre_payment_time, "field 'timeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        OCHFAddressView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeTv = null;
    }
}
