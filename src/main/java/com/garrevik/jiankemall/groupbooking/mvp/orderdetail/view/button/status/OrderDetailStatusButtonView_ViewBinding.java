/*
 * Binds and unbinds the container field of OrderDetailStatusButtonView, found by id in the given
 * source view.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.status;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.groupbooking.R;

public class OrderDetailStatusButtonView_ViewBinding implements Unbinder {
    private OrderDetailStatusButtonView target;

    public OrderDetailStatusButtonView_ViewBinding(OrderDetailStatusButtonView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view is not a LinearLayout.
        target.mButtonContainer = Utils.findRequiredViewAsType(source, R.id.lyt_status_button_container, "field 'mButtonContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OrderDetailStatusButtonView target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mButtonContainer = null;
    }
}
