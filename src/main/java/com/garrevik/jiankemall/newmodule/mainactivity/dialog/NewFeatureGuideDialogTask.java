/*
 * Shows the new-feature guide dialog, picking its variant from the service-first-tab preference,
 * and marks the guide as seen.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.dialog;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.view.DialogManager;

public class NewFeatureGuideDialogTask extends BaseDialogTask {

    public NewFeatureGuideDialogTask(Context context, int priority) {
        super(context, priority);
    }

    @Override
    public void execute(MainDialogCallback callback) {
        super.execute(callback);
        showDialog(AppPreferences.isServiceFirstTab(mContext));
    }

    private void showDialog(boolean userConnected) {
        // The seen flag is written right after show, so the guide counts as seen even if the user
        // closes it at once.
        DialogManager dialog = new DialogManager(mContext);
        dialog.showGuideDialog(userConnected, null).show();
        AppPreferences.markNewFeatherGuide(mContext);
    }
}
