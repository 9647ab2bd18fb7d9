/*
 * Connects ShoppingCartBottomView's annotated fields to views found in source and routes the
 * collect and delete buttons to its onClickView. The constructor does the binding; unbind clears
 * every field and detaches both button listeners, and unbind may run only once.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view.sc;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jkshoppingcart.R;

public class ShoppingCartBottomView_ViewBinding implements Unbinder {
    private ShoppingCartBottomView target;

    private View collectView;
    private View deleteView;

    public ShoppingCartBottomView_ViewBinding(ShoppingCartBottomView target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType fail when the id is missing from source, so
        // every field here is non-null after construction.
        target.mRootView = Utils.findRequiredView(source, R.id.rly_pay_total, "field 'mRootView'");
        target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.cb_all_check, "field 'mCheckbox'", CheckBox.class);
        target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTotalPriceTv'", TextView.class);
        // mSettleTv points at btn_pay, the same view whose taps ShoppingCartBottomView routes to
        // onDoClick, so the settle label and the pay tap share one view.
        target.mSettleTv = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mSettleTv'", TextView.class);
        target.mSettleLyt = Utils.findRequiredViewAsType(source, R.id.ly_total_settle, "field 'mSettleLyt'", LinearLayout.class);
        target.mEditLyt = Utils.findRequiredViewAsType(source, R.id.ly_collect_delete, "field 'mEditLyt'", LinearLayout.class);
        target.mDiscountLyt = Utils.findRequiredViewAsType(source, R.id.lyt_discount, "field 'mDiscountLyt'", LinearLayout.class);
        target.mDiscountTv = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mDiscountTv'", TextView.class);
        target.mPostageTipTv = Utils.findRequiredViewAsType(source, R.id.tv_postage_tip, "field 'mPostageTipTv'", TextView.class);
        // Collect and delete share onClickView, which tells them apart by view id. The views are
        // kept so that unbind can detach their listeners.
        view = Utils.findRequiredView(source, R.id.btn_collect, "method 'onClickView'");
        collectView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to the
        // target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClickView'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        ShoppingCartBottomView target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, null checks such as the one in setRootVisibility treat the views as gone.
        target.mRootView = null;
        target.mCheckbox = null;
        target.mTotalPriceTv = null;
        target.mSettleTv = null;
        target.mSettleLyt = null;
        target.mEditLyt = null;
        target.mDiscountLyt = null;
        target.mDiscountTv = null;
        target.mPostageTipTv = null;

        collectView.setOnClickListener(null);
        collectView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
