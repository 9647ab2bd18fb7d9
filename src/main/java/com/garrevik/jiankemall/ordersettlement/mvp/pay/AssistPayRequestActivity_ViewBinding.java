/*
 * Connects AssistPayRequestActivity's annotated fields and click handler to the views under a
 * given root. The constructor looks up both amount views and the request button, checking each is
 * a TextView. It then routes button clicks through a debouncing listener to onViewClicked. unbind
 * nulls those fields and detaches the listener. A second unbind call throws.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class AssistPayRequestActivity_ViewBinding implements Unbinder {
    private AssistPayRequestActivity target;

    public AssistPayRequestActivity_ViewBinding(AssistPayRequestActivity target, View source) {
        this.target = target;

        target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price_1, "field 'tvPrice1'", TextView.class);
        target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price_2, "field 'tvPrice2'", TextView.class);
        // The button is also kept in assistPayView, so unbind can still remove its listener after
        // the target's field has been nulled.
        View view =  Utils.findRequiredView(source, R.id.tv_assist_pay_request, "field 'tvAssistPayRequest' and method 'onViewClicked'");
        target.tvAssistPayRequest = Utils.castView(view, R.id.tv_assist_pay_request, "field 'tvAssistPayRequest'", TextView.class);
        assistPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AssistPayRequestActivity target = this.target;
        // Clearing target right away makes any repeated unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPrice1 = null;
        target.tvPrice2 = null;
        target.tvAssistPayRequest = null;

        assistPayView.setOnClickListener(null);
        assistPayView = null;
    }

    private View assistPayView;
}
