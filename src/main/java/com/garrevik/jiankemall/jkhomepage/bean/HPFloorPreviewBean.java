/*
 * Pairs a floor with its rooms; the list starts empty, not null, and is sized for three.
 */
package com.garrevik.jiankemall.jkhomepage.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层及其房间列表（初始容量 3）
 */
public class HPFloorPreviewBean {
	public HPFloorBean floor;
	public List<HPRoomBean> rooms = new ArrayList<>(3);
}
