// Stand-in for the Sensors Analytics SDK's ScreenAutoTracker (the served AAR is not used: it needs its own R ids and uploads events).
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public interface ScreenAutoTracker {
    String getScreenUrl();

    JSONObject getTrackProperties() throws JSONException;
}
