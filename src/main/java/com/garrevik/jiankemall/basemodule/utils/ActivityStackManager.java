/*
 * Keeps a process-wide stack of live activities so code anywhere can look up, test or finish them.
 * Activities are appended in order, so the last element is the top (most recent) and index 0 is
 * the oldest. The stack is a static field created on the first push, and every query first checks
 * it for null. Finishing goes through finishActivity, which removes the entry before calling
 * finish, so the stack stays in step with what has been finished. Class lookups match the exact
 * runtime class, not subclasses.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 堆栈式管理activity
 *
 */
public class ActivityStackManager {
    /**
     * Shared by all callers through the static field and null until the first non-null push; while
     * null, lookups return null, false or 0 and finish calls do nothing.
     */
    private static Stack<Activity> activityStack;
    private static ActivityStackManager instance;

    private ActivityStackManager() {
    }

    /**
     * 单一实例
     */
    public static ActivityStackManager getInstance() {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void push(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        // Appended at the end, which is the top of the stack; pushing the same activity twice
        // stores it twice.
        activityStack.add(activity);
    }

    /**
     * 移除Activity
     */
    public void remove(Activity activity) {
        if (activityStack != null && activity != null) {
            // Only drops the entry and does not finish the activity; with duplicates, only the
            // first occurrence from the bottom is removed.
            activityStack.remove(activity);
        }
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity getTopActivity() {
        if (activityStack == null) {
            return null;
        }
        try {
            if (activityStack.size() > 0) {
                // lastElement is the most recently pushed activity.
                return activityStack.lastElement();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 结束栈顶Activity
     */
    public void finishTopActivity() {
        if (activityStack == null) {
            return;
        }
        try {
            // On an empty stack lastElement throws NoSuchElementException, which the catch below
            // prints, so nothing is finished.
            Activity activity = activityStack.lastElement();
            finishActivity(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activityStack != null && activity != null) {
            try {
                // The entry leaves the stack before finish is called, so the stack no longer holds
                // it even if finish throws.
                activityStack.remove(activity);
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 结束除指定类以外的所有Activity
     */
    public void finishAllExcept(Class cls) {
        if (activityStack == null || cls == null) {
            return;
        }
        // The bound is re-read on each pass because finishing shrinks the stack. Example keeping A
        // over [A, B, A, C]: B at index 1 is finished and the scan restarts at 0 over [A, A, C].
        // It passes both A entries, finishes C, restarts over [A, A] and ends.
        for (int i = 0; i < getStackSize(); i++) {
            Activity activity = activityStack.get(i);
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
                // restart from the bottom after the loop increment
                i = -1;
            }
        }
    }
    public boolean isActivityExists(String pkg) {
        boolean flag = false;
        try {
            // pkg must be a fully qualified class name; an unknown name or any other failure
            // leaves flag false.
            Class cls = Class.forName(pkg);
            flag = hasActivity(cls);
        } catch (Exception e) {

        }
        return flag;
    }
    public boolean hasActivity(Class cls) {
        if (activityStack == null || cls == null) {
            return false;
        }
        // Scans from the oldest entry with an exact class match, so a subclass instance does not
        // count.
        for (int i = 0; i < getStackSize(); i++) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }
    public void finishActivityByName(String clazzName) {
        try {
            // Finishes everything above the newest activity of this class, but not that activity
            // itself.
            Class cls = Class.forName(clazzName);
            finishActivitiesAbove(cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void finishActivitiesAbove(Class cls) {
        if (activityStack == null || cls == null) {
            return;
        }
        // The counter only caps the number of rounds at the starting size; each round looks at the
        // current top. Example over [A, B, C] with cls B: C is finished, then B is on top and the
        // method returns. If no activity of cls is present, every entry is finished.
        for (int i = getStackSize(); i > 0; i--) {
            Activity activity = activityStack.lastElement();
            if (activity.getClass().equals(cls)) {
                return;
            }
            finishActivity(activity);
        }
    }
    public void finishActivitiesOfClass(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        if (cls == null) {
            return;
        }
        try {
            // Finishing removes from the stack, so the loop runs over a snapshot of it.
            for (Activity activity : activityStack.toArray(new Activity[0])) {
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public boolean containsActivity(Activity activity) {
        if (activityStack == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        // Compares by reference, so only the very same instance counts.
        for (int i = 0; i < getStackSize(); i++) {
            Activity activity1 = activityStack.get(i);
            if (activity1 == activity) {
                return true;
            }
        }
        return false;
    }
    public Activity getActivity(Class<?> cls) {
        if (activityStack == null) {
            return null;
        }
        if (cls == null) {
            return null;
        }
        try {
            // Iterates from the bottom, so the oldest activity of that class is returned.
            for (Activity activity : activityStack) {
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public void finishAllActivities() {
        if (activityStack == null) {
            return;
        }
        try {
            // Entries are finished without being removed during the loop, so indices stay valid,
            // and the whole stack is cleared afterwards. If a finish call throws, the catch skips
            // clear and the remaining entries stay.
            for (int i = 0; i < activityStack.size(); i++) {
                if (activityStack.get(i) != null) {
                    activityStack.get(i).finish();
                }
            }
            activityStack.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public int getStackSize() {
        // Returns 0 when the stack hasn't been created yet.
        int size = 0;
        if (activityStack != null && activityStack.size() > 0) {
            size = activityStack.size();
            for (int i = 0; i < size; i++) {
                Activity activity = activityStack.get(i);
            }
        }
        return size;
    }
    public boolean isTopActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (getTopActivity() == null) {
            return false;
        }
        // Reference comparison against the current top.
        return activity == getTopActivity();
    }
    public boolean isTopActivityOfClass(Class<?> cls) {
        if (cls == null) {
            return false;
        }
        if (getTopActivity() == null) {
            return false;
        }
        // Compares the exact class of the top activity, so a subclass of cls gives false.
        if (getTopActivity().getClass().equals(cls)) {
            return true;
        }
        return false;
    }
}
