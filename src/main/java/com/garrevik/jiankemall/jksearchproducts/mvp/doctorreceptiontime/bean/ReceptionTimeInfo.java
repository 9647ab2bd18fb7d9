/*
 * A serializable holder for three lists, codes, weekCol and titleRow, with plain getters and
 * setters. The codes and titleRow lists are typed as Object, so callers must cast their elements
 * themselves.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorreceptiontime.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @desc: 接诊时间bean
 */
public class ReceptionTimeInfo implements Serializable{

    private List<Object> codes;
    private List<String> weekCol;
    private List<Object> titleRow;

    public List<Object> getCodes() {
        return codes;
    }

    public void setCodes(List<Object> codes) {
        this.codes = codes;
    }

    public List<String> getWeekCol() {
        return weekCol;
    }

    public void setWeekCol(List<String> weekCol) {
        this.weekCol = weekCol;
    }

    public List<Object> getTitleRow() {
        return titleRow;
    }

    public void setTitleRow(List<Object> titleRow) {
        this.titleRow = titleRow;
    }
}
