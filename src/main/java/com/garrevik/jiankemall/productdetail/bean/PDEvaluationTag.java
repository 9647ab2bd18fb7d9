/*
 * A review filter label with its review count; PDEvaluationMapper sets isSelected on the first
 * label or on the one matching a requested name.
 */
package com.garrevik.jiankemall.productdetail.bean;

import java.io.Serializable;

public class PDEvaluationTag implements Serializable {

    public String tagName;
    public int count;
    public boolean isSelected ;


    public PDEvaluationTag() {
    }

    public PDEvaluationTag(String tagName, int count, boolean isSelected) {
        this.tagName = tagName;
        this.count = count;
        this.isSelected = isSelected;
    }
}
