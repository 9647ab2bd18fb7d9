/*
 * Builds a rules dialog with an optional title and a message, which closes when the user taps the
 * outer area or the confirm button. Each buildDialog call inflates a new view, creates the dialog
 * through PDDialogUtils, and keeps it in the dialog field that the dismiss handlers use.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class JkCoinRulesDialog {

    private Context context;
    /**
     * Holds the most recently built dialog. The dismiss handlers read it at click time, after
     * createDialog has set it.
     */
    private Dialog dialog;


    public JkCoinRulesDialog(Context context) {
        this.context = context;
    }

    /**
     * Leaves context null. buildDialog inflates from context, so building needs an instance made
     * with the Context constructor.
     */
    public JkCoinRulesDialog() {
    }

    public Dialog showDialog(String title, CharSequence message) {
        return buildDialog(title, message);
    }

    public Dialog buildDialog(String title, CharSequence message) {
        View dialogContent = LayoutInflater.from(context).inflate(R.layout.pd_dialog_jkcoin_fornowrules,
                null);
        // Makes the content fill the dialog in both width and height.
        dialogContent.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        LinearLayout rulesLayout = (LinearLayout) dialogContent.findViewById(R.id.ll_jkcoinrules_dialog);
        LinearLayout toastMsgLayout = (LinearLayout) dialogContent.findViewById(R.id.ll_jkcoinrules_toast_dialog);

        rulesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A tap on the inner message area is handled here with tracking only, so it does not reach
        // the outer layout and close the dialog.
        toastMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog = PDDialogUtils.createDialog(context, dialogContent);
        TextView dialogTitle = (TextView) dialogContent.findViewById(R.id.tv_title);
        // An empty title hides the title view instead of showing blank text.
        if (StringUtils.isEmpty(title)) {
            dialogTitle.setVisibility(View.GONE);
        } else {
            dialogTitle.setText(title);
        }
        TextView messageTv = (TextView) dialogContent.findViewById(R.id.tv_toast_msg);
        messageTv.setText(message);
        Button btn = (Button) dialogContent.findViewById(R.id.btn_sure);
        btn.setOnClickListener(new View.OnClickListener() {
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
