/*
 * Runs the home-screen dialog tasks one at a time in priority order and stops at the first one
 * that reports it showed something. initDialogTask fills a priority queue once, adding login-only
 * tasks when the user is logged in. scheduleNext must be called after it to start the chain. Each
 * task's callback either ends the run through completeTask, which releases every remaining task
 * and drops the queue, or calls scheduleNext for the next task. The singleton and the static queue
 * are shared, and a finished run marks the app as opened.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.dialog;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;

import java.util.PriorityQueue;

/**
 * 首页弹窗队列管理类
 */
public class MainDialogManager {

    private static MainDialogManager instance;
    /**
     * The queue is static and set to null after a run, so a later initDialogTask call builds a
     * fresh one. Lower priority ordinals are polled first.
     */
    private static PriorityQueue<BaseDialogTask> mTaskQueue;
    private boolean isShowComplete = false;                 //是否全部执行完毕

    public static MainDialogManager getInstance() {
        if (instance == null) {
            instance = new MainDialogManager();
        }
        return instance;
    }

    public MainDialogManager initDialogTask(Context context) {
        if (mTaskQueue == null) {
            // 7 is only the initial capacity; the queue holds 14 tasks when logged in and 8
            // otherwise. Insertion order does not matter, because polling follows the ordinal, so
            // CHECK_BLACKLIST runs first and MARKET_COMMENT last.
            mTaskQueue = new PriorityQueue<>(7, new MainDialogTaskComparator());
            mTaskQueue.add(new MainClipboardTask(context, MainDialogTaskPriority.CLIP_CHECK.ordinal()));
            mTaskQueue.add(new MainAppUpdateDialogTask(context, MainDialogTaskPriority.FORCE_APP_UPDATE.ordinal()));
            mTaskQueue.add(new MainNewUserGiftDialogTask(context, MainDialogTaskPriority.NEW_USER_GIFT.ordinal()));
            mTaskQueue.add(new MainAppUpdateDialogTask(context, MainDialogTaskPriority.APP_UPDATE.ordinal()));
            mTaskQueue.add(new MainHomeActivityDialogTask(context, MainDialogTaskPriority.HOME_ACTIVITY_AD.ordinal()));
            if (AppPreferences.isLogin(context)) {
                mTaskQueue.add(new MainUserVipUpdateDialogTask(context, MainDialogTaskPriority.USER_VIP_UPDATE.ordinal()));
                mTaskQueue.add(new MainHealthCircleDialogTask(context, MainDialogTaskPriority.HEALTH_CIRCLE_ONLINE.ordinal()));
                mTaskQueue.add(new MainOrderNewUserGiftDialogTask(context, MainDialogTaskPriority.ORDER_NEW_USER_GIFT.ordinal()));
                mTaskQueue.add(new MainWaitPayNoticeDialogTask(context, MainDialogTaskPriority.WAIT_PAY_ORDER.ordinal()));
                mTaskQueue.add(new MainAdvanceOrderNoticeDialogTask(context, MainDialogTaskPriority.ADVANCE_ORDER_NOTICE.ordinal()));
                mTaskQueue.add(new MainBlackListCheckDialogTask(context, MainDialogTaskPriority.CHECK_BLACKLIST.ordinal()));
            }
            mTaskQueue.add(new MainPrivacyDialogTask(context, MainDialogTaskPriority.HOME_PRIVACY.ordinal()));
            mTaskQueue.add(new MainMarketCommentDialogTask(context, MainDialogTaskPriority.MARKET_COMMENT.ordinal()));
            mTaskQueue.add(new MainDownloadAdDialogTask(context, MainDialogTaskPriority.DOWANLOAD_AD.ordinal()));
        }
        return instance;
    }

    private void executeTask() {
        try {
            // The head is removed before it runs, so no task executes twice. If execute throws
            // synchronously, the trace is printed and nothing schedules the next task from here.
            mTaskQueue.poll().execute(new MainDialogCallback() {
                @Override
                public void onBack(boolean isSuccess) {
                    if (isSuccess) {
                        completeTask();
                    } else {
                        scheduleNext();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void completeTask() {
        // The keyboard on the top activity is hidden before the remaining tasks are discarded.
        CommonUtils2.hideSoftInput(ActivityStackManager.getInstance().getTopActivity());
        setShowComplete(true);
        if (mTaskQueue != null && !mTaskQueue.isEmpty()) {
            while (!mTaskQueue.isEmpty()) {
                BaseDialogTask task = mTaskQueue.poll();
                if (task != null) {
                    task.clearRef();
                }
            }
            mTaskQueue = null;
        }
    }

    public void scheduleNext() {
        if (mTaskQueue != null && !mTaskQueue.isEmpty()) {
            // Once a run is marked complete, later calls return without running anything, even if
            // a queue exists.
            if (isShowComplete()) {
                return;
            }
            if (mTaskQueue.peek() != null) {
                executeTask();
            } else {
                mTaskQueue.poll();
                scheduleNext();
            }
        } else {
            // An empty or never-built queue ends the run, so calling this before initDialogTask
            // only marks completion.
            setShowComplete(true);
        }
    }

    public boolean isShowComplete() {
        return isShowComplete;
    }

    public void setShowComplete(boolean showComplete) {
        LogUtils2.log("MainDialogManager:", "all tasks execute complete!!!");
        if (showComplete) {
            // Only a true value marks the app as opened; false just resets the flag.
            AppPreferences.markAppOpened();
        }
        isShowComplete = showComplete;
    }
}
