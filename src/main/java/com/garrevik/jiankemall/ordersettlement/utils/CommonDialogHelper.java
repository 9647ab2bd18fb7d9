/*
 * Builds two confirm-or-cancel dialogs from inflated layouts: a prompt showing a message with
 * cancel and sure buttons, and a lottery dialog with close and lottery image buttons. Callers set
 * the optional callbacks and then call a build method, or use the static factories that do both on
 * a new helper. Each button runs its callback, if any, and then dismisses the dialog. The build
 * methods and factories return the dialog without showing it, so the caller must call show().
 */
package com.garrevik.jiankemall.ordersettlement.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.view.DialogFactory;
import com.garrevik.jiankemall.ordersettlement.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonDialogHelper {
    /**
     * Used both for inflating the layouts and for creating the dialog through DialogFactory.
     */
    Context context;

    public interface CancelCallback{
        void onCancel();
    }

    public interface ConfirmCallback{
        void onConfirm();
    }

    public CommonDialogHelper(Context context) {
        this.context = context;
    }

    /**
     * The callbacks are read when a button is tapped, not when the dialog is built, so setting one
     * after building still takes effect; null means the button only dismisses.
     */
    ConfirmCallback confirmCallback;

    CancelCallback cancelCallback;

    /**
     * When true, buildPromptDialog makes a tap on the background layout dismiss the dialog; it
     * must be set before that method runs.
     */
    boolean dismissOnClick = false;

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    /**
     * Replaced by each build call, and every listener dismisses whatever this field holds at tap
     * time, so each helper should build only one dialog, as the static factories do.
     */
    private Dialog dialog;

    private Button cancelButton;

    private Button sureButton;

    public Dialog buildPromptDialog(String promptMsg){
        // Inflated with no parent, so the root's layout parameters are not applied; the next line
        // sets MATCH_PARENT explicitly.
        View dialogContainer = LayoutInflater.from(context).inflate(R.layout.ordersettlement_dialog_layout_common_dialog,null);
        dialogContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout rlDialog = dialogContainer.findViewById(R.id.rlDialog);
        LinearLayout llSuccessBoard = dialogContainer.findViewById(R.id.llSuccessBoard);
        if (dismissOnClick){
            rlDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The dialog field is assigned later in this method, before the dialog can be
                    // shown, so it is set by the time this runs.
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // consumes clicks on the board so they do not reach the dismissing background
            llSuccessBoard.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        dialog = DialogFactory.createDialog(context, dialogContainer);

        TextView tvPromptMsg = dialogContainer.findViewById(R.id.tvPromptMsg);

        tvPromptMsg.setText(promptMsg);

        cancelButton = dialogContainer.findViewById(R.id.btnCancle);
        sureButton = dialogContainer.findViewById(R.id.btnSure);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (cancelCallback != null){
                    cancelCallback.onCancel();
                }
                // The callback runs before dismiss, so it executes while the dialog is still
                // showing.
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (confirmCallback != null){
                    confirmCallback.onConfirm();
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return dialog;

    }

    /**
     * Close acts as cancel and the lottery button as confirm; unlike the prompt, there is no
     * background dismissal.
     */
    public Dialog buildLotteryDialog(){
        View lotteryView = LayoutInflater.from(context).inflate(R.layout.ordersettlement_dialog_dialog_lottery, null);
        dialog = DialogFactory.createDialog(context, lotteryView);
        ImageButton btnLottery = lotteryView.findViewById(R.id.btnLottery);
        ImageButton btnClose = lotteryView.findViewById(R.id.btnClose);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (cancelCallback != null){
                    cancelCallback.onCancel();
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btnLottery.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(confirmCallback != null){
                    confirmCallback.onConfirm();
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return dialog;
    }

    /**
     * Creates a fresh helper per call, which keeps the shared dialog field from being reused
     * across dialogs.
     */
    public static Dialog showPromptDialog(Context context,String promptMsg, ConfirmCallback confirmCallback, CancelCallback cancelCallback){
        CommonDialogHelper dialogHelper = new CommonDialogHelper(context);
        dialogHelper.setConfirmCallback(confirmCallback);
        dialogHelper.setCancelCallback(cancelCallback);
        return dialogHelper.buildPromptDialog(promptMsg);
    }

    public static Dialog showLotteryDialog(Context context, ConfirmCallback confirmCallback, CancelCallback cancelCallback){
        CommonDialogHelper dialogHelper = new CommonDialogHelper(context);
        dialogHelper.setConfirmCallback(confirmCallback);
        dialogHelper.setCancelCallback(cancelCallback);
        return dialogHelper.buildLotteryDialog();
    }
}
