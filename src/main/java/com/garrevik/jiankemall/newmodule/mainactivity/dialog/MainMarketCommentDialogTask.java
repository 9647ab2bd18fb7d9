/*
 * Shows the app-store praise dialog when CommonUtils.needShowPraiseDialog allows it, records in
 * preferences that it was shown before building it, and reports the outcome synchronously through
 * invokeCallback.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.dialog;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.newmodule.utils.CommonUtils;
import com.garrevik.jiankemall.newmodule.view.PraiseDialog;

/**
 * 应用市场评论，弹窗
 */
public class MainMarketCommentDialogTask extends BaseDialogTask {

    public MainMarketCommentDialogTask(Context context, int priority) {
        super(context, priority);
    }

    @Override
    public void execute(MainDialogCallback callback) {
        super.execute(callback);
        if (CommonUtils.needShowPraiseDialog(mContext)) {
            // The flag is written before the dialog is created, so it is set even if construction
            // fails.
            AppPreferences.setShowedPraiseDialog(mContext, true);
            new PraiseDialog(mContext).getDialog();
            invokeCallback(true);
        } else {
            invokeCallback(false);
        }
    }
}
