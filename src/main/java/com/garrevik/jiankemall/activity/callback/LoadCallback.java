/*
 * Reports a load's outcome: data with a type, a failure, an error message, or no record.
 */
package com.garrevik.jiankemall.activity.callback;

public interface LoadCallback {
	/** 获取成功 */
	void onSuccess(Object data, int type);
	/** 获取失败 */
	void onFailure();
	/** 获取错误 */
	void onError(String error);
	/** 没有记录 */
	void onNoRecord();
}
