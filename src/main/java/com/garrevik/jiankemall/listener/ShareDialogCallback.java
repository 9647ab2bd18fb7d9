package com.garrevik.jiankemall.listener;

import com.garrevik.jiankemall.basemodule.utils.Callback2;

/**
 * Told which item of the share dialog (ShareDialog.show) was tapped: call gets the view id.
 */
public interface ShareDialogCallback extends Callback2 {
}
