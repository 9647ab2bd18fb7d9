// Stand-in for the live SDK's utility library cn.ralvonia.api (not served here): only the members this app calls.
package cn.ralvonia.api.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class SystemUtils {
    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    public static boolean isMainProcess(Context context) {
        return ProcessUtils.isMainProcess(context);
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            KeyboardUtils.hideSoftInput(activity, focus);
        }
    }
}
