/*
 * Sends homepage analytics events. Each method copies fields of a floor or room bean into a
 * parameter map and reports it through AnalyticsHelper.trackEventAll. Methods that take a bean
 * return without sending anything when that bean is null. The floor-room click carries both floor
 * and room identity and position, so one event places the tap on the page.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ParamMap;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;

import java.util.HashMap;
import java.util.Map;

public class HomeTracker {

	public static void trackFloorRoomClick(HPFloorBean hpFloorBean, HPRoomBean hpRoomBean) {
		if (hpFloorBean == null || hpRoomBean == null) {
			return;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("floorName", hpFloorBean.floorName);
		params.put("floorIndentifer", hpFloorBean.floorId);
		params.put("floorName", hpFloorBean.floorName);
		params.put("floorIndex", hpFloorBean.floorSort);
		params.put("roomName", hpRoomBean.roomTitle);
		params.put("roomAction", hpRoomBean.action);
		params.put("roomIndex", hpRoomBean.roomSort);
		params.put("roomId", hpRoomBean.roomId);
		AnalyticsHelper.trackEventAll("click_homepage_floor_room", params);
	}

	public static void trackMayHelpYouClick(HPRoomBean roomBean) {
		if (roomBean == null) {
			return;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("algorithm", roomBean.algorithm);
		params.put("productSort", roomBean.roomSort);
		// Concatenation sends the product code as a string value.
		params.put("productId", roomBean.productCode + "");
		params.put("productName", roomBean.productName);
		AnalyticsHelper.trackEventAll("click_homepage_mayhelpyou", params);
	}

	/**
	 * The same map, including the login state at the moment of the call, is reported under two
	 * event names, so one call produces two events.
	 */
	public static void trackNewUserPackage(String nodeType, String entrance) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("entrance", entrance);
		map.put("nodeType", nodeType);
		map.put("isLogin", AppPreferences.isLogin(BaseApplication.getInstance()));
		AnalyticsHelper.trackEventAll("module_newUserPackage", map);
		AnalyticsHelper.trackEventAll("click_personalcenter_newuserpackage", map);
	}


	/**
	 * Despite its parameter name, this takes a floor bean. The impression reports the floor name
	 * and its recommendation algorithm, built with the ParamMap chain.
	 */
	public static void trackRecommendationImpression(HPFloorBean roomBean) {
		if(roomBean == null){
			return;
		}
		AnalyticsHelper.trackEventAll("brow_homepage_recommendation_impression", new ParamMap()
				.put("floorName",roomBean.floorName)
				.put("algorithm",roomBean.algorithm)
				.getParams());
	}
}
