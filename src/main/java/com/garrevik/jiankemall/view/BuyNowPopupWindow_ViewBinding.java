/*
 * Binds BuyNowPopupWindow's views from the inflated layout onto the window's fields and sends
 * every click to the window's single onClick. The window therefore has to tell the views apart by
 * id. Construction must happen before the window touches any of these fields. unbind releases them
 * again and may run only once.
 */
package com.garrevik.jiankemall.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garrevik.jiankemall.R;

/**
 * Butter Knife binder for BuyNowPopupWindow: its product, count and total views; clicks on the count buttons, the close and buy buttons and the dim area go to target.onClick.
 */
public class BuyNowPopupWindow_ViewBinding<T extends BuyNowPopupWindow> implements Unbinder {
    /**
     * Becomes null in unbind, and a second unbind detects this and throws.
     */
    protected T target;
    /**
     * The clickable views are kept here as well as on the target, so unbind can still remove their
     * listeners after the target's fields have been set to null.
     */
    private View llSubView;
    private View etNumberView;
    private View llAddView;
    private View buy_now_closeView;
    private View tvBuyView;
    private View btn_click_dismissView;

    public BuyNowPopupWindow_ViewBinding(T target, View source) {
        this(target, Finder.VIEW, source);
    }

    /**
     * Each findRequiredView call makes Butter Knife throw if the id is missing from the layout, so
     * this layout must contain every id listed here. The string argument only names the field in
     * that error message.
     */
    public BuyNowPopupWindow_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        llSubView = finder.findRequiredView(source, R.id.llSub, "field 'llSub' and method 'onClick'");
        target.llSub = (LinearLayout) llSubView;
        // DebouncingOnClickListener ignores a click that comes right after another one, so a
        // double tap on the minus, plus or buy buttons is handled once.
        llSubView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The count field is wired to onClick too, so a tap on it reaches the same handler as the
        // buttons.
        etNumberView = finder.findRequiredView(source, R.id.etNumber, "field 'etNumber' and method 'onClick'");
        target.etNumber = (EditText) etNumberView;
        etNumberView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        llAddView = finder.findRequiredView(source, R.id.llAdd, "field 'llAdd' and method 'onClick'");
        target.llAdd = (LinearLayout) llAddView;
        llAddView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        buy_now_closeView = finder.findRequiredView(source, R.id.buy_now_close, "field 'buyNowClose' and method 'onClick'");
        target.buyNowClose = (ImageView) buy_now_closeView;
        buy_now_closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        tvBuyView = finder.findRequiredView(source, R.id.tvBuy, "field 'tvBuy' and method 'onClick'");
        target.tvBuy = (TextView) tvBuyView;
        tvBuyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        btn_click_dismissView = finder.findRequiredView(source, R.id.btn_click_dismiss, "field 'btnClickDismiss' and method 'onClick'");
        // The dim area around the sheet is bound as a plain View, with no cast, because it only
        // needs to be clickable.
        target.btnClickDismiss = btn_click_dismissView;
        btn_click_dismissView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // These views are display-only, so they are bound without click listeners, and unbind only
        // needs to set their fields to null.
        target.MedName = (TextView) finder.findRequiredView(source, R.id.MedName, "field 'MedName'");
        target.Guige = (TextView) finder.findRequiredView(source, R.id.Guige, "field 'Guige'");
        target.llMedicationPic = (LinearLayout) finder.findRequiredView(source, R.id.ll_medication_pic, "field 'llMedicationPic'");
        target.ivMedicationPic = (ImageView) finder.findRequiredView(source, R.id.iv_medication_pic, "field 'ivMedicationPic'");
        target.tvTotalAmount = (TextView) finder.findRequiredView(source, R.id.tv_total_amount, "field 'tvTotalAmount'");
        target.bgShare = (LinearLayout) finder.findRequiredView(source, R.id.bg_share, "field 'bgShare'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of calling methods on view fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buyNowClose = null;
        target.MedName = null;
        target.Guige = null;
        target.llSub = null;
        target.etNumber = null;
        target.llAdd = null;
        target.tvBuy = null;
        target.llMedicationPic = null;
        target.ivMedicationPic = null;
        target.tvTotalAmount = null;
        target.bgShare = null;
        target.btnClickDismiss = null;
        // Removing the listeners breaks the link from each view back to the target, so a view that
        // stays alive does not keep the window reachable.
        llSubView.setOnClickListener(null);
        llSubView = null;
        etNumberView.setOnClickListener(null);
        etNumberView = null;
        llAddView.setOnClickListener(null);
        llAddView = null;
        buy_now_closeView.setOnClickListener(null);
        buy_now_closeView = null;
        tvBuyView.setOnClickListener(null);
        tvBuyView = null;
        btn_click_dismissView.setOnClickListener(null);
        btn_click_dismissView = null;
    }
}
