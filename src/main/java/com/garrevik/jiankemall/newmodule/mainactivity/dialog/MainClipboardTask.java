/*
 * Runs the clipboard check through JKClipObserverUtils and reports its isShortCutTrigger result as
 * the task outcome, so a triggered clipboard action counts as the shown dialog and ends the home
 * dialog queue.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.dialog;

import android.content.Context;

public class MainClipboardTask extends BaseDialogTask {

    public MainClipboardTask(Context context, int priority) {
        super(context, priority);
    }

    @Override
    public void execute(MainDialogCallback callback) {
        super.execute(callback);
        JKClipObserverUtils.newInstance(mContext, new JKClipObserverUtils.ClipCallback() {
            @Override
            public void onResult(boolean isShortCutTrigger) {
                invokeCallback(isShortCutTrigger);
            }
        }).startCheck();
    }
}
