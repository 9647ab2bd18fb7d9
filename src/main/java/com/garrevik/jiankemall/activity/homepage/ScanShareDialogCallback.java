/*
 * Receives the item chosen in the scan result screen's share dialog. Its only effect is a log line
 * under the share tag, prefixed by the activity's class name.
 */
package com.garrevik.jiankemall.activity.homepage;

import com.garrevik.jiankemall.listener.ShareDialogCallback;
import com.garrevik.jiankemall.utils.LogUtils;

/**
 * 扫一扫识别结果's share dialog: the tapped item is only logged.
 */
class ScanShareDialogCallback implements ShareDialogCallback {

    private final HPSearchByScanResultActivity activity;

    ScanShareDialogCallback(HPSearchByScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object obj) {
        LogUtils.log("share", activity.getClass().getSimpleName() + " share item " + obj);
    }
}
