/*
 * Bean for one category tab: id and name come from the response, and select marks the current tab.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean;

/**
 * A group-buying subfield (category tab) from /v1/group-buying/subfields; select is the tab's
 * local selection state.
 */
public class CollageCategoryBean {
    private int id;
    private String name;
    /**
     * Defaults to false, so a freshly parsed tab is unselected.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
