// Stand-in for the Sensors Analytics SDK's SensorsDataAPI (the served AAR is not used: it needs its own R ids and uploads events): nothing is tracked or sent.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public enum DebugMode { DEBUG_OFF, DEBUG_AND_TRACK }

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static SensorsDataAPI sharedInstance(Context context) {
        return INSTANCE;
    }

    public void trackFragmentAppViewScreen() {
    }

    public void trackInstallation(String eventName, JSONObject properties) {
    }

    public void setFlushInterval(int flushInterval) {
    }

    public void registerSuperProperties(JSONObject properties) {
    }

    public void profileSet(JSONObject properties) {
    }

    public void track(String eventName) {
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void trackChannelEvent(String eventName) {
    }

    public void trackChannelEvent(String eventName, JSONObject properties) {
    }

    public void login(String loginId) {
    }

    public void showUpX5WebView(Object x5WebView) {
    }
}
