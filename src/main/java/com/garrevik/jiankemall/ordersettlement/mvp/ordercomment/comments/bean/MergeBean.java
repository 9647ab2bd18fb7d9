/*
 * Holds one merge option listed under an order's review: its display text and whether it is
 * selected, read and written only through the plain getters and setters below.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.comments.bean;

import java.io.Serializable;

/**
 * 评价下的商品合并评价情况
 *
 */

public class MergeBean implements Serializable {
    /**
     * 当前评价的文案
     */
    private String mergeText;
    /**
     * 当前合并是否选中
     */
    private boolean isSelect;

    public String getMergeText() {
        return mergeText;
    }

    public void setMergeText(String mergeText) {
        this.mergeText = mergeText;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
