/*
 * Holds one OTC option in the search filter dialog: a numeric type, a display name and its
 * starting selected state.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.bean;

import java.io.Serializable;

/**
 * 搜索筛选弹窗的OTC
 */
public class SearchOTCInfo implements Serializable {
    
    public SearchOTCInfo(int type, String name, boolean isSelected) {
        this.type = type;
        this.name = name;
        this.isSelected = isSelected;
    }
    
    public int type;
    public String name;
    public boolean isSelected;
}
