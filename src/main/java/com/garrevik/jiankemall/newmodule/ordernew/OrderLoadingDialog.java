/*
 * Builds a full-screen loading dialog whose spinner image runs a frame animation only while the
 * dialog is showing. The caller passes a request tag and an optional CancelListener. A tap
 * anywhere on the content hands the dialog to the listener, which decides what to do with it.
 * Cancelling the dialog, for example with the back key, asks RequestManager to cancel the requests
 * registered under the tag.
 */
package com.garrevik.jiankemall.newmodule.ordernew;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrderLoadingDialog {

    public static Dialog createLoadingDialog(Context context, final Object tag, final CancelListener listener) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_fullscreen_loading_indicator, null);
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.ly_loading);
        // The loading block still fills its parent, but a top margin pushes it down by 94dp,
        // converted to pixels for this context.
        int px = CommonUtils2.dpToPx(context, 94.0F);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, px, 0, 0);
        linearLayout.setLayoutParams(layoutParams);

        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.iv_loading);
        spaceshipImage.setBackgroundResource(R.drawable.loading);
        // The cast requires R.drawable.loading to inflate as an AnimationDrawable; any other
        // drawable type throws ClassCastException here.
        final AnimationDrawable animationDrawable = (AnimationDrawable) spaceshipImage.getBackground();

        final Dialog loading = new Dialog(context, R.style.fullScreenDialog);
        v.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The click does not close the dialog itself. With a null listener, a tap only
                // records the click for tracking.
                if (listener != null) {
                    listener.cancelDialog(loading);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Because the dialog is cancelable, the back key cancels it and runs the cancel listener
        // below. A plain dismiss() does not run that listener, so requests are cancelled only when
        // the dialog is cancelled.
        loading.setCancelable(true);
        loading.setContentView(v);
        // The animation starts when the dialog is shown and stops on dismiss, so it runs only
        // while the dialog is visible.
        loading.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                animationDrawable.start();
            }
        });
        loading.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                animationDrawable.stop();
            }
        });
        loading.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A null tag skips request cancellation and only closes the dialog.
                if (tag != null) {
                    RequestManager.cancelRequest(tag);
                }
            }
        });
        return loading;
    }

    /**
     * Implemented by callers to react to a tap on the loading content. They receive the dialog so
     * they can close it.
     */
    public interface CancelListener{
        void cancelDialog(Dialog dialog);
    }
}
