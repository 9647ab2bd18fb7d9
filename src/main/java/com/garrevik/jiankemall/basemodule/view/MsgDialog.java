/*
 * Builds a message dialog from baselib_dialog_msg through DialogFactory, with an optional title,
 * the message text and three click targets reported to Sensors analytics. Tapping the outer
 * ll_dialog area or btn_sure dismisses it, while ll_toast_dialog only records the click.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MsgDialog {

    private Context context;
    /**
     * Set by buildDialog; the click listeners read it when clicked, so they act on the most
     * recently built dialog.
     */
    private Dialog dialog;

    public MsgDialog() {
    }

    public MsgDialog(Context context) {
        this.context = context;
    }

    /**
     * Only builds the dialog; the caller still has to call show() on the returned Dialog.
     */
    public Dialog show(String title, CharSequence msg) {
        return buildDialog(title, msg);
    }

    public Dialog buildDialog(String title, CharSequence msg) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.baselib_dialog_msg, null);
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialogView.setLayoutParams(relParams);
        LinearLayout llayouDialog = (LinearLayout) dialogView.findViewById(R.id.ll_dialog);
        LinearLayout llayouToastDialog = (LinearLayout) dialogView.findViewById(R.id.ll_toast_dialog);
        llayouDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                // Each handler reports the click to Sensors analytics after doing its own work.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Having its own listener makes ll_toast_dialog clickable, so taps it receives stop there
        // instead of dismissing.
        llayouToastDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog = DialogFactory.createDialog(context, dialogView);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        // An empty title hides the title view entirely.
        if (StringUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
        }
        TextView tvToastMsg = (TextView) dialogView.findViewById(R.id.tv_toast_msg);
        tvToastMsg.setText(msg);
        Button btnSure = (Button) dialogView.findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return dialog;
    }


}
