package cn.ralvonia.api.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Process helpers.
 */
public class ProcessUtils {

    /**
     * True when this pid's process name is the package name; true as well when the system gives no
     * process list.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
