/*
 * Base for a task that holds a Context and a priority and reports its outcome through a
 * MainDialogCallback. A caller runs execute, which stores the callback. The subclass then calls
 * invokeCallback with true or false, and clearRef drops the Context.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.dialog;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.utils.LogUtils2;

/**
 * <pre>
 *     desc   : 任务基类
 * </pre>
 */
public abstract class BaseDialogTask {

    protected Context mContext;

    private int priority;
    protected MainDialogCallback mCallback;

    public BaseDialogTask(Context context, int priority) {
        mContext = context;
        this.priority = priority;
    }

    /**
     * The callback is stored only here. A subclass that overrides this must call super before
     * invokeCallback, or the result goes nowhere.
     */
    public void execute(MainDialogCallback callback) {
        LogUtils2.log(getClass().getSimpleName() + "  execute()");
        this.mCallback = callback;
    }

    /**
     * After this call mContext is null, so subclass code that runs later must not use it.
     */
    public void clearRef() {
        if (mContext != null) {
            mContext = null;
        }
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    protected void invokeCallback(boolean onNext) {
        if (mCallback != null) {
            mCallback.onBack(onNext);
        }
    }
}
