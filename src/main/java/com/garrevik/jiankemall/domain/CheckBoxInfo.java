/*
 * A mutable pair of goods id and checked flag; checked starts false and goodsId starts null until
 * their setters run.
 */
package com.garrevik.jiankemall.domain;

/**
 * The checked state of one cart item, kept across the old cart screens.
 */
public class CheckBoxInfo {
    private String goodsId;
    private boolean checked;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
