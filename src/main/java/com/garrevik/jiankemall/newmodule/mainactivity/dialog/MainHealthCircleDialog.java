/*
 * Wraps a platform Dialog built from the health circle layout, with a text area, an enter button
 * and a close button. The constructor inflates the view and wires both buttons straight away, so
 * updateUI, show and setOnClickListener can be called in any order after construction. The enter
 * button forwards the click to the optional listener and then dismisses the dialog. The close
 * button only dismisses it. Both clicks are passed to the Sensors Data tracker.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.view.DialogFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 健康圈上线dialog
 *
 */
public class MainHealthCircleDialog {


    private Context mContext;
    private Dialog mDialog;
    private TextView mContentTv;
    private View.OnClickListener mListener;

    public MainHealthCircleDialog(Context mContext) {
        this.mContext = mContext;
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_main_health_circle_in, null);
        mDialog = DialogFactory.createDialog(mContext, contentView);
        mContentTv = contentView.findViewById(R.id.tv_main_health_circle_dialog_content);
        contentView.findViewById(R.id.btn_health_circle_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener is read at click time, so one set after show() still applies. With
                // none set, the enter button just closes the dialog.
                if (mListener != null) {
                    mListener.onClick(v);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void updateUI(String content) {
        // Empty or null content keeps whatever text the layout defines.
        if (StringUtils.isNotEmpty(content)) {
            mContentTv.setText(content);
        }
    }

    public void show() {
        // Both show and dismiss check isShowing, so repeated calls do nothing.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }
}
