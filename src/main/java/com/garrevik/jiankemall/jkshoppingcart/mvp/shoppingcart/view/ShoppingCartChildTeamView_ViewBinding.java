/*
 * Binds ShoppingCartChildTeamView's thirteen view fields and sends taps on four of them (check
 * layout, decrease, amount field, increase) to its onClick through debounced listeners. unbind
 * clears the fields, removes those listeners and may be called only once.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jkshoppingcart.R;

public class ShoppingCartChildTeamView_ViewBinding implements Unbinder {
    private ShoppingCartChildTeamView target;

    /**
     * Clickable views are kept so unbind can remove their listeners.
     */
    private View viewCheckLyt;
    private View viewDecrease;
    private View viewAmountEdt;
    private View viewIncrease;

    public ShoppingCartChildTeamView_ViewBinding(final ShoppingCartChildTeamView target, View source) {
        this.target = target;

        View view;
        // The error text names both the field and the click method that need this view.
        view = Utils.findRequiredView(source, R.id.ly_cb_child_sku, "field 'mCheckLyt' and method 'onClick'");
        target.mCheckLyt = Utils.castView(view, R.id.ly_cb_child_sku, "field 'mCheckLyt'", LinearLayout.class);
        viewCheckLyt = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still being dispatched, then forwards to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mProductCb = Utils.findRequiredViewAsType(source, R.id.cb_child_sku, "field 'mProductCb'", CheckBox.class);
        target.mTeamNameTv = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'mTeamNameTv'", TextView.class);
        target.mAmountEditLyt = Utils.findRequiredViewAsType(source, R.id.lyt_child_amount, "field 'mAmountEditLyt'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_child_amount_decrease, "field 'decreaseIv' and method 'onClick'");
        target.decreaseIv = Utils.castView(view, R.id.iv_child_amount_decrease, "field 'decreaseIv'", ImageView.class);
        viewDecrease = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.edt_child_amount, "field 'childSkuNumEdt' and method 'onClick'");
        target.childSkuNumEdt = Utils.castView(view, R.id.edt_child_amount, "field 'childSkuNumEdt'", EditText.class);
        viewAmountEdt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_child_amount_increase, "field 'increaseIv' and method 'onClick'");
        target.increaseIv = Utils.castView(view, R.id.iv_child_amount_increase, "field 'increaseIv'", ImageView.class);
        viewIncrease = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_team_price, "field 'mPriceTv'", TextView.class);
        target.mPriceCheaperTv = Utils.findRequiredViewAsType(source, R.id.tv_team_price_cheaper, "field 'mPriceCheaperTv'", TextView.class);
        target.mStockShortTv = Utils.findRequiredViewAsType(source, R.id.tv_team_stock_short, "field 'mStockShortTv'", TextView.class);
        target.mStockShortLyt = Utils.findRequiredViewAsType(source, R.id.lyt_stock_short, "field 'mStockShortLyt'", LinearLayout.class);
        target.mInventoryTipTv = Utils.findRequiredViewAsType(source, R.id.tv_inventory, "field 'mInventoryTipTv'", TextView.class);
        target.mSubContainerLyt = Utils.findRequiredViewAsType(source, R.id.ly_item_child_sub, "field 'mSubContainerLyt'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ShoppingCartChildTeamView target = this.target;
        // A second unbind throws, since target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCheckLyt = null;
        target.mProductCb = null;
        target.mTeamNameTv = null;
        target.mAmountEditLyt = null;
        target.decreaseIv = null;
        target.childSkuNumEdt = null;
        target.increaseIv = null;
        target.mPriceTv = null;
        target.mPriceCheaperTv = null;
        target.mStockShortTv = null;
        target.mStockShortLyt = null;
        target.mInventoryTipTv = null;
        target.mSubContainerLyt = null;

        // Listeners are removed so the views no longer hold the anonymous classes, which reference
        // target.
        viewCheckLyt.setOnClickListener(null);
        viewCheckLyt = null;
        viewDecrease.setOnClickListener(null);
        viewDecrease = null;
        viewAmountEdt.setOnClickListener(null);
        viewAmountEdt = null;
        viewIncrease.setOnClickListener(null);
        viewIncrease = null;
    }
}
