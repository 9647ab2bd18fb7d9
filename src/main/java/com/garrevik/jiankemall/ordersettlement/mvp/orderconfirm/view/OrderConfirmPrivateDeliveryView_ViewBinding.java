/*
 * Connects OrderConfirmPrivateDeliveryView to its layout. The two check boxes are assigned to
 * their fields, and those boxes and the question icon each get a click listener that forwards the
 * clicked view to onClickView. The view references are kept so unbind can remove the listeners.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class OrderConfirmPrivateDeliveryView_ViewBinding implements Unbinder {
    private OrderConfirmPrivateDeliveryView target;

    private View view2122;
    private View view1927;
    private View view1929;

    public OrderConfirmPrivateDeliveryView_ViewBinding(final OrderConfirmPrivateDeliveryView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cb_jk_logo, "field 'jkLogoCb' and method 'onClickView'");
        target.jkLogoCb = Utils.castView(view, R.id.cb_jk_logo, "field 'jkLogoCb'", CheckBox.class);
        view1927 = view;
        // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_private, "field 'privateCb' and method 'onClickView'");
        target.privateCb = Utils.castView(view, R.id.cb_private, "field 'privateCb'", CheckBox.class);
        view1929 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // The icon has no field; it is looked up only to attach the listener.
        view = Utils.findRequiredView(source, R.id.iv_private_question, "method 'onClickView'");
        view2122 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws. Listeners are removed before the references are dropped, so the
        // views no longer call into the target.
        OrderConfirmPrivateDeliveryView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.jkLogoCb = null;
        target.privateCb = null;

        view1927.setOnClickListener(null);
        view1927 = null;
        view1929.setOnClickListener(null);
        view1929 = null;
        view2122.setOnClickListener(null);
        view2122 = null;
    }
}
