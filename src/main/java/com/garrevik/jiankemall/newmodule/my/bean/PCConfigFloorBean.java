/*
 * Serializable settings for one personal-center floor: its rooms and a millisecond invalidate time
 * that limits red dots.
 */
package com.garrevik.jiankemall.newmodule.my.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心模块配置
 */
public class PCConfigFloorBean implements Serializable {

  public int floorSort;
  public String floorTemplateName;
  public String floorName;
  public List<PCRoomBean> rooms;
  public long invalidate;
  public String version;
}
