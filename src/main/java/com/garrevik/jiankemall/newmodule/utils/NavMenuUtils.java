package com.garrevik.jiankemall.newmodule.utils;

import android.content.Context;
import android.content.Intent;

import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;

/**
 * 通过广播的方式，点击APP下方导航菜单
 */

public class NavMenuUtils {

    /**
     * 广播指定MainActivity子栏目
     */
    public static void navMenuOnClick(Context context, Intent intent) {
        // getAction() must not be null, because a switch on a null string throws. Unknown actions
        // do nothing.
        switch (intent.getAction()) {
            case "navmenu_home":
                defaultOnClick("home");
                break;
            case "navmenu_health_headline":
                // The menu is selected first; a MainActivity only just started is not on the stack
                // yet and takes the menu from its intent. The default tab is 1.
                defaultOnClick("healthCircle");
                //指定子栏目
                int subMenu = intent.getIntExtra("healthCircleTab", 1);
                MainActivity mainActivity = (MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class);
                if (mainActivity != null) {
                    mainActivity.setDiscoverTab(subMenu);
                }
                break;
            case "navmenu_shopping_cart":
                defaultOnClick("shoppingCart");
                break;
            case "navmenu_personal_center":
                defaultOnClick("peopleCerter");
                break;
            case "navmenu_msg_box":
                AnalyticsHelper.trackEventWithParam("click_message_join", "page", "右边更多按钮");
                defaultOnClick("serviceMsg");
                break;
        }
    }

    /**
     * The menu strings must match what MainActivity.setMenuSelected expects, including
     * "peopleCerter".
     */
    private static void defaultOnClick(String menu) {
        if (ActivityStackManager.getInstance().getActivity(MainActivity.class) != null) {
            ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class))
                    .setMenuSelected(menu);
        } else {
            // With no MainActivity on the stack one is started, and selects the menu once created.
            MainActivity.startOnTab(BaseApplication.getInstance(), menu);
        }
    }

}
