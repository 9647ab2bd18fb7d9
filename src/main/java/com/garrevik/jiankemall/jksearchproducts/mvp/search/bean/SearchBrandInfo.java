/*
 * Holds one brand entry for the brand-search picker: a name, an id and a selection flag that
 * clicked() flips on each call.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.bean;

import java.io.Serializable;

/**
 * 品牌找药,搜索品牌列表品牌选择组件
 */
public class SearchBrandInfo implements Serializable {
    
    public SearchBrandInfo(String brandName) {
        this.brandName = brandName;
    }
    
    public String brandName;
    
    public boolean isSelected;
    
    /**
     * The constructor does not set brandId, so it stays 0 until assigned.
     */
    public int brandId;
    
    /**
     * 切换选中状态
     */
    public void clicked() {
        isSelected = !isSelected;
    }
}
