/*
 * Sends analytics events for the find-medicine tab through AnalyticsHelper. Page views and head
 * bar buttons go out with no properties. A floor room click goes out with the ids and names of its
 * floor and room plus the floor type.
 */
package com.garrevik.jiankemall.jksearchproducts.helper;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMRoomBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of the find-medicine tab: page views, the head bar's buttons and floor room clicks.
 */
public class MedicineTracker {

    public static void trackPageView() {
        // A null property map marks an event that has no properties.
        AnalyticsHelper.trackEventAll("brow_findmedicine", null);
    }

    public static void trackFocusClick() {
        AnalyticsHelper.trackEventAll("click_findmedicine_search", null);
    }

    public static void trackPhotoPurchaseClick() {
        AnalyticsHelper.trackEventAll("click_findmedicine_photopurchase", null);
    }

    public static void trackServiceMsgClick() {
        AnalyticsHelper.trackEventAll("click_findmedicine_message", null);
    }

    /**
     * Both beans are dereferenced without checks, so callers must pass non-null floor and room
     * beans.
     */
    public static void trackFloorRoomClick(FMFloorBean floorBean, FMRoomBean roomBean, int floorType) {
        Map<String, Object> map = new HashMap<>();
        map.put("floor_id", floorBean.floorId);
        map.put("floor_name", floorBean.floorName);
        map.put("room_id", roomBean.roomId);
        map.put("room_title", roomBean.roomTitle);
        // floorType is passed through unchanged; this class gives it no meaning.
        map.put("floor_type", floorType);
        AnalyticsHelper.trackEventAll("click_findmedicine_floor", map);
    }
}
