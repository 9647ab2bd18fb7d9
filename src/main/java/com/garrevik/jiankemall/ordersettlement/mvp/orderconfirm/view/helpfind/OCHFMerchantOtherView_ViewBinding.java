/*
 * Binds the four service-fee views of OCHFMerchantOtherView by resource id and nulls them on
 * unbind. Each lookup is required, so a layout without one of these ids fails during binding
 * rather than later.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.helpfind;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class OCHFMerchantOtherView_ViewBinding implements Unbinder {
    private OCHFMerchantOtherView target;

    public OCHFMerchantOtherView_ViewBinding(OCHFMerchantOtherView target, View source) {
        this.target = target;

        target.serviceLyt = Utils.findRequiredViewAsType(source, R.id.lyt_service, "field 'serviceLyt'", LinearLayout.class);
        target.serviceTv = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'serviceTv'", TextView.class);
        target.serviceDiscountLyt = Utils.findRequiredViewAsType(source, R.id.lyt_discount_service, "field 'serviceDiscountLyt'", LinearLayout.class);
        target.serviceDiscountTv = Utils.findRequiredViewAsType(source, R.id.tv_discounts_service, "field 'serviceDiscountTv'", TextView.class);
    }

    @Override
    public void unbind() {
        OCHFMerchantOtherView target = this.target;
        // Clearing target first makes any later unbind on this binding throw instead of nulling
        // fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.serviceLyt = null;
        target.serviceTv = null;
        target.serviceDiscountLyt = null;
        target.serviceDiscountTv = null;
    }
}
