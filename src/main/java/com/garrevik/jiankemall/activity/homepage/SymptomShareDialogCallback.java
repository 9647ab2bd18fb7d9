/*
 * Receives the item chosen in the symptom result screen's share dialog. Its only effect is a log
 * line under the share tag, with the activity's class name and the item's string form.
 */
package com.garrevik.jiankemall.activity.homepage;

import com.garrevik.jiankemall.listener.ShareDialogCallback;
import com.garrevik.jiankemall.utils.LogUtils;

/**
 * 按症找药结果页's share dialog: the tapped item is only logged.
 */
class SymptomShareDialogCallback implements ShareDialogCallback {

    private final HPSearchBySymptomResultActivity activity;

    SymptomShareDialogCallback(HPSearchBySymptomResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object obj) {
        LogUtils.log("share", activity.getClass().getSimpleName() + " share item " + obj);
    }
}
