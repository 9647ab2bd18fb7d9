/*
 * Shuts the app down and reports exit-time user properties. exitApp releases MQTT, reports search
 * and pay-status ranges, clears the login refer, stops the countdown and finishes all activities.
 * It then stops the request queue and kills its own process, so any work those calls leave pending
 * does not outlive the kill.
 */
package com.garrevik.jiankemall.newmodule.utils;

import com.garrevik.jiankemall.basemodule.mqtt.MqttManager;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.DialogUtils;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.jkchat.connection.ChatManager;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchStatistics;
import com.garrevik.jiankemall.newmodule.homepage.util.CountDownUtils;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.ordersettlement.utils.OrderSettleTracker;

import org.json.JSONObject;

public class JKMainUtils {

    /**
     * 退出程序
     */
    public static void exitApp() {
        MqttManager.getInstance().release();
        reportCustomProperty();
        LoginRegistManager.exitAndClearRefer();
        //取消计时
        CountDownUtils.getInstance().stopShowCountDown();
        //关闭存储的所有Activity
        ActivityStackManager.getInstance().finishAllActivities();
        ChatManager.getInstance().connect();

        //取消RequestQueue请求队列
        RequestManager.stopRequestQueue();
        // Kills the app's own process last; nothing after this call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 上报退出程序的用户属性
     */
    private static void reportCustomProperty() {
        // The ranges are reported before the counters are reset, so the report holds the counts
        // from before the reset; an exception from put skips both the report and the resets.
        JSONObject jo = new JSONObject();
        try {
            jo.put("searchNum", SearchStatistics.getSearchNumRange());
            jo.put("orderPayStatus", OrderSettleTracker.getPayStatusRange());
            DialogUtils.reportUserProperties(jo);
            SearchStatistics.resetSearchCount();
            OrderSettleTracker.resetPayStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
