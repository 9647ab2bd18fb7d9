/*
 * Serializable doctor-type tab entry: key is passed to the listener as the doctor type, text is
 * the label.
 */
package com.garrevik.jiankemall.newmodule.hospital.bean;

import java.io.Serializable;

public class HospitalDetailDoctorTypeBean implements Serializable {
    public int key;
    public String text;
    /**
     * 是否选中
     */
    public boolean isSelect;

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
