/*
 * Connects OrderConfirmCouponActivity to its layout. The constructor looks up the list and the
 * discount text views and assigns them straight into the activity's fields, then sets debouncing
 * click listeners on the OK and reset buttons, both of which call onClickView with the clicked
 * view. unbind clears target first, so a second call throws IllegalStateException; it then nulls
 * the activity's view fields and removes both button listeners.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.coupon;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class OrderConfirmCouponActivity_ViewBinding implements Unbinder {
    private OrderConfirmCouponActivity target;

    /**
     * The buttons are kept so that unbind can detach their listeners.
     */
    private View viewDiscountAmountReset;
    private View viewDiscountAmountOk;

    public OrderConfirmCouponActivity_ViewBinding(final OrderConfirmCouponActivity target, View source) {
        this.target = target;

        View view;
        target.mCouponLv = Utils.findRequiredViewAsType(source, R.id.lv_use_coupon, "field 'mCouponLv'", ListView.class);
        target.mDiscountAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'mDiscountAmountTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_discount_amount_ok, "method 'onClickView'");
        viewDiscountAmountOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_discount_amount_reset, "method 'onClickView'");
        viewDiscountAmountReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        OrderConfirmCouponActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCouponLv = null;
        target.mDiscountAmountTv = null;

        viewDiscountAmountOk.setOnClickListener(null);
        viewDiscountAmountOk = null;
        viewDiscountAmountReset.setOnClickListener(null);
        viewDiscountAmountReset = null;
    }
}
