/*
 * Carries one task's outcome: true ends the queue and false moves on to the next task.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.dialog;

public interface MainDialogCallback {
    void onBack(boolean isSuccess);
}
