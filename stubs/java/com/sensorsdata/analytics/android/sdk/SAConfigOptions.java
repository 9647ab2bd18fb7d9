// Stand-in for the Sensors Analytics SDK's SAConfigOptions (the served AAR is not used: it needs its own R ids and uploads events): options are ignored.
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {

    public SAConfigOptions(String serverUrl) {
    }

    public SAConfigOptions setAutoTrackEventType(int eventType) {
        return this;
    }

    public SAConfigOptions enableTrackAppCrash() {
        return this;
    }

    public SAConfigOptions enableAutoAddChannelCallbackEvent(boolean enable) {
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        return this;
    }

    public SAConfigOptions enableHeatMap(boolean enable) {
        return this;
    }

    public SAConfigOptions enableHeatMapConfirmDialog(boolean enable) {
        return this;
    }
}
