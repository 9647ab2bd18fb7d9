/*
 * Wraps one floor as a home-page list item, with a type tag and a first-load flag that starts as
 * true.
 */
package com.garrevik.jiankemall.jkhomepage.bean;

import java.io.Serializable;

/**
 * 首页单个item的实体类
 */
public class JKHPItemBean implements Serializable{
    public String mItemType = "";        //item类型
    public HPFloorBean mFloorData;       //楼层数据
    public boolean mIsFirstLoad = true;  //是否是第一次加载数据
}
