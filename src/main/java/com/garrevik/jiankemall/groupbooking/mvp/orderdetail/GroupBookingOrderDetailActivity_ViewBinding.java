/*
 * Connects GroupBookingOrderDetailActivity's four annotated fields to views looked up in the given
 * source view. Clicks on the add-order tip row are routed to the activity's onClick through a
 * debouncing listener. unbind nulls the fields and detaches that listener; a second call throws
 * IllegalStateException because the first call clears target.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.groupbooking.R;

public class GroupBookingOrderDetailActivity_ViewBinding implements Unbinder
{
    private GroupBookingOrderDetailActivity target;

    private View addOrderView;

    public GroupBookingOrderDetailActivity_ViewBinding(final GroupBookingOrderDetailActivity target, View source)
    {
        this.target = target;

        View view;
        target.mOrderDetailContainer = Utils.findRequiredViewAsType(source, R.id.lyt_order_detail_container, "field 'mOrderDetailContainer'", LinearLayout.class);
        target.mOrderDetailBottomContainer = Utils.findRequiredViewAsType(source, R.id.lyt_order_detail_bottom_container, "field 'mOrderDetailBottomContainer'", LinearLayout.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.order_detail_error_view, "field 'mErrorView'", JKErrorView.class);
        // The tip row is looked up once as a plain View. That one reference is cast into the field
        // and also kept in addOrderView, so unbind can remove its click listener.
        view = Utils.findRequiredView(source, R.id.lyt_add_order, "field 'mAddBuyOrderTipLyt' and method 'onClick'");
        target.mAddBuyOrderTipLyt = Utils.castView(view, R.id.lyt_add_order, "field 'mAddBuyOrderTipLyt'", LinearLayout.class);
        addOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind()
    {
        GroupBookingOrderDetailActivity target = this.target;
        // Clearing target first makes any later unbind call fail fast here, instead of reaching
        // the already-nulled addOrderView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOrderDetailContainer = null;
        target.mOrderDetailBottomContainer = null;
        target.mErrorView = null;
        target.mAddBuyOrderTipLyt = null;

        addOrderView.setOnClickListener(null);
        addOrderView = null;
    }
}
