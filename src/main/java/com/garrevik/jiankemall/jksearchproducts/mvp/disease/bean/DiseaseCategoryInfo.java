/*
 * Display item for a category row, filled by the presenter. It is Serializable so it can travel in
 * a Bundle, and diseases can nest child items of the same type.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.disease.bean;

import java.io.Serializable;
import java.util.List;

public class DiseaseCategoryInfo implements Serializable {
    public List<DiseaseCategoryInfo> diseases;
    public String id;
    public String img;
    public String subId;
    public String name;
    public boolean isSelect;

    public DiseaseCategoryInfo(String name, boolean isSelect) {
        this.name = name;
        this.isSelect = isSelect;
    }

    public DiseaseCategoryInfo() {
    }
}
