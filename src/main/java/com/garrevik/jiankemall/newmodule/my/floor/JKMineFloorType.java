/*
 * String labels that the Mine floor delegates' isForViewType methods compare with FloorItem.label,
 * one constant per delegate in this package. The match is a case-sensitive equals, so any other
 * label is claimed by none of them.
 */
package com.garrevik.jiankemall.newmodule.my.floor;

/**
 * Describe : Mine 楼层状态
 *
 */

public class JKMineFloorType {
    public static final String MINE_TITLE = "FloorTitle";//标题
    public static final String MINE_PERSONAL_INFO = "PersonalInfo";//会员信息
    public static final String MINE_ONE_ROW_TWO = "OneRowTwoIcon";//一行2个
    public static final String MINE_HEALTH_GROUP = "HealthGroup";//健康圈
    public static final String MINE_HELP_YOU = "MayHelpYou";//可能帮到你
    public static final String MINE_IMG = "HomeImg";//图片
    public static final String MINE_TOOL_NAV = "NavList";//工具楼层
}
