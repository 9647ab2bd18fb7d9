/*
 * Serializable prescription tag holding its text, a selected flag and a cancelable flag. The only
 * constructor takes all three, so code that creates a tag must supply every value.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean;

import java.io.Serializable;

/**
 * *************************************************************
 * 描    述： 处方单标签
 * **************************************************************
 */

public class JKRxTag implements Serializable {
    public String content;
    public boolean isSelected;
    public boolean cancelable;

    public JKRxTag(String content, boolean isSelected, boolean cancelable) {
        this.content = content;
        this.isSelected = isSelected;
        this.cancelable = cancelable;
    }
}
