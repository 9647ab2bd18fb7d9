/*
 * An immutable pair of a message string and an int source position. getMsg returns the num
 * argument passed to the constructor.
 */
package com.garrevik.jiankemall.domain;

/**
 * 传递的数据类，根据mPos来区分当前消息的来源，mNum为对应的消息内容
 */
public class EventInfo {
	private String mNum;
	private int mPos;
	
	public EventInfo(String num, int pos) {
		mNum = num;
		mPos = pos;
	}

	public String getMsg() {
		return mNum;
	}

	public int getPos() {
		return mPos;
	}
}
