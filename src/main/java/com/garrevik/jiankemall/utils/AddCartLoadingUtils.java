/*
 * Builds a full-screen, cancelable dialog that shows a caller-supplied tip over the add-to-cart
 * loading layout, and cancelling it cancels the pending requests tagged with the creating context.
 */
package com.garrevik.jiankemall.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.common.RequestManager;

/**
 * 添加购物车动画
 */
public class AddCartLoadingUtils {
    public static Dialog showAddCartLoadingDialog(final Context context, String tips) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View loadingView = inflater.inflate(R.layout.fullscreen_loading_indicator_add_shoppingcar, null);
        TextView tvTips = (TextView) loadingView.findViewById(R.id.tvTips);
        tvTips.setText(tips);
        final Dialog dlg = new Dialog(context, R.style.fullScreenDialog);
        // Cancelable, so a back press fires the cancel listener below. The dialog is returned
        // unshown, so the caller must call show().
        dlg.setCancelable(true);
        dlg.setContentView(loadingView);
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The context itself serves as the request tag here.
                RequestManager.cancelRequest(context);
            }
        });
        return dlg;
    }
}
