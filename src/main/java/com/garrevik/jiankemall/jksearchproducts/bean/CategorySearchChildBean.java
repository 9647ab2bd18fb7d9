package com.garrevik.jiankemall.jksearchproducts.bean;

import java.io.Serializable;

/**
 * 二级分类
 */
public class CategorySearchChildBean implements Serializable{
    public String pid="";//id
    public String itemName="";// 详情名称
    public String picUrl="";// 图片地址
    public String categoryId="";//分类id
    public String categoryName="";//分类名称
    /**
     * Click position, a primitive that defaults to 0.
     */
    public int position;//点击位置
}
