/*
 * Keeps one process-wide instance that holds a weak reference to the current activity and flips
 * that activity's requested orientation between portrait and landscape. start must be called
 * before toggleScreen has any effect. After stop, or once the activity has been garbage-collected,
 * toggleScreen returns without doing anything.
 */
package com.garrevik.jiankemall.newmodule.vodplay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;

/**
 * Switches the play screen between portrait and landscape. One instance per process; the screen
 * attaches itself in onStart and detaches in onStop.
 */
public class ScreenSwitchUtils {

    /**
     * volatile, so the double-checked lock in init gives other threads a fully built instance.
     */
    private static volatile ScreenSwitchUtils instance;

    /**
     * A weak reference, so the singleton does not keep a destroyed activity in memory.
     */
    private WeakReference<Activity> activityRef;

    private ScreenSwitchUtils(Context context) {
    }

    public static ScreenSwitchUtils init(Context context) {
        if (instance == null) {
            synchronized (ScreenSwitchUtils.class) {
                if (instance == null) {
                    instance = new ScreenSwitchUtils(context);
                }
            }
        }
        return instance;
    }

    /** Attaches the screen whose orientation toggleScreen changes. */
    public void start(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void stop() {
        activityRef = null;
    }

    /** Portrait becomes landscape and landscape becomes portrait. */
    public void toggleScreen() {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            return;
        }
        // Any orientation that is not landscape, including undefined, counts as portrait, so the
        // first toggle from such a state always asks for landscape.
        boolean portrait = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
