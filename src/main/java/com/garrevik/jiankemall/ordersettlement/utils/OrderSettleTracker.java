/*
 * Keeps a running total in preferences under "mta_orderPayStatus" and wraps order-settlement
 * analytics events. addPayStatus adds to the total, resetPayStatus sets it back to zero and
 * getPayStatusRange reports which of four buckets it falls in. The track methods add their extra
 * keys to the caller's map before sending.
 */
package com.garrevik.jiankemall.ordersettlement.utils;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.SpUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderSettleTracker {

	public static String getPayStatusRange() {
		int payStatus = SpUtils.getInt2("mta_orderPayStatus", 0);
		String range;
		// The bucket bounds are inclusive at the top: exactly 200 maps to "100-200", and 250 maps
		// to "200-300".
		if (payStatus < 100) {
			range = "100以下";
		} else if (payStatus <= 200) {
			range = "100-200";
		} else if (payStatus <= 300) {
			range = "200-300";
		} else if (payStatus > 300) {
			range = "300以上";
		} else {
			range = payStatus + "";
		}
		return range;
	}

	public static void addPayStatus(int price) {
		// Integer division drops the remainder, so a price of 19999 adds 199 and anything under
		// 100 adds nothing.
		price = price / 100;
		int payStatus = SpUtils.getInt2("mta_orderPayStatus", 0);
		payStatus = payStatus + price;
		SpUtils.putInt2("mta_orderPayStatus", payStatus);
	}

	public static void resetPayStatus() {
		SpUtils.putInt2("mta_orderPayStatus", 0);
	}

	public static void trackSettleBegin(Map properties){
		AnalyticsHelper.trackEventAll("click_ordersettle_begin", properties);
	}

	public static void trackSettleError(Map<String,Object> properties,String errorMsg){
		if(properties==null)
			properties=new HashMap<>();
		// An empty message is replaced by a default text; a non-null properties map is changed in
		// place.
		properties.put("errorMsg",StringUtils.isEmpty(errorMsg)?"提交失败":errorMsg);
		AnalyticsHelper.trackEventAll("click_ordersettle_error", properties);
	}

	public static void trackSettleSubmit(Map properties,String result){
		if(properties==null)
			properties=new HashMap<>();
		properties.put("result",result);
		// The location is added to the properties before the submit event is sent.
		AnalyticsHelper.addLocation(properties);
		AnalyticsHelper.trackEventAll("submit_ordersettle_settle", properties);
	}

	public static void trackPrescription(String presriptionCode,String presriptionId){
		Map properties=new HashMap<>();
		properties.put("presriptionCode",presriptionCode);
		properties.put("presriptionId",presriptionId);
		AnalyticsHelper.trackEventAll("click_ordersettle_presription", properties);
	}
}
