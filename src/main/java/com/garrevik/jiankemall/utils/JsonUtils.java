/*
 * Reshapes API responses into ResponseInfo. Status and message are copied out, then the "info" or
 * "data" field is turned from JSON text into a real array, and the whole object is wrapped under
 * "jkjsonlist", whose text becomes the response's json list.
 */
package com.garrevik.jiankemall.utils;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	public static boolean jsonEnabled;
	public static boolean jsonStrict;

	public static String normalizeJsonArrays(String jsonString) throws JSONException {

		// Only "info" is converted when it is non-empty, and "data" is tried only otherwise; if
		// the value's text is not a JSON array, JSONArray throws JSONException to the caller.
		JSONObject jsonObject = new JSONObject(jsonString);
		if (StringUtils.isNotEmpty(jsonObject.optString("info"))) {
			jsonObject.put("info", new JSONArray(jsonObject.optString("info")));
		} else if (StringUtils.isNotEmpty(jsonObject.optString("data"))) {
			jsonObject.put("data", new JSONArray(jsonObject.optString("data")));
		}
		return jsonObject.toString();
	}

	public static String wrapJsonList(String jsonString) throws JSONException {

		JSONObject jsonObject = new JSONObject();
		// Example: {"status":"1"} becomes {"jkjsonlist":{"status":"1"}}.
		jsonObject.put("jkjsonlist", new JSONObject(jsonString));
		return jsonObject.toString();
	}

	/**
	 * <b>功能描述：</b>解析response中返回的json数据
	 */
	public static ResponseInfo parseResponse(String responseString, boolean hasDataInfo) {
		// Empty input returns null.
		ResponseInfo responseInfo = null;
		if (StringUtils.isNotEmpty(responseString)) {
			try {
				// Created before parsing, so a parse failure returns a partly filled object, and
				// hasDataInfo false returns an empty one.
				responseInfo = new ResponseInfo();
				JSONObject allObj = new JSONObject(responseString);
				if (hasDataInfo) {
					if (StringUtils.isNotEmpty(allObj.optString("result"))) {
						responseInfo.setStatus(allObj.optString("result"));
					}
					// "status" is read after "result", so when both are present "status" wins.
					if (StringUtils.isNotEmpty(allObj.optString("status"))) {
						responseInfo.setStatus(allObj.optString("status"));
					}

					if (StringUtils.isNotEmpty(allObj.optString("msg"))) {
						responseInfo.setMsg(allObj.optString("msg"));
					}
					responseString = JsonUtils.normalizeJsonArrays(responseString);
					responseString = JsonUtils.wrapJsonList(responseString);
					JSONObject object = new JSONObject(responseString);
					// This is the text of the whole normalized response, not only the array.
					if (StringUtils.isNotEmpty(object.optString("jkjsonlist"))) {
						responseInfo.setJsonList(object.optString("jkjsonlist"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return responseInfo;
	}

}
