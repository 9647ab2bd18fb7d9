/*
 * Binds ConsultPopupWindow's cancel, online consult, call doctor and free call-back items, plus
 * its dim area, onto the window's fields. All their clicks go to the single onClick, which tells
 * them apart by id. unbind releases them once and only once.
 */
package com.garrevik.jiankemall.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garrevik.jiankemall.R;

/**
 * Butter Knife binder for ConsultPopupWindow: its consult options, cancel and dim area, all clicking through to target.onClick.
 */
public class ConsultPopupWindow_ViewBinding<T extends ConsultPopupWindow> implements Unbinder {
    /**
     * Set to null by unbind. A null target marks the bindings as already cleared.
     */
    protected T target;
    /**
     * These private copies of the clickable views are what unbind uses to remove their listeners
     * after it has set the target's fields to null.
     */
    private View tvCancelView;
    private View consult_onlineView;
    private View call_doctorView;
    private View free_callbackView;
    private View btn_click_dismissView;

    public ConsultPopupWindow_ViewBinding(T target, View source) {
        this(target, Finder.VIEW, source);
    }

    /**
     * findRequiredView throws when an id is missing from the layout, so a layout without one of
     * these five ids fails here, not later at a click.
     */
    public ConsultPopupWindow_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        tvCancelView = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = (TextView) tvCancelView;
        // The debouncing listener drops a click that follows another one too quickly, so one
        // double tap cannot start two consults.
        tvCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        consult_onlineView = finder.findRequiredView(source, R.id.consult_online, "field 'consultOnline' and method 'onClick'");
        target.consultOnline = (TextView) consult_onlineView;
        consult_onlineView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        call_doctorView = finder.findRequiredView(source, R.id.call_doctor, "field 'callDoctor' and method 'onClick'");
        target.callDoctor = (TextView) call_doctorView;
        call_doctorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        free_callbackView = finder.findRequiredView(source, R.id.free_callback, "field 'freeCallback' and method 'onClick'");
        target.freeCallback = (TextView) free_callbackView;
        free_callbackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The dim area is kept as a plain View because it only needs to take clicks.
        btn_click_dismissView = finder.findRequiredView(source, R.id.btn_click_dismiss, "field 'btnClickDismiss' and method 'onClick'");
        target.btnClickDismiss = btn_click_dismissView;
        btn_click_dismissView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * The target's fields are cleared first, and then each view's listener is removed.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here, because the target was already set to null by the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.consultOnline = null;
        target.callDoctor = null;
        target.freeCallback = null;
        target.btnClickDismiss = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        consult_onlineView.setOnClickListener(null);
        consult_onlineView = null;
        call_doctorView.setOnClickListener(null);
        call_doctorView = null;
        free_callbackView.setOnClickListener(null);
        free_callbackView = null;
        btn_click_dismissView.setOnClickListener(null);
        btn_click_dismissView = null;
    }
}
