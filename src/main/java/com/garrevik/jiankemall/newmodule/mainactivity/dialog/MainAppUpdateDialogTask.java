/*
 * Checks for a new app version and reports whether the update counts as a shown dialog. The same
 * class is queued twice, once with the forced-update priority and once with the ordinary one, and
 * the priority picks the behaviour: the forced instance counts only updates flagged with
 * getForceUpdate() == 1.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.dialog;

import android.content.Context;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.garrevik.jiankemall.utils.AppUpdateManager;

public class MainAppUpdateDialogTask extends BaseDialogTask {

    public MainAppUpdateDialogTask(Context context, int priority) {
        super(context, priority);
    }

    @Override
    public void execute(final MainDialogCallback callback) {
        super.execute(callback);
        AppUpdateManager appUpdateManager = new AppUpdateManager(mContext);
        appUpdateManager.checkUpdateInternal(new AppUpdateManager.UpdateCallback() {
            @Override
            public void isNew() {
                invokeCallback(false);
            }

            @Override
            public void readyForUpdate(AppUpdateInfo info) {
                toReadyForUpdate(callback, info);
            }
        }, true, getPriority() == MainDialogTaskPriority.FORCE_APP_UPDATE.ordinal());
    }

    public void toReadyForUpdate(MainDialogCallback callback, AppUpdateInfo info) {
        if (getPriority() == MainDialogTaskPriority.FORCE_APP_UPDATE.ordinal()) {
            // A null info or a force flag other than 1 reports false, which leaves the update to
            // the ordinary-priority instance later in the queue.
            invokeCallback(info != null && info.getForceUpdate() == 1);
        } else {
            invokeCallback(true);
        }
    }
}
