/*
 * Bundles the search inputs as strings, and any field left unassigned is null, including the
 * single brands string.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.bean;

import java.io.Serializable;

public class SearchResultParam implements Serializable {
    
    /** 分类ID */
    public String categoryId;
    
    /** 关键词 */
    public String keyword;
    
    /** 筛选类型 */
    public String filterOTCType;
    
    public String brands;
    public String sort;
    public String activityTagId;//活动标识
}
