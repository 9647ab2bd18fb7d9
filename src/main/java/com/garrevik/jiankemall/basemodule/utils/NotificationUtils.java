/*
 * Reports whether this app may post notifications and opens the matching system settings screens.
 * Both openers build an Intent and pass it to start. start adds NEW_TASK for non-Activity contexts
 * and logs, instead of throwing, when the Intent can't be launched.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;

/**
 * 通知权限：查询本应用的通知是否打开，打开系统的通知设置页或应用详情页。
 */
public class NotificationUtils {

    /**
     * 本应用的通知是否打开
     */
    public static boolean isNotificationEnabled() {
        Context context = BaseApplication.getInstance();
        // With no application instance or no manager, the answer defaults to true.
        if (context == null) {
            return true;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager == null || manager.areNotificationsEnabled();
    }

    public static boolean isEnabled() {
        return isNotificationEnabled();
    }

    /**
     * 打开本应用的通知设置页
     */
    public static void openNotificationSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // The package name and uid are also passed under plain string keys alongside
        // EXTRA_APP_PACKAGE.
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        start(context, intent);
    }

    public static void openNotificationSettings(Context context) {
        openNotificationSetting(context);
    }

    public static void openSettings(Context context) {
        openNotificationSetting(context);
    }

    /**
     * 打开本应用的系统详情页（权限、通知等都在这里设置）
     */
    public static void gotoSystemSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package Uri names which app's details page opens.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Failures, such as no activity handling the Intent, are only logged, and the call
            // returns normally.
            LogUtils2.log(e.getMessage());
        }
    }
}
