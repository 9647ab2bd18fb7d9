/*
 * Builds an upgrade prompt dialog from baselib_dialog_sdk_upgrade through DialogFactory. Tapping
 * the main image opens the stored upgrade download URL in an external activity that can view it.
 * Tapping the close image dismisses the dialog, and both clicks are reported to Sensors analytics.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SdkUpgradeDialog {

    private Context context;
    /**
     * Assigned in buildDialog and read by the close handler at click time.
     */
    private Dialog dialog;
    public SdkUpgradeDialog(Context context) {
        this.context = context;

    }

    /**
     * Only builds the dialog; the caller must call show() on the result.
     */
    public Dialog show() {
         return buildDialog();
    }
    public Dialog buildDialog() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.baselib_dialog_sdk_upgrade, null);
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialogView.setLayoutParams(relParams);
        dialog = DialogFactory.createDialog(context, dialogView);
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.iv_dialog_sdk_upgrade);
        ImageView imageView2 = (ImageView) dialogView.findViewById(R.id.iv_dialog_sdk_upgrade_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The URL is read from preferences on each tap, not when the dialog is built.
                Uri uri = Uri.parse(AppPreferences.getInquireUpgradeDownloadUrl(context));
                intent.setData(uri);
                // Starting only when an activity resolves avoids ActivityNotFoundException;
                // otherwise the tap just records the click, and the dialog stays open either way.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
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
