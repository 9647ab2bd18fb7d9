/*
 * Sets status bar appearance through window flags and system UI visibility. setTransparent lets
 * content draw under a transparent bar, and setLightStatusBar toggles dark icons; the remaining
 * methods are aliases or the two combined. Both paths read the current visibility bits and change
 * only their own, so either can be called first.
 */
package com.garrevik.jiankemall.basemodule.utils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明与浅色模式（深色图标）
 */
public class StatusBarUtils {

    /**
     * light 为 true 时状态栏图标为深色（用于浅色背景）
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        // Read-modify-write keeps other bits, such as the layout flags set by setTransparent.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setLightMode(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }

    public static void setStatusBarMode(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }

    public static void setStatusBarLightMode(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }

    public static void setStatusBarDarkText(Activity activity, boolean dark) {
        // dark true means dark icons, which is the same as light mode.
        setLightStatusBar(activity, dark);
    }

    public static void setStatusBar(Activity activity, boolean light) {
        setTransparent(activity);
        setLightStatusBar(activity, light);
    }

    /**
     * 内容延伸到状态栏下，状态栏透明
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // A translucent-status flag would overlay the bar and hide the colour set below, so it is
        // cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lays content out behind the status bar, and LAYOUT_STABLE keeps insets
        // steady when bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTransparent(Activity activity, boolean light) {
        setTransparent(activity);
        setLightStatusBar(activity, light);
    }

    public static void setStatusBarTransparent(Activity activity) {
        setTransparent(activity);
    }

    public static void setTranslucentStatus(Activity activity) {
        setTransparent(activity);
    }

    public static void initStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void init(Activity activity) {
        setTransparent(activity);
    }
}
