/*
 * Holds one process-wide Application reference. initApplication sets it directly; otherwise the
 * first getInstance call fills it lazily from BaseApplication, using a null check, a class lock
 * and a second check inside the lock.
 */
package com.garrevik.jiankemall.base;

import android.app.Application;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;

public class ShareApplication extends Application {
    private static Application application;

    public static void initApplication(Application app) {
        application = app;
    }

    public static Application getInstance() {
        if (application == null) {
            synchronized (ShareApplication.class) {
                if (application == null) {
                    application = BaseApplication.getInstance();
                }
            }
        }
        return application;
    }
}
