/*
 * Creates a full-screen loading dialog whose frame animation runs only while the dialog is shown,
 * and ties user cancellation to request cancellation. A tap anywhere on the content view hands the
 * dialog to the optional callback rather than closing it directly. A back-press cancellation
 * cancels the requests filed under the given tag. The dialog is returned unshown, and the caller
 * shows it and later dismisses it.
 */
package com.garrevik.jiankemall.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.common.RequestManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @description 全局对话框，默认为true，点击屏幕以外如不需要消失请配置setCanceledOnTouchOutside为false
 */
public class FullScreenLoadingUtils {

    public static Dialog showLoadingDialog(Context context, Object requestTag, final DialogCancelCallback callback) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View loadingView = inflater.inflate(R.layout.layout_fullscreen_loading_indicator, null);

        ImageView loadingIndicator = (ImageView) loadingView.findViewById(R.id.iv_loading);
        loadingIndicator.setBackgroundResource(R.drawable.loading);
        // The background is cast to AnimationDrawable, so R.drawable.loading must inflate to that
        // type or this cast throws ClassCastException.
        final AnimationDrawable animation = (AnimationDrawable) loadingIndicator.getBackground();
        final Dialog dlg = new Dialog(context, R.style.fullScreenDialog);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (callback != null) {
                    // The callback decides whether to dismiss. With a null callback, a tap does
                    // nothing except the click tracking.
                    callback.cancelDialog(dlg);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dlg.setCancelable(true);
        dlg.setContentView(loadingView);
        dlg.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                animation.start();
            }
        });
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                animation.stop();
            }
        });
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancel fires on back press or cancel(), not on a plain dismiss(). A null tag
                // means there is nothing to cancel.
                if (requestTag != null) {
                    RequestManager.cancelRequest(requestTag);
                }
            }
        });
        return dlg;
    }

    public interface DialogCancelCallback {
        public void cancelDialog(Dialog dialog);
    }
}
