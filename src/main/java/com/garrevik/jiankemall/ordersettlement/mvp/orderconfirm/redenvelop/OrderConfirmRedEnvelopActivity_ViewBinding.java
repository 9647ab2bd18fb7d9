/*
 * Binds OrderConfirmRedEnvelopActivity in the Butterknife style. The constructor looks up the list
 * and total views into the activity's fields and routes clicks on the OK and reset buttons to
 * onClickView through debouncing listeners. unbind reverses all of this once, clearing the fields
 * and detaching the listeners; calling it a second time throws IllegalStateException.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.redenvelop;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class OrderConfirmRedEnvelopActivity_ViewBinding implements Unbinder {
    private OrderConfirmRedEnvelopActivity target;

    /**
     * The button views are kept only so unbind can remove their listeners.
     */
    private View okView;
    private View resetView;

    public OrderConfirmRedEnvelopActivity_ViewBinding(final OrderConfirmRedEnvelopActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing from the layout or the view has a
        // different type; the description string names the field in that error.
        target.mRedEnvelopeLv = Utils.findRequiredViewAsType(source, R.id.lv_use_red_envelope, "field 'mRedEnvelopeLv'", ListView.class);
        target.mDiscountAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'mDiscountAmountTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_discount_amount_ok, "method 'onClickView'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_discount_amount_reset, "method 'onClickView'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        OrderConfirmRedEnvelopActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later call fails the null check above.
        this.target = null;

        target.mRedEnvelopeLv = null;
        target.mDiscountAmountTv = null;

        okView.setOnClickListener(null);
        okView = null;
        resetView.setOnClickListener(null);
        resetView = null;
    }
}
