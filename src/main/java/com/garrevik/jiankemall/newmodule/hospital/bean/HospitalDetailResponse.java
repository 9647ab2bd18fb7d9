/*
 * Serializable hospital detail payload grouping base info, departments, doctor types and
 * categories; JKHospitalDepartmentView builds its two tab rows from the department and doctorType
 * lists.
 */
package com.garrevik.jiankemall.newmodule.hospital.bean;

import java.io.Serializable;
import java.util.List;

public class HospitalDetailResponse implements Serializable {

    public HospitalDetailBaseInfo baseInfo;
    /**
     * 医院科室
     */
    public List<HospitalDetailDepartmentBean> department;
    /**
     * 医生类型
     */
    public List<HospitalDetailDoctorTypeBean> doctorType;
    /**
     * 分类详情
     */
    public List<HospitalDetailCategroyBean> categroy;

    /**
     * The department view takes hospitalId from hospitalExtEntity and the hospital name for
     * analytics from hospitalEntity.
     */
    public static class HospitalDetailBaseInfo implements Serializable {
        public HospitalDetailBean hospitalEntity;
        public HospitalDetailBean hospitalExtEntity;


    }

}
