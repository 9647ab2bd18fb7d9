/*
 * Describes one personal-center menu entry, with its title, image, type, action, login flag and
 * red-dot flag. Its roomType takes the values of the nested PCRoomType constants.
 */
package com.garrevik.jiankemall.newmodule.my.bean;

import java.io.Serializable;

public class PCRoomBean implements Serializable {

  public String roomId;
  public String roomTitle;
  /**
   * Defaults to 0, PCROOM_TYPE_CUSTOM, so an entry without a type is handled through its action
   * string.
   */
  public int roomType = 0;
  public String headImg;
  public String titleColor;
  public String action;
  public int showRedCircle;  // 0 不显示 1 显示
  public int needLogin;

  /**
   * Returns needLogin as text, so 1 becomes "1", the form that callers compare against.
   */
  public String isNeedLogin() {
    return "" + needLogin;
  }

  /**
   * True only when showRedCircle is 1 and the current time is still before invalidate; an
   * invalidate of 0, or any time already passed, hides the dot.
   */
  public boolean showRedPoint(long invalidate) {
    long currenttime = System.currentTimeMillis();
    return (showRedCircle == 1) && (currenttime < invalidate);
  }

  public static class PCRoomType {

    /**
     * 自定义功能
     */
    public static final int PCROOM_TYPE_CUSTOM = 0;
    /**
     * 会员中心
     */
    public static final int PCROOM_TYPE_MEMBER_CENTER = 1;
    /**
     * 在线客服
     */
    public static final int PCROOM_TYPE_ONLINECHAT = 2;
    /**
     * 我的奖品
     */
    public static final int PCROOM_TYPE_MYAWARD = 3;
    /**
     * 我的收藏
     */
    public static final int PCROOM_TYPE_MYCOLLECTION = 4;
    /**
     * 领取红包
     */
    public static final int PCROOM_TYPE_WINREDENVELOPE = 5;
    /**
     * 兑换奖品
     */
    public static final int PCROOM_TYPE_EXCHANGE_AWARD = 6;
    /**
     * 反馈
     */
    public static final int PCROOM_TYPE_FEEDBACK = 7;
    /**
     * 常见问题
     */
    public static final int PCROOM_TYPE_FAQ = 8;
    /**
     * 地址管理
     */
    public static final int PCROOM_TYPE_ADDRESS_MANAGE = 9;

    /**
     * 我的关注
     */
    public static final int PCROOM_TYPE_MY_CONCERN = 10;
    /**
     * 线下药店
     */
    public static final int PCROOM_TYPE_OFFLINE_DRUGSTORE = 11;

    /**
     * 团购订单
     **/
    public static final int PCROOM_TYPE_GBORDER = 12;

  }
}
