/*
 * Builds a product-detail message dialog: getDialog inflates a layout, wires its click handlers,
 * creates the Dialog through DialogFactory, fills in title and message, and returns it. The last
 * built dialog is kept in a field that the click handlers and dismiss() read when they run, so a
 * second getDialog call redirects all of them to the newer dialog. getDialog needs the Context
 * passed to the one-argument constructor.
 */
package com.garrevik.jiankemall.newmodule.productdetails.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.view.DialogFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 商详提示Dialog
 */

public class JKProductDetailsMsgDialog {
    /**
     * Used to inflate the layout and create the dialog; it stays null when the no-argument
     * constructor is used.
     */
    private Context context;
    private Dialog dialog;

    public JKProductDetailsMsgDialog() {
    }

    public JKProductDetailsMsgDialog(Context context) {
        this.context = context;
    }

    /**
     * Gives the same result as getDialog; each call builds a new dialog.
     */
    public Dialog initDialog(String title, CharSequence msg) {
        Dialog dialog = getDialog(title, msg);
        return dialog;
    }

    public Dialog getDialog(String title, CharSequence msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_jkcoin_fornowrules, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout llRules = (LinearLayout) view.findViewById(R.id.ll_jkcoinrules_dialog);
        LinearLayout llToast = (LinearLayout) view.findViewById(R.id.ll_jkcoinrules_toast_dialog);
        llRules.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reads the field, not a local, so it closes whichever dialog was built last.
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Giving this layout a listener makes it clickable, so a tap on it is consumed here and
        // only tracked, without dismissing.
        llToast.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Assigned after the listeners are attached; they read it only when clicked, after the
        // dialog is shown.
        dialog = DialogFactory.createDialog(context, view);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        // An empty title hides the title view with GONE, which also frees its space.
        if (StringUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);

        } else {
            tvTitle.setText(title);
        }
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_toast_msg);
        tvMsg.setText(msg);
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

    /**
     * Does nothing if getDialog has never run.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


}
