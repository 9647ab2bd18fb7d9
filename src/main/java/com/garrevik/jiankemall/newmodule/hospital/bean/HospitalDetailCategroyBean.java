/*
 * Serializable holder for one hospital category entry with name, code, icon, sort rank, type and
 * position code; HospitalDetailResponse carries a list of these in its categroy field.
 */
package com.garrevik.jiankemall.newmodule.hospital.bean;

import java.io.Serializable;

public class HospitalDetailCategroyBean implements Serializable {
    /**
     * 分类名称
     */
    public String categroyName;
    /**
     * 分类code
     */
    public String categroyCode;

    /**
     * 分类图标
     */
    public String categoryIcon;

    /**
     * 排序
     */
    public int rank;
    /**
     * 分类类型
     */
    public int categroyType;
    /**
     * 位置code
     */
    public String positionCode;
}
