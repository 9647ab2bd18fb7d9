/*
 * Holds one red envelope's id, amount, remaining days and a selection flag, with plain accessors.
 */
package com.garrevik.jiankemall.domain;

/**
 * 保存一个红包的实体类
 *
 */
public class RedEnvelopeInfo {
    private String redEnvelopeId;
    /**
     * Integer amount, 0 until set.
     */
    private int redEnvelopeMoney;
    /**
     * Remaining days are held as a string, not a number.
     */
    private String leftOverdueDay;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected = false;

    public String getRedEnvelopeId() {
        return redEnvelopeId;
    }

    public void setRedEnvelopeId(String redEnvelopeId) {
        this.redEnvelopeId = redEnvelopeId;
    }

    public int getRedEnvelopeMoney() {
        return redEnvelopeMoney;
    }

    public void setRedEnvelopeMoney(int redEnvelopeMoney) {
        this.redEnvelopeMoney = redEnvelopeMoney;
    }

    public String getLeftOverdueDay() {
        return leftOverdueDay;
    }

    public void setLeftOverdueDay(String leftOverdueDay) {
        this.leftOverdueDay = leftOverdueDay;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
