/*
 * Sends analytics events for the doctor search results through AnalyticsHelper. Each method builds
 * a small map of properties, or a single named parameter, and sends it under a fixed event name.
 * It keeps no state.
 */
package com.garrevik.jiankemall.jksearchproducts.helper;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean.DoctorDetailInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of the doctor search results: doctor clicks and the sort and filter choices.
 */
public class DoctorSearchTracker {

    /**
     * A null info sends nothing; position is whatever list index the caller passes.
     */
    public static void onDoctorClick(DoctorDetailInfo info, int position) {
        if (info == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("doctor_id", info.id);
        map.put("doctor_name", info.realName);
        map.put("position", position);
        // The map carries the doctor's id, real name and the clicked position.
        AnalyticsHelper.trackEventAll("click_doctorsearch_doctor", map);
    }

    /**
     * The id is typed Object, so whatever id type the department data holds is sent as-is.
     */
    public static void trackParentDepartmentClick(Object id, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("department_id", id);
        map.put("department_name", name);
        AnalyticsHelper.trackEventAll("click_doctorsearch_parentdepartment", map);
    }

    /**
     * Uses the same property keys as the parent department event, but under its own event name, so
     * the two levels are told apart only by event.
     */
    public static void trackDepartmentClick(Object id, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("department_id", id);
        map.put("department_name", name);
        AnalyticsHelper.trackEventAll("click_doctorsearch_department", map);
    }

    public static void trackPriceRangeClick(int priceId) {
        // Sends one named parameter in place of a property map.
        AnalyticsHelper.trackEventWithParam("click_doctorsearch_price", "price_id", priceId);
    }

    public static void trackSortConditionClick(String name) {
        AnalyticsHelper.trackEventWithParam("click_doctorsearch_sort", "sort_name", name);
    }

    public static void trackDoctorLevelClick(String level) {
        AnalyticsHelper.trackEventWithParam("click_doctorsearch_level", "level", level);
    }
}
