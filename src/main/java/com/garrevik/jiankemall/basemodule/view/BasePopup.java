/*
 * Shows a wrap-content popup below an anchor view as soon as it is constructed, filled with
 * content that a subclass builds. Clicks that reach onClick go by view id to onItemClicked, then
 * to the optional listener, and then close the popup. Dismissal drops the context, anchor and
 * listener references.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * title:Popup抽象类
 */
public abstract class BasePopup implements View.OnClickListener, PopupWindow.OnDismissListener {

    protected Context context;
    protected View anchorView;
    protected PopupWindow popupWindow;
    protected OnItemClickListener listener;
    protected View contentView;

    protected void initialize() {
    }

    protected void onItemClicked(int id) {
    }

    protected abstract View createContentView();

    /**
     * initialize and createContentView run here, before the subclass's own field initializers and
     * constructor body.
     */
    public BasePopup(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        initialize();
        showPopup();
    }

    public BasePopup(Context context, View anchorView, OnItemClickListener listener) {
        // The popup is already showing when this returns, so the listener is still null while
        // initialize and createContentView run.
        this(context, anchorView);
        this.listener = listener;
    }

    private void showPopup() {
        if (context == null) return;
        contentView = createContentView();
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(this);
        popupWindow.showAsDropDown(anchorView);
        // Focusability is changed after the window is shown, so update() is needed to apply it to
        // the showing window.
        popupWindow.setFocusable(true);
        popupWindow.update();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        onItemClicked(view.getId());
        if (listener != null) listener.onItemClick(view.getId());
        if (popupWindow != null) popupWindow.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDismiss() {
        context = null;
        anchorView = null;
        listener = null;
    }

    public interface OnItemClickListener {
        void onItemClick(int id);
    }
}
