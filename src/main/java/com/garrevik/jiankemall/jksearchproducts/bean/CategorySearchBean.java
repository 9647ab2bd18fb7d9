/*
 * Serializable search-page category with its id, name, topic image, click link and a list of
 * second-level child categories.
 */
package com.garrevik.jiankemall.jksearchproducts.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页分类
 */
public class CategorySearchBean implements Serializable {
    public String id = "";//分类id
    public String categoryName = "";//分类名称
    public String subjectImageUrl = "";//专题图片
    public String adLink = "";//点击连接
    /**
     * Starts as an empty list rather than null.
     */
    public List<CategorySearchChildBean>childCategoryList=new ArrayList<>();
}
