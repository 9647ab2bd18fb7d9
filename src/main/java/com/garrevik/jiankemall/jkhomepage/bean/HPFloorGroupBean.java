/*
 * Pairs one floor with its rooms, in a list that starts empty rather than null.
 */
package com.garrevik.jiankemall.jkhomepage.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层及其房间列表（初始容量 5）
 */
public class HPFloorGroupBean {
	public HPFloorBean floor;
	public List<HPRoomBean> rooms = new ArrayList<>(5);
}
