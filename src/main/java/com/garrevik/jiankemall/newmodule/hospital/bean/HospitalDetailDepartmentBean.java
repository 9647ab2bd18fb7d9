/*
 * Serializable department entry of a hospital, plus a client-side selection flag used by the
 * department tab row.
 */
package com.garrevik.jiankemall.newmodule.hospital.bean;

import java.io.Serializable;

public class HospitalDetailDepartmentBean implements Serializable {
    /**
     * 院端科室id
     */
    public long id;
    /**
     * 科室ID
     */
    public long netDepartmentId;
    /**
     * 科室名称
     */
    public String netDepartmentName;

    /**
     * 科室描述
     */
    public String description;

    /**
     * 医院ID
     */
    public String hospitalId;

    /**
     * Not part of the department data; JKHospitalDepartmentView sets it on the first entry at load
     * and moves it to the clicked entry, and the tab is drawn larger and darker while it is true.
     */
    public boolean isSelect;//自定义是否选中

    public void setSelect(boolean select) {
        isSelect = select;
    }

}
