/*
 * Sends live-room analytics events through SensorsDataAPI: each public method builds a one-entry
 * map, from a property name to a value, and passes it with an event name from string resources to
 * trackEvent, which copies the map into a JSONObject.
 */
package com.ralvonia.live.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralvonia.live.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomTracker {

    private static void trackEvent(String eventName, Map<String, String> map) {
        // An empty map sends nothing; a JSONException is printed and that event is dropped.
        if (map == null || map.isEmpty()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : map.keySet()) {
                jsonObject.put(key, map.get(key));
            }
            SensorsDataAPI.sharedInstance().track(eventName, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackPresentation(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(R.string.app_presentation_list), "简介");
        trackEvent(context.getResources().getString(R.string.app_live_streaming_list), map);
    }

    public static void trackLiveRoom(Context context, String promptName, String liveId) {
        // The prompt string becomes the property name and liveId its value, so a share click sends
        // one property keyed by the share label and holding the live id.
        if (TextUtils.isEmpty(promptName) || TextUtils.isEmpty(liveId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(promptName, liveId);
        trackEvent(context.getResources().getString(R.string.app_live_streaming_room), map);
    }

    public static void trackPageView(Context context, String pageName, String promptName) {
        // Same shape, with pageName as the property and promptName as its value; if either is
        // empty nothing is sent.
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(promptName)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(pageName, promptName);
        trackEvent(context.getResources().getString(R.string.app_live_streaming_room_pageview), map);
    }

}
