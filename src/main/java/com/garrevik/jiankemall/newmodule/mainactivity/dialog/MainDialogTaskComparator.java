/*
 * Orders tasks by ascending priority value, so the task built with the lowest
 * MainDialogTaskPriority ordinal is polled first.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.dialog;

import java.io.Serializable;
import java.util.Comparator;

public class MainDialogTaskComparator implements Serializable, Comparator<BaseDialogTask> {

    @Override
    public int compare(BaseDialogTask o1, BaseDialogTask o2) {
        return Integer.compare(o1.getPriority(), o2.getPriority());
    }
}
