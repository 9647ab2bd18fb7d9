/*
 * Holds a parsed server response as three strings: its status, its message text and its data list.
 */
package com.garrevik.jiankemall.utils;

/**
 * JsonUtils.parseResponse 的结果：状态（result 或 status）、提示信息和包在 jkjsonlist 里的数据。
 */
public class ResponseInfo {
	/**
	 * Filled from either the "result" or the "status" field of the response, so callers check one
	 * getter whichever field the server used.
	 */
	private String status;
	private String msg;
	private String jsonList;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getJsonList() {
		return jsonList;
	}

	public void setJsonList(String jsonList) {
		this.jsonList = jsonList;
	}
}
