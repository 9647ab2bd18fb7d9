/*
 * Builds a message dialog with an optional title, a message and a confirm button, created by
 * DialogFactory from an inflated layout. Tapping the backdrop or the button dismisses it, while
 * taps on the message panel are absorbed. show simply delegates to buildDialog.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.view.DialogFactory;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Title:MessageDialog
 * Description: 消息提示弹框
 */
public class MessageDialog {
    private Dialog dialog;

    private Context context;

    /**
     * Leaves context null, while buildDialog inflates its layout from context.
     */
    public MessageDialog() {
    }

    public MessageDialog(Context context) {
        this.context = context;
    }

    public Dialog show(String titleStr, CharSequence message) {
        return buildDialog(titleStr, message);
    }

    public Dialog buildDialog(String titleStr, CharSequence message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.shoppingcart_dialog_msg, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        LinearLayout llDialog = (LinearLayout) view.findViewById(R.id.ll_dialog);
        LinearLayout llToastDialog = (LinearLayout) view.findViewById(R.id.ll_toast_dialog);

        // The listener reads the dialog field at click time, and that field is assigned further
        // down before any click can arrive.
        llDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 拦截内容区域的点击，避免关闭弹框
        llToastDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Each build replaces the stored dialog, which both dismiss listeners refer to.
        dialog = DialogFactory.createDialog(context, view);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        // An empty title hides the title view instead of leaving a blank line.
        if (StringUtils.isEmpty(titleStr)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(titleStr);
        }
        TextView tvDesc = (TextView) view.findViewById(R.id.tv_toast_msg);
        // The message is a CharSequence, so styled spans passed in by the caller are kept.
        tvDesc.setText(message);

        Button btnSure = (Button) view.findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return dialog;
    }
}
